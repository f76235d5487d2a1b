/*
 * Handles the SEConnection requested by SeTouchListener. It selects the card's AID and checks that
 * its instance exists, then releases the connection. After that it calls deactivateCard when the
 * activity's switch is checked and activateCard otherwise, both reporting through the UI handler.
 * If selection or the instance check fails, it shows a toast and posts message 13. A connection
 * error also posts 13 after releasing any stored connection.
 */
package unnamed;

import android.util.Log;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;

final class SeActivateListener implements RHGServiceConnectedListener {
    private SeTouchListener owner;

    SeActivateListener(SeTouchListener orgwner) {
        this.owner = orgwner;
    }

    public final void exceptionCaught(Throwable e) {
        Logger2.logErrorMessage("--get seconnection error--" + e);
        SEConnection current = BankCardDetailActivity.getSeConnection(owner.activity);
        if (current != null) {
            BankCardDetailActivity.getSeConnection(owner.activity).shutdown();
            BankCardDetailActivity.setSeConnection(owner.activity, null);
        }
        BankCardDetailActivity.getUiHandler(owner.activity).sendEmptyMessage(13);
    }

    public final void onServiceConnected(Object service) {
        SEConnection connection = (SEConnection) service;
        // SeTouchListener also stores the value returned by getSEConnection, so a connection may
        // already be set. In that case the stored one is used instead of the delivered one.
        if (BankCardDetailActivity.getSeConnection(owner.activity) == null) {
            BankCardDetailActivity.setSeConnection(owner.activity, connection);
        }
        boolean selected = WalletHelper.selectAid(
                BankCardDetailActivity.getSeConnection(owner.activity),
                this.owner.activity.cardAid);

        // The instance check runs only after the AID is selected, and both must succeed before the
        // card state is changed.
        if (selected) {
            boolean exists = TSMUtil.isInstanceExisted(
                    BankCardDetailActivity.getSeConnection(owner.activity),
                    this.owner.activity.cardAid);
            if (exists) {
                // The connection is released before activateCard or deactivateCard runs; those
                // calls receive the activity, AID and handler rather than this connection.
                SEConnection current = BankCardDetailActivity
                        .getSeConnection(owner.activity);
                if (current != null) {
                    BankCardDetailActivity.getSeConnection(owner.activity)
                            .shutdown();
                    BankCardDetailActivity.setSeConnection(owner.activity, null);

                }
                if (owner.activity.switchButton.isChecked()) {
                    WalletHelper.deactivateCard(owner.activity.activity,
                            owner.activity.cardAid,
                            BankCardDetailActivity.getUiHandler(owner.activity));
                } else {
                    WalletHelper.activateCard(owner.activity.activity,
                            owner.activity.cardAid,
                            BankCardDetailActivity.getUiHandler(owner.activity));
                }

            } else {
                ToastUtil.showToast(owner.activity.activity, "请先开卡",
                        owner.activity.pageDelay);
                BankCardDetailActivity.getUiHandler(owner.activity)
                        .sendEmptyMessage(13);
            }
        } else {
            Log.e("[RHG_SelectAppActivity]-", "激活失败，先开卡");
            ToastUtil.showToast(owner.activity.activity, "请先开卡",
                    owner.activity.pageDelay);
            BankCardDetailActivity.getUiHandler(owner.activity)
                    .sendEmptyMessage(13);
        }
        // This final release covers the failure branches, which post message 13 without closing
        // the connection themselves.
        if (BankCardDetailActivity.getSeConnection(owner.activity) != null) {
            BankCardDetailActivity.getSeConnection(owner.activity).shutdown();
            BankCardDetailActivity.setSeConnection(owner.activity, null);
        }
    }
}
