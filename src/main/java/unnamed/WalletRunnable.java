/*
 * Runs on the thread started by CardOpenConnectListener. It creates an ActivationState marked
 * fromWallet and requests a PayCardManager whose WalletListener fills and posts that state. It
 * then stores the returned manager in BankCardDetailActivity's static slot.
 */
package unnamed;

import com.solrilio.android.sdk.wallet.PayCardManager;
import com.solrilio.android.sdk.wallet.PayCardManagerFactory;
import com.dralelor.zpay.activity.BankCardDetailActivity;

final class WalletRunnable implements Runnable {

    CardOpenConnectListener owner;

    WalletRunnable(CardOpenConnectListener orgwner) {
        this.owner = orgwner;
    }

    public final void run() {
        ActivationState state = new ActivationState(owner.owner.activity);

        state.fromWallet = true;


        PayCardManager manager = PayCardManagerFactory.getWalletMgr(
                owner.owner.activity.getApplicationContext(), new WalletListener(this,
                        state));
        BankCardDetailActivity.setCardManager(manager);
    }

}
