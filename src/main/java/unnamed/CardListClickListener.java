/*
 * Handles the card list screen's title buttons. The right icon opens BankCardObligeActivity with
 * "oblige_key" set to "0", the left button closes the screen, and any other view does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.BankCardListActivity;
import com.dralelor.zpay.activity.BankCardObligeActivity;

public final class CardListClickListener implements View.OnClickListener {
    private BankCardListActivity activity;

    public CardListClickListener(BankCardListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            default:
                return;
            case R.id.title_icon_right:
                intent = new Intent(activity, BankCardObligeActivity.class);
                intent.putExtra("oblige_key", "0");
                activity.startActivity(intent);
                return;
            // No return follows finish(), but this is the last case, so nothing falls through.
            case R.id.title_button_left:
                activity.finish();
        }
    }
}
