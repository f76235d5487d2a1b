/*
 * Row holder for the card list; it looks up the card image, the default-status button and the
 * clickable container once for each inflated row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class CardItemHolder extends RecyclerView.ViewHolder
{

    public ImageView cardImage;
    public Button statusButton;
    public LinearLayout container;
    public CardItemHolder(CardListAdapter adapter, View view)
    {
        super(view);
        this.cardImage = ((ImageView)view.findViewById(R.id.iv_card_item));
        this.statusButton = ((Button)view.findViewById(R.id.btn_card_default));
        this.container = ((LinearLayout)view.findViewById(R.id.ll_card_item));
    }
}
