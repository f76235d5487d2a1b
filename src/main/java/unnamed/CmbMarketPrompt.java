/*
 * WalletHelper.launchCmbApply runs this when the wallet app is installed but older than the
 * required version: it shows a not-supported notice and opens the download page.
 */
package unnamed;

import android.app.Activity;

final class CmbMarketPrompt implements Runnable {
	private final Activity activity;

	CmbMarketPrompt(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastUtil.showToast(activity, R.string.notification_cmbwallet_not_support_acardapply, 3000);
		WalletHelper.openUri(activity, "http://market.cmbchina.com/ccard/cmblife/download/");
	}
}
