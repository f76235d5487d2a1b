/*
 * Once a SEConnection is delivered, checks whether the card instance named by the activity's
 * cardAid exists. It shows a success or failure toast for pageDelay ms, then shuts the connection
 * down and clears it from the activity. Connection errors are only logged.
 */
package unnamed;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class CardCheckListener implements RHGServiceConnectedListener {
    private BankCardDetailActivity activity;


    public CardCheckListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    public final void exceptionCaught(Throwable e) {
        Logger2.logErrorMessage("--get seconnection error--" + e);
    }

    public final void onServiceConnected(Object service) {
        SEConnection connection = (SEConnection) service;
        // A connection the activity already holds takes priority. The delivered one is stored only
        // when none is set, so the check below runs on whichever connection is stored.
        if (BankCardDetailActivity.getSeConnection(activity) == null) {
            BankCardDetailActivity.setSeConnection(activity,connection);
        }
        boolean exists = TSMUtil.isInstanceExisted(BankCardDetailActivity.getSeConnection(activity),
                activity.cardAid);
        if (exists) {
            ToastUtil.showToast(activity, "银行卡已开通",
                    activity.pageDelay);
        } else {
            ToastUtil.showToast(activity, "开卡失败",
                    activity.pageDelay);
        }
        // Shutting down and nulling the shared connection lets the next listener store a fresh one
        // through the same null check.
        SEConnection current = BankCardDetailActivity.getSeConnection(activity);
        if (current != null) {
            BankCardDetailActivity.getSeConnection(activity).shutdown();
            BankCardDetailActivity.setSeConnection(activity,null);
        }
    }
}
