/*
 * Dialog button that closes the shared toast dialog and starts the update service, passing the new
 * version name and download URL as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.MoreActivity;

public final class UpdateServiceClickListener implements View.OnClickListener {

	private final String versionName;
	private final String downloadUrl;
	
	private MoreActivity activity;
	
	public UpdateServiceClickListener(MoreActivity activity, String versionName, String downloadUrl) {
		this.activity = activity;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
	}
	
	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

		Intent intent = new Intent("com.dralelor.zpay.service.UpdateService");
		intent.putExtra("newVersion", versionName);
		intent.putExtra("downLoadUrl", downloadUrl);
		// setPackage makes the action Intent explicit to this app, which startService requires on
		// Android 5.0 and later.
		activity.startService(intent.setPackage(activity.getPackageName()));
	}

}
