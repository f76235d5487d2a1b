/*
 * Receives the result of a secure element connection request made for the card detail screen and
 * uses it to switch the card. If the toggle view is checked, the card is deactivated; otherwise it
 * is activated, and results are reported through the screen's handler. The connection is held on
 * the activity only for that one call, then shut down and cleared. On failure, the handler gets
 * message 13 instead.
 */
package unnamed;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.dralelor.zpay.activity.CardDetailActivity;

final class CardDetailConnectionListener implements RHGServiceConnectedListener
{
    private SeConnectTouchListener owner;
    
    CardDetailConnectionListener(SeConnectTouchListener listener)
    {
        this.owner = listener;
    }
    
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorMessage("--get seconnection error--" + e);
        // Clears any connection left on the activity so the next request starts from null.
        if (null != owner.activity.seConnection)
        {
           owner.activity.seConnection.shutdown();
           owner.activity.seConnection = null;
        }
        CardDetailActivity.getHandler(owner.activity).sendEmptyMessage(13);
    }
    
    public final void onServiceConnected(Object object)
    {
        SEConnection seConnection = (SEConnection)object;
        // Keeps a connection the activity already holds rather than replacing it, so the call
        // below uses that one.
        if (null == owner.activity.seConnection)
        {
        	owner.activity.seConnection = seConnection;
        }
        
        if (CardDetailActivity.getToggleView(owner.activity).isChecked())
        {
        	WalletHelper.deactivateCard(owner.activity, CardDetailActivity.getCardNo(owner.activity), CardDetailActivity.getHandler(owner.activity));
        }
        else
        {
        	WalletHelper.activateCard(owner.activity, CardDetailActivity.getCardNo(owner.activity), CardDetailActivity.getHandler(owner.activity));
        }
        
        // Shuts the connection down as soon as the activate or deactivate call returns, so the
        // next toggle needs a new connection.
        if (null !=  owner.activity.seConnection)
        {
            owner.activity.seConnection.shutdown();
            owner.activity.seConnection = null;
        }
    }
}
