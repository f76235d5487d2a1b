/*
 * Completes the default-card step that FingerprintSetupListener starts once the secure element
 * connection arrives. It selects the activity's defaultType applet, checks that the instance
 * exists and closes the connection. It then calls WalletHelper.activateCard, which reports back
 * through the activity's handler. Other outcomes show a toast. Errors are logged, show the failure
 * text and shut the connection.
 */
package unnamed;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.LockShowChoiceActivity;

final class SeConnectionListener implements RHGServiceConnectedListener
{
    private FingerprintSetupListener owner;
    
    SeConnectionListener(FingerprintSetupListener _owner)
    {
        owner = _owner;
    }
    
    @Override
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorMessage("--get seconnection error--" + e);
        LockShowChoiceActivity.getStatusText(owner.activity).setText("默认卡设置失败");
        if(owner.activity.seConnection != null)
        {
            owner.activity.seConnection.shutdown();
            owner.activity.seConnection = null;
        }
    }

    @Override
    public final void onServiceConnected(Object obj)
    {
        SEConnection se = (SEConnection) obj;
        // A connection already stored on the activity is kept; the delivered one is used only when
        // the field is null.
        if (owner.activity.seConnection == null)
        {
            owner.activity.seConnection = se;
        }
                
        // If selecting fails, the existence check and activation are skipped and only a toast is
        // shown.
        boolean select = WalletHelper.selectAid(owner.activity.seConnection, owner.activity.defaultType);
        if (select)
        {
            boolean isExist = TSMUtil.isInstanceExisted(owner.activity.seConnection, owner.activity.defaultType);
            // close the SE connection
            if (owner.activity.seConnection != null)
            {
                // Closed before setting the default card, so activateCard runs without this
                // connection open.
                owner.activity.seConnection.shutdown();
                owner.activity.seConnection = null;
            }
            if (isExist)
            {
                WalletHelper.activateCard(owner.activity, owner.activity.defaultType, LockShowChoiceActivity.getHandler(owner.activity));
            }
            else
            {
                ToastUtil.showToast(owner.activity, "应用不存在", 3000);
            }
        }
        else
        {
            ToastUtil.showToast(owner.activity, "请先开卡", 3000);
        }
        // Cleanup for the failed-select path, where the connection was not closed above. Nulling
        // the field keeps it from being shut down twice.
        if(owner.activity.seConnection != null)
        {
            owner.activity.seConnection.shutdown();
            owner.activity.seConnection = null;
        }
    }
}
