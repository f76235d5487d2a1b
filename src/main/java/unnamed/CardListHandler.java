/*
 * Drives the card list query sequence on the card list screen's handler. Message 1 shows the
 * loading indicator, and every other message first dismisses it. Message 0 then either queries the
 * second card AID or refreshes the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.CardListActivity;

public final class CardListHandler extends Handler
{
    private CardListActivity activity;
    
    public CardListHandler(CardListActivity activitys)
    {
        activity = activitys;
    }
    
    public final void handleMessage(Message msg)
    {
       if(msg.what != 1)
       {
    	   if (null != CardListActivity.getHelper(activity))
    	   {
    	       CardListActivity.getHelper(activity).dismissLoading();
    	   }
       }
       
       switch (msg.what)
       {
            case 0:
            	// The connection and wallet listeners raise the page index by one after each card
            	// check, so a value below 2 means the second AID still has to be queried.
            	if (CardListActivity.getPageIndex(activity) < 2)
            	{
            		CardListActivity.queryCards(activity, MenuResources.cardAids[1]);
            	}
            	else
            	{
            		activity.refreshList();
            	}
            break;
            	
            //显示加载
            case 1:
            	CardListActivity.getHelper(activity).showLoading();
            break;
       }
    }
}
