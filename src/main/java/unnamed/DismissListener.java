/*
 * Click handler that dismisses the shared ToastDialog if one exists; its SettingsPager argument is
 * not kept.
 */
package unnamed;

import android.view.View;

final class DismissListener implements View.OnClickListener {

	DismissListener(SettingsPager settingsPager) {
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

	}
}
