/*
 * Opens CardDetailActivity for a tapped card, passing the card as the cardItem extra and starting
 * it for a result from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.CardDetailActivity;

final class CardItemClickListener2 implements View.OnClickListener {
    public CardItemClickListener2(CardListAdapter listAdapter, int cardPosition, PayCardInfo card) {
        this.adapter = listAdapter;
        this.position = cardPosition;
        this.cardItem = card;
    }
    private CardListAdapter adapter;
    private int position;
    private PayCardInfo cardItem;
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, CardDetailActivity.class);
        intent.putExtra("cardItem", this.cardItem);
        // The request code is the MenuResources.defaultSelection entry at the row position, so
        // that position must be a valid index into the array.
        this.adapter.activity.startActivityForResult(intent, MenuResources.defaultSelection[this.position]);
    }
}
