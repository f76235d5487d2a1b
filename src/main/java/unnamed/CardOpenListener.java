/*
 * Uses the delivered SEConnection to test whether the instance for the given aid exists. If it
 * does, a toast is shown. If not, OpenCardNoticActivity is started for result with request code 1,
 * passing cardIndex, cardName and "main" as extras. The connection is shut down afterwards in both
 * branches, and connection errors are only logged. Unlike the other listeners, this one works
 * directly on the delivered connection and does not store it on the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;
import com.dralelor.zpay.activity.OpenCardNoticActivity;

public final class CardOpenListener implements RHGServiceConnectedListener {
    private BankCardDetailActivity activity;
    private final String aid;

    public CardOpenListener(BankCardDetailActivity activity, String aid) {
        this.activity = activity;
        this.aid = aid;
    }

    public final void exceptionCaught(Throwable e) {
        Logger2.logErrorMessage("--get seconnection error--" + e);
    }

    public final void onServiceConnected(Object service) {
        SEConnection connection = (SEConnection) service;
        boolean exists = TSMUtil.isInstanceExisted(connection, this.aid);
        if (exists) {
            ToastUtil.showToast(activity, "银行卡已开通",
                    activity.pageDelay);
        } else {
            // The bundle and intent are created once and kept on the activity, so later calls
            // reuse them and overwrite the same extra keys.
            if (BankCardDetailActivity.getExtrasBundle(activity) == null) {
                BankCardDetailActivity.setExtrasBundle(activity,new Bundle());
            }
            if (BankCardDetailActivity.getLaunchIntent(activity) == null) {
                BankCardDetailActivity.setLaunchIntent(activity,new Intent(activity, OpenCardNoticActivity.class));
            }
            BankCardDetailActivity.getExtrasBundle(activity).putInt("ivId",
                    activity.cardIndex);
            BankCardDetailActivity.getExtrasBundle(activity).putString("cardName",activity.cardName);
            BankCardDetailActivity.getExtrasBundle(activity).putString("cardReference",
                    "main");
            BankCardDetailActivity.getLaunchIntent(activity).putExtras(
                    BankCardDetailActivity.getExtrasBundle(activity));
            activity.startActivityForResult(
                    BankCardDetailActivity.getLaunchIntent(activity),
                    1);
            // Only this exact AID sets flagSet on the activity; any other aid leaves the flag
            // unchanged.
            if (aid.equals("A0000003330101010003080000030801"))
                activity.flagSet = true;
        }

        connection.shutdown();
    }
}
