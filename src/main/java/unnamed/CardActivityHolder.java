package unnamed;

import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.dralelor.zpay.activity.BankCardDetailActivity;

/**
 * Runs off the main thread: shows loading (message 11) and opens the SE connection for the card
 * BankCardDetailActivity shows; CardOpenConnectListener takes the result.
 */
public final class CardActivityHolder implements Runnable {

    final BankCardDetailActivity activity;

    public CardActivityHolder(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        BankCardDetailActivity.getUiHandler(activity).sendEmptyMessage(11);
        BankCardDetailActivity.setSeConnection(activity, SEConnectionFactory.getSEConnection(
                activity.getApplicationContext(), null, new CardOpenConnectListener(this)));
    }
}
