/*
 * Completes one card entry after the wallet manager connects. It asks whether the card's AID is
 * the default pay app and marks the entry selected if so. It then shuts down and clears the
 * manager, adds the entry to the card list, posts message 0 with the list and raises the page
 * index. A failed connection skips the entry but still posts message 0, raises the index and
 * releases the manager, so CardListHandler's query sequence keeps moving.
 */
package unnamed;

import android.os.Message;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.dralelor.zpay.activity.CardListActivity;

final class WalletManagerListener implements RHGServiceConnectedListener
{
    private WalletInitRunnable owner;
    /**
     * Built by WalletInitRunnable; it joins the card list only when the connection succeeds.
     */
    private final PayCardInfo cardInfo;
    private final String aid;
    
    WalletManagerListener(WalletInitRunnable initRunnable, PayCardInfo payCardInfo, String cardAid)
    {
        owner = initRunnable;
        cardInfo = payCardInfo;
        aid = cardAid;
    }
    
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorMessage("Failed to get wallet, error messge: " + e.getMessage());
        CardListActivity.getHandler(owner.owner.activity).sendEmptyMessage(0);
        CardListActivity.setPageIndex(owner.owner.activity, CardListActivity.getPageIndex(owner.owner.activity) + 1);
        if (null !=  CardListActivity.getCardManager(owner.owner.activity))
        {
            CardListActivity.getCardManager(owner.owner.activity).shutdown();
            CardListActivity.setCardManager(owner.owner.activity, null);
        }
    }
    
    public final void onServiceConnected(Object service)
    {
        PayCardManager walletMgr = (PayCardManager)service;
        Logger2.logErrorMessage("--get PayCardManager success--");
        // Keeps a manager already stored on the activity, which is normally the one
        // WalletInitRunnable saved.
        if (null ==  CardListActivity.getCardManager(owner.owner.activity))
        {
             CardListActivity.setCardManager(owner.owner.activity, walletMgr);
        }
        
        try
        {
            // The hex AID string is converted to bytes for the query; an exception here is only
            // logged, so the entry is still added without being marked selected.
            boolean isModule = CardListActivity.getCardManager(owner.owner.activity).isDefaultPayApp(ByteUtil.hexToByteArray(aid));
            Logger2.logInfo("初始化查看指定AID激活情况 AID=" + aid + ";" + (isModule ? "已设置默认卡" : "未设置默认卡"));
            if (isModule)
            {
                cardInfo.setSelected(true);
            }
        }
        catch (Exception e)
        {
            Logger2.logError(e);
        }
        finally
        {
            // The finally block runs the cleanup and list update whether or not the query threw,
            // so every successfully connected card reaches the list.
            if (null !=  CardListActivity.getCardManager(owner.owner.activity))
            {
                 CardListActivity.getCardManager(owner.owner.activity).shutdown();
                 CardListActivity.setCardManager(owner.owner.activity, null);
            }
            CardListActivity.getCardItems(owner.owner.activity).add(cardInfo);
            Message msg = CardListActivity.getHandler(owner.owner.activity).obtainMessage();
            msg.what = 0;
            // The message carries the shared list object itself, though CardListHandler's case 0
            // does not read msg.obj.
            msg.obj =  CardListActivity.getCardItems(owner.owner.activity);
            CardListActivity.getHandler(owner.owner.activity).sendMessage(msg);
            // As in the other paths, the index is raised after the message is posted.
            CardListActivity.setPageIndex(owner.owner.activity, CardListActivity.getPageIndex(owner.owner.activity) + 1);
        }
    }
}
