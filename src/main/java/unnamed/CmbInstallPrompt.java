/*
 * WalletHelper.launchCmbApply runs this on the UI thread when the wallet app is not installed: it
 * shows an install notice and opens the fixed download page.
 */
package unnamed;

import android.app.Activity;

final class CmbInstallPrompt implements Runnable {
	private final Activity activity;

	CmbInstallPrompt(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastUtil.showToast(activity, R.string.notification_need_install_cmbwallet_for_acardapply, 3000);
		WalletHelper.openUri(activity, "http://market.cmbchina.com/ccard/cmblife/download/");
	}

}
