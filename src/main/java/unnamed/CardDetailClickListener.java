/*
 * Click listener that asks the card detail activity to show its card number dialog; the clicked
 * view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.CardDetailActivity;

public final class CardDetailClickListener implements View.OnClickListener {
    private CardDetailActivity activity;
    
    public CardDetailClickListener(CardDetailActivity instance) {
        this.activity = instance;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showCardNoDialog();
    }
}
