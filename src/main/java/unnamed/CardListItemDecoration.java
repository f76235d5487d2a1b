/*
 * Adds a fixed 20-pixel gap below every card list item and no offset on the other sides; the
 * activity passed to the constructor is not kept.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.dralelor.zpay.activity.CardListActivity;

public final class CardListItemDecoration extends RecyclerView.ItemDecoration
{
    public CardListItemDecoration(CardListActivity list)
    {

    }
    
    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition,
        RecyclerView parent)
    {
        outRect.set(0, 0, 0, 20);
    }
}
