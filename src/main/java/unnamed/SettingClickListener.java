/*
 * Confirm handler on SettingActivity that closes the current ToastDialog, if any, and then calls
 * SettingActivity.logout.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
	private SettingActivity activity;
	
	public SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		
		SettingActivity.logout(activity);
	}
}
