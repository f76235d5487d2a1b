package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.CardDetailActivity;

final class CardItemClickListener2 implements View.OnClickListener {
    public CardItemClickListener2(CardListAdapter paramAdapter, int paramInt, PayCardInfo paramPayCardInfo) {
        this.adapter = paramAdapter;
        this.position = paramInt;
        this.cardItem = paramPayCardInfo;
    }
    private CardListAdapter adapter;
    private int position;
    private PayCardInfo cardItem;
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.adapter.activity, CardDetailActivity.class);
        // The card travels as an extra, so PayCardInfo must be Parcelable or Serializable.
        localIntent.putExtra("cardItem", this.cardItem);
        // The request code is looked up by position, so defaultSelection needs an entry for every
        // card position.
        this.adapter.activity.startActivityForResult(localIntent, MenuResources.defaultSelection[this.position]);
    }
}
