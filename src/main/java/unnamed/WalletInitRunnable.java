/*
 * Builds the list entry for a card whose instance was found on the secure element. It marks the
 * AID as opened in the card map, creates a verified PayCardInfo with that AID as its number and
 * applies the card type style. It then requests a wallet manager whose listener finishes the
 * entry.
 */
package unnamed;

import com.solrilio.android.sdk.wallet.PayCardManagerFactory;
import com.dralelor.zpay.activity.CardListActivity;

final class WalletInitRunnable implements Runnable
{
    SeConnectListener owner;
    private final String aid;
    
    WalletInitRunnable(SeConnectListener listener, String aids)
    {
        owner = listener;
        aid = aids;
    }
    
    public final void run()
    {
        PayCardInfo cardItem = new PayCardInfo();
        //本aid已开通
        CardListActivity.getCardMap(owner.owner.activity).put(aid, true);
        cardItem.markVerified(true);
        cardItem.setCardNo(aid);
        
        CardListActivity.applyCardTypeStyle(owner.owner.activity, aid, cardItem);
        // The manager returned here is stored at once; WalletManagerListener then uses this stored
        // one instead of the one it receives, and shuts it down when done.
        CardListActivity.setCardManager(owner.owner.activity, PayCardManagerFactory.getWalletMgr(owner.owner.activity.getApplicationContext(), new WalletManagerListener(this, cardItem, aid)));
    }
}
