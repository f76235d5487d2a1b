/*
 * Adds a 35-pixel bottom offset under every row of the pending list; the fragment passed in is not
 * stored.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

final class PendingItemDecoration extends RecyclerView.ItemDecoration {
    PendingItemDecoration(PendingListFragment fragment) {
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(0, 0, 0, 35);
    }
}
