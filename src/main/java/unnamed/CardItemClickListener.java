/*
 * Opens BankCardUnBundingActivity for the tapped row and passes the adapter's item at that
 * position as the extra "choice_bank_card".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dralelor.zpay.activity.BankCardListActivity;
import com.dralelor.zpay.activity.BankCardUnBundingActivity;

public final class CardItemClickListener implements AdapterView.OnItemClickListener {
    private BankCardListActivity activity;

    public CardItemClickListener(BankCardListActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while the activity's card list is null or empty. The card itself is
        // read from the adapter, which must return BankCardInfo items, or the cast fails.
        if ((BankCardListActivity.getCardList(activity) != null) && (BankCardListActivity.getCardList(activity).size() > 0)) {
            BankCardInfo card = (BankCardInfo) ((Adapter) parent.getAdapter()).getItem(position);
            Intent intent = new Intent(activity, BankCardUnBundingActivity.class);
            intent.putExtra("choice_bank_card", card);
            activity.startActivity(intent);
        }
    }
}
