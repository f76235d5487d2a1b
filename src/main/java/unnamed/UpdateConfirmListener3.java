/*
 * Confirm button of the new-version dialog: it closes the dialog and starts the update service
 * with the new version and its download URL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class UpdateConfirmListener3 implements View.OnClickListener {
	private final String newVersion;
	private final String downloadUrl;
	private SettingsPager owner;

	UpdateConfirmListener3(SettingsPager owner, String newVersion, String downloadUrl) {
		this.owner = owner;
		this.newVersion = newVersion;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

		Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
		intent.putExtra("newVersion", newVersion);
		// The extra keys must match the ones the service reads, including the capital L in
		// downLoadUrl.
		intent.putExtra("downLoadUrl", downloadUrl);
		// setPackage makes the action-only intent explicit to this app, since startService rejects
		// implicit intents from Android 5 on.
		this.owner.hostActivity.startService(intent.setPackage(this.owner.hostActivity.getPackageName()));
	}
}
