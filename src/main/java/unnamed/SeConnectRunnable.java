/*
 * Runs on a worker thread to start the secure element check for one card. After a 300 ms pause it
 * posts message 1 so the card list shows its loading indicator. It then requests a connection
 * whose result goes to a new SeConnectListener for the same card id.
 */
package unnamed;

import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.dralelor.zpay.activity.CardListActivity;

public final class SeConnectRunnable implements Runnable
{
    private final String cardId;
    final CardListActivity activity;

    public SeConnectRunnable(CardListActivity listeners, String cardIds)
    {
        activity = listeners;
        cardId = cardIds;
    }
    
    public final void run()
    {
        try
        {
            Thread.sleep(300);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        CardListActivity.getHandler(activity).sendEmptyMessage(1);
        // The returned connection is stored on the activity, and SeConnectListener only stores the
        // one it receives if this field is still null.
        activity.seConnection = SEConnectionFactory.getSEConnection(activity.getApplicationContext(), null, new SeConnectListener(this, cardId));
    }
}
