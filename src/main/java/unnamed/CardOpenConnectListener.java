/*
 * Handles the SEConnection obtained for the detail screen reached through owner. If the card
 * instance for cardAid exists, it releases the connection and starts a WalletRunnable thread to
 * query wallet state. Otherwise it posts message 12 carrying a fresh ActivationState to the UI
 * handler. On a connection error it posts an empty message 12 and releases any stored connection.
 * The shared connection is shut down and cleared at the end of onServiceConnected.
 */
package unnamed;

import android.os.Message;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;

final class CardOpenConnectListener implements RHGServiceConnectedListener {

    final CardActivityHolder owner;

    CardOpenConnectListener(CardActivityHolder orgwner) {
        this.owner = orgwner;
    }

    public final void exceptionCaught(Throwable e) {
        Logger2.logErrorMessage("--get seconnection error--" + e);
        // This message carries no ActivationState, unlike the message 12 posts in
        // onServiceConnected and WalletListener.
        BankCardDetailActivity.getUiHandler(owner.activity).sendEmptyMessage(12);
        SEConnection current = BankCardDetailActivity.getSeConnection(owner.activity);
        if (current != null) {
            BankCardDetailActivity.getSeConnection(owner.activity).shutdown();
            BankCardDetailActivity.setSeConnection(owner.activity, null);
        }
    }

    public final void onServiceConnected(Object service) {
        SEConnection connection = (SEConnection) service;
        if (BankCardDetailActivity.getSeConnection(owner.activity) == null) {
            BankCardDetailActivity.setSeConnection(owner.activity,connection);
        }

        boolean exists = TSMUtil.isInstanceExisted(BankCardDetailActivity.getSeConnection(owner.activity),
				owner.activity.cardAid);
        if (exists) {
            // The connection is released before the wallet thread starts, so the null check at the
            // end finds nothing left to close on this path.
            SEConnection current = BankCardDetailActivity.getSeConnection(owner.activity);
            if (current != null) {
                BankCardDetailActivity.getSeConnection(owner.activity).shutdown();
                BankCardDetailActivity.setSeConnection(owner.activity, null);
            }

            Thread thread = new Thread(new WalletRunnable(this));

            thread.start();
        } else {
            // Both flags stay false here. WalletListener's message 12 instead carries a state with
            // fromWallet set to true.
            ActivationState state = new ActivationState(owner.activity);
            Message message = BankCardDetailActivity.getUiHandler(owner.activity).obtainMessage();
            message.what = 12;
            message.obj = state;
            BankCardDetailActivity.getUiHandler(owner.activity).sendMessage(message);
        }
        if (BankCardDetailActivity.getSeConnection(owner.activity) != null) {
            BankCardDetailActivity.getSeConnection(owner.activity).shutdown();
            BankCardDetailActivity.setSeConnection(owner.activity, null);
        }
    }
}
