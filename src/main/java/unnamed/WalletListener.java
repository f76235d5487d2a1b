/*
 * Receives the PayCardManager requested by WalletRunnable and asks whether the activity's cardAid
 * is the default payment app, recording a true answer in the shared ActivationState. It then shuts
 * the manager down and posts message 12 with that state to the UI handler. If no manager can be
 * obtained, it posts an empty message 12 and shuts down any stored manager. The manager lives in a
 * static slot on BankCardDetailActivity.
 */
package unnamed;

import android.os.Message;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.dralelor.zpay.activity.BankCardDetailActivity;

final class WalletListener implements RHGServiceConnectedListener {
    private WalletRunnable owner;
    private final ActivationState state;

    WalletListener(WalletRunnable orgwner, ActivationState state) {
        this.owner = orgwner;
        this.state = state;
    }

    public final void exceptionCaught(Throwable e) {
        Logger2.logErrorMessage("Failed to get wallet, error messge: " + e.getMessage());
        // owner.owner.owner walks WalletRunnable, CardOpenConnectListener and CardActivityHolder
        // to reach the detail activity.
        BankCardDetailActivity.getUiHandler(owner.owner.owner.activity).sendEmptyMessage(12);

        if (BankCardDetailActivity.getCardManager() != null) {
            BankCardDetailActivity.getCardManager().shutdown();
            BankCardDetailActivity.setCardManager(null);
        }
    }

    public final void onServiceConnected(Object service) {
        PayCardManager pm = (PayCardManager) service;
        // The static slot is filled only when it is empty, so a manager already stored by
        // WalletRunnable is the one queried.
        if (BankCardDetailActivity.getCardManager() == null) {
            BankCardDetailActivity.setCardManager(pm);
        }
        Logger2.logInfo("初始化查看指定AID激活情况  payCardMagager  create success");
        try {
            // Any exception from the hex conversion or the query is logged and leaves
            // defaultPayApp false.
            boolean defaultPayApp = BankCardDetailActivity.getCardManager().isDefaultPayApp(
                    ByteUtil.hexToByteArray(owner.owner.owner.activity.cardAid));
            Logger2.logInfo("初始化查看指定AID激活情况 AID="
                    + owner.owner.owner.activity.cardAid + ";"
                    + (defaultPayApp ? "已激活" : "未激活"));
            if (defaultPayApp) {
                state.defaultPayApp = true;
            }
        } catch (Exception e) {
            Logger2.logError(e);
        } finally {
            // This runs in the finally block, so the manager is released and message 12 with the
            // state is posted whether or not the query throws.
            if (BankCardDetailActivity.getCardManager() != null) {
                BankCardDetailActivity.getCardManager().shutdown();
                BankCardDetailActivity.setCardManager(null);
            }

            Message msg = BankCardDetailActivity.getUiHandler(owner.owner.owner.activity).obtainMessage();
            msg.what = 12;
            msg.obj = this.state;
            BankCardDetailActivity.getUiHandler(owner.owner.owner.activity).sendMessage(msg);
        }
    }
}
