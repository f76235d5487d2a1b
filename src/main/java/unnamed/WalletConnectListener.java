/*
 * Handles the secure element connection for LockShowChoiceActivity. It selects the defaultType
 * applet, checks that the instance exists and closes the connection. If the instance is present,
 * it opens a wallet manager, and WalletManagerListener2 then decides whether a default card is
 * still needed. A missing instance finishes the activity, and connection errors are only logged.
 */
package unnamed;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.solrilio.android.sdk.wallet.PayCardManagerFactory;
import com.dralelor.zpay.activity.LockShowChoiceActivity;

public final class WalletConnectListener implements RHGServiceConnectedListener
{
    final LockShowChoiceActivity activity;
    
    public WalletConnectListener(LockShowChoiceActivity _activity)
    {
        activity = _activity;
    }
    
    @Override
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorMessage("--get seconnection error--" + e);
    }

    @Override
    public final void onServiceConnected(Object obj)
    {
        SEConnection se = (SEConnection) obj;
        // A connection already held on the activity is kept in place of the delivered one.
        if (activity.seConnection == null)
        {
            activity.seConnection = se;
        }

        activity.getApplicationContext();
        boolean selectSuccess = WalletHelper.selectAid(activity.seConnection, activity.defaultType);
        if (selectSuccess)
        {
            boolean isExist = TSMUtil.isInstanceExisted(activity.seConnection, activity.defaultType);
            // close the SE connection
            if (activity.seConnection != null)
            {
                activity.seConnection.shutdown();
                activity.seConnection = null;
            }
            if (isExist)
            {
                activity.cardManager = PayCardManagerFactory.getWalletMgr(activity.getApplicationContext(), 
                        new WalletManagerListener2(this));
            }
            else 
            {
                activity.finish();
            }
        }
        // Closes the connection on the failed-select path, where nothing shut it earlier; in that
        // case the activity stays open.
        if(activity.seConnection != null)
        {
            activity.seConnection.shutdown();
            activity.seConnection = null;
        }
    }
}
