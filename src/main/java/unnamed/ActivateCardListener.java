/*
 * Receives the payment-card service connection and activates one card application, identified by a
 * hex AID. It reports the outcome to a Handler as message 0 (activated), 1 (failed) or 13 (service
 * error). It works on the static WalletHelper.cardManager rather than its callback argument, and
 * shuts that manager down and clears it once done, so each activation gets its own connection.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

final class ActivateCardListener implements RHGServiceConnectedListener {
	private final Handler handler;
	private final String aid;

	ActivateCardListener(Handler handler, String aid) {
		this.handler = handler;
		this.aid = aid;
	}

	@Override
	public final void exceptionCaught(Throwable e) {
		Logger2.logError(e);
		Log.e("---------", "Failed to get wallet, error messge: " + e.getMessage());
		if (WalletHelper.cardManager != null) {
			WalletHelper.cardManager.shutdown();
			WalletHelper.cardManager = null;
		}
		handler.sendEmptyMessage(13);
	}

	@Override
	public final void onServiceConnected(Object mgr) {
		try {
			// If WalletHelper.cardManager is still null here, the NullPointerException is caught
			// below and message 1 is sent.
			boolean b = WalletHelper.cardManager.activePayApp(ByteUtil.hexToByteArray(aid));
			if(b){
				handler.sendEmptyMessage(0);
			}else{
				handler.sendEmptyMessage(1);
			}
			Logger2.logInfo("设置默认卡" + (b ? "成功" : "失败"));
		} catch (Exception e) {
			Logger2.logError(e);
			handler.sendEmptyMessage(1);
		} finally {
			// Runs after success, failure or an exception, so the next activateCard call starts
			// from an empty field.
			if (WalletHelper.cardManager != null) {
				WalletHelper.cardManager.shutdown();
				WalletHelper.cardManager = null;
			}
		}
	}
}
