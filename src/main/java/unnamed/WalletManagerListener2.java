/*
 * Decides, once the wallet manager connects, whether LockShowChoiceActivity still has to ask for a
 * default card. If a default payment app exists, the activity finishes. Otherwise it sets
 * needCard, reruns onResume when the activity is already resumed, and vibrates. The manager is
 * shut down and cleared afterwards.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.wallet.PayCardManager;

final class WalletManagerListener2 implements RHGServiceConnectedListener
{
    private WalletConnectListener owner;
    
    WalletManagerListener2(WalletConnectListener _owner)
    {
        owner = _owner;
    }
    
    @Override
    public final void exceptionCaught(Throwable e)
    {
        Logger2.logErrorWithMessage("--AcmeWallet NFC POS ERROR-1-", e);
        if (owner.activity.cardManager != null)
        {
            owner.activity.cardManager.shutdown();
            owner.activity.cardManager = null;
        }
        owner.activity.finish();
    }

    @Override
    public final void onServiceConnected(Object obj)
    {
        PayCardManager wmgr = (PayCardManager) obj;
        try
        {
            if (owner.activity.cardManager == null)
            {
                owner.activity.cardManager = wmgr;
            }

            // If hasDefaultPayApp throws, the flag stays false and the need-card path is taken.
            boolean isDefaultCard = false;
            try
            {
                isDefaultCard = owner.activity.cardManager.hasDefaultPayApp();
                Logger2.logErrorMessage("--AcmeWallet NFC POS --" + isDefaultCard);
            }
            catch (Exception e)
            {
                Logger2.logError(e);
                Logger2.logErrorWithMessage("--AcmeWallet NFC POS ERROR-3-", e);
            }
            if (isDefaultCard)
            {
                owner.activity.finish();
            }
            else
            {
                // needCard is set before the direct onResume call, so that call sees it; an
                // activity that is not yet resumed reads it on its normal resume.
                owner.activity.needCard = true;
                if(owner.activity.resumed)
                {
                    owner.activity.onResume();
                }
                Vibrator vibrator = (Vibrator) owner.activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        }
        catch (Exception e2)
        {
            Logger2.logErrorWithMessage("--AcmeWallet NFC POS ERROR-2-", e2);
        }
        finally
        {
            // Runs on every path, including exceptions, so the manager is released after this
            // single check.
            if (owner.activity.cardManager != null)
            {
                owner.activity.cardManager.shutdown();
                owner.activity.cardManager = null;
            }
        }
    }
}
