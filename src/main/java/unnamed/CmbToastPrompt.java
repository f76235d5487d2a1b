/*
 * WalletHelper.launchCmbDetail runs this on the UI thread when the wallet app is missing; it only
 * shows the install notice and opens no page.
 */
package unnamed;

import android.app.Activity;

final class CmbToastPrompt implements Runnable {
	private final Activity activity;

	CmbToastPrompt(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		ToastUtil.showToast(activity, R.string.notification_need_install_cmbwallet_for_acardapply, 3000);
	}
}
