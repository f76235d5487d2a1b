/*
 * Handles the secure element connection opened for one card AID on the card list screen and checks
 * whether that card's instance exists. If it does, WalletInitRunnable builds the card entry on a
 * new thread; if not, the card is marked not opened and message 0 is posted. Failures also post
 * message 0. The page index is raised here on failure and in the not-opened case, but the wallet
 * listener raises it in the opened case. Each path shuts down and clears the shared connection.
 */
package unnamed;

import android.os.Message;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.CardListActivity;

final class SeConnectListener implements RHGServiceConnectedListener
{
    /**
     * WalletInitRunnable and WalletManagerListener reach the card list activity through this field
     * as owner.owner.activity.
     */
    final SeConnectRunnable owner;
    final CardListActivity activity;
    private final String cardId;
    
    SeConnectListener(SeConnectRunnable listener, String cardIds)
    {
        owner = listener;
        activity = listener.activity;
        cardId = cardIds;
    }
    
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorMessage("--get Seconnection error-" + e);
        CardListActivity.getHandler(owner.activity).sendEmptyMessage(0);
        CardListActivity.setPageIndex(owner.activity, CardListActivity.getPageIndex(owner.activity) + 1);
        if (null !=  owner.activity.seConnection)
        {
             owner.activity.seConnection.shutdown();
             owner.activity.seConnection = null;
        }
    }
    
    public final void onServiceConnected(Object serviceConn)
    {
        SEConnection conn = (SEConnection)serviceConn;
        Logger2.logErrorMessage("--get seconnection success--");
        // Keeps a connection the activity already holds, so TSMUtil queries that one rather than
        // the one just received.
        if (null ==  owner.activity.seConnection)
        {
             owner.activity.seConnection = conn;
        }
        
        if (TSMUtil.isInstanceExisted( owner.activity.seConnection, cardId))
        {
            Logger2.logErrorMessage("--this card has opend--");
            if (null !=  owner.activity.seConnection)
            {
                 // The connection is closed before the wallet step starts on its own thread, so
                 // the closing check at the end then finds null.
                 owner.activity.seConnection.shutdown();
                 owner.activity.seConnection = null;
            }
            //如果OK，则加载一些card数据
            new Thread(new WalletInitRunnable(this, cardId)).start();
        }
        else
        {
            Logger2.logErrorMessage("--this card has not opend--");
            // CardListClickListener2 reads this false entry to choose the opening notice over the
            // already-opened toast.
            CardListActivity.getCardMap(owner.activity).put(cardId, false);
            Message msg = CardListActivity.getHandler(owner.activity).obtainMessage();
            msg.what = 0;
            // Message 0 makes CardListHandler either query the next card or refresh the list.
            CardListActivity.getHandler(owner.activity).sendMessage(msg);
            CardListActivity.setPageIndex(owner.activity, CardListActivity.getPageIndex(owner.activity) + 1);
        }
        
        if (null !=  owner.activity.seConnection)
        {
             owner.activity.seConnection.shutdown();
             owner.activity.seConnection =  null;
        }
    }
}
