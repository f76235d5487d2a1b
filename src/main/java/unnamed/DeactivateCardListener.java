/*
 * The counterpart of ActivateCardListener, for deactivating one card application by hex AID. It
 * reports message 3 on success, 4 on failure or exception, and 13 when the service connection
 * fails. Unlike the activate path, it adopts the manager passed to onServiceConnected when
 * WalletHelper.cardManager is empty. Whenever a manager is present, it shuts that manager down and
 * clears the shared field once done.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.wallet.PayCardManager;

final class DeactivateCardListener implements RHGServiceConnectedListener {
	private final Handler handler;
	private final String aid;

	DeactivateCardListener(Handler handler, String aid) {
		this.handler = handler;
		this.aid = aid;
	}

    @Override
    public final void exceptionCaught(Throwable throwable) {
    	throwable.printStackTrace();
        Log.e("---------", "Failed to get wallet, error messge: "+throwable.getMessage());
        // Clears the shared manager, so a later activate or deactivate call is not handed a failed
        // connection.
        if (WalletHelper.cardManager!=null) {
        	WalletHelper.cardManager.shutdown();
        	WalletHelper.cardManager = null;
        }
        handler.sendEmptyMessage(13);
    }

    @Override
    public final void onServiceConnected(Object mgr) {
    	PayCardManager walletManager = (PayCardManager) mgr;
    	// A manager already stored by WalletHelper.deactivateCard is kept; the callback's own
    	// manager is used only when the field is null, so the result does not depend on which
    	// assignment happens first.
    	if (WalletHelper.cardManager == null) {
    		WalletHelper.cardManager = walletManager;
    	}
    	try {
        	boolean b = WalletHelper.cardManager.deactivePayApp(ByteUtil.hexToByteArray(aid));
            if( b ){
            	handler.sendEmptyMessage(3);
            }else{
            	handler.sendEmptyMessage(4);
            }
            Logger2.logInfo("反激活"+b+(b?"成功":"失败"));
		} catch (Exception e) {
			// A failed AID conversion or SDK call ends in message 4, the same as a false result.
			Logger2.logErrorWithMessage("--反激活--", e);
			handler.sendEmptyMessage(4);
		} finally {
        	// Runs after success, failure or an exception, so the next deactivateCard call
        	// connects afresh.
        	if (WalletHelper.cardManager!=null) {
        		WalletHelper.cardManager.shutdown();
            	WalletHelper.cardManager = null;
        	}
        }
    }
}
