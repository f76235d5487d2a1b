/*
 * WalletHelper.launchCmbPay runs this on the UI thread when the banking package is missing: it
 * shows a download notice and opens the fixed download address through WalletHelper.openUri.
 */
package unnamed;

import android.app.Activity;

final class CmbDownloadPrompt implements Runnable {
	private final Activity activity;

	CmbDownloadPrompt(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastUtil.showToast(activity, R.string.notification_download_cmbpay_zte, 3000);
		WalletHelper.openUri(activity, "http://szdl.cmbchina.com/download/PB/CMBMobileBank.apk");
	}
}
