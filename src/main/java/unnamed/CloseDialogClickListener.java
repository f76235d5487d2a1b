/*
 * Click handler that dismisses the current ToastDialog if one exists and does nothing else. The
 * SettingActivity argument is ignored.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.SettingActivity;

public final class CloseDialogClickListener implements View.OnClickListener {
	public CloseDialogClickListener(SettingActivity activity) {
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
	}
}
