/*
 * Adds a 35-pixel bottom offset under every row of the open-app list; the fragment passed to the
 * constructor is not stored.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

final class OpenAppItemDecoration extends RecyclerView.ItemDecoration {
    OpenAppItemDecoration(OpenAppFragment fragment) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, 35);
    }
}
