/*
 * Tells the page in the payment WebView that payment was cancelled, by running a script that calls
 * ZxiPay.callback with ZxiPay.payCancel. It does nothing when the bridge has no WebView.
 */
package unnamed;

import com.dralelor.zpay.utils.sharelinkPayJs;

final class CancelCallbackRunnable implements Runnable {
	private PayCallbackAdapter owner;
	
	CancelCallbackRunnable(PayCallbackAdapter payCallbackAdapter) {
		this.owner = payCallbackAdapter;
	}
	
	@Override
	public final void run() {
		if (null != sharelinkPayJs.getWebView(owner.js)) {
			sharelinkPayJs.getWebView(owner.js).loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payCancel);");
		}
	}
}
