/*
 * Confirm handler for an app update. It closes the current ToastDialog, then starts the
 * UpdateService action with the new version and download URL as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.SettingActivity;

public final class UpdateClickListener implements View.OnClickListener {
	private SettingActivity activity;
	private final String newVersion;
	private final String downloadUrl;
	
	public UpdateClickListener(SettingActivity activity, String newVersion, String downloadUrl) {
		this.activity = activity;
		this.newVersion = newVersion;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
	
		Intent i = new Intent("com.dralelor.zpay.service.UpdateService");
		i.putExtra("newVersion", newVersion);
		// The extra key is spelled downLoadUrl, and the receiving service must read that exact
		// key.
		i.putExtra("downLoadUrl", downloadUrl);
		// setPackage limits the intent to this app's own package. Android requires a service
		// intent to be explicit or package-bound before startService accepts it.
		activity.startService(i.setPackage(activity.getPackageName()));
	}
}
