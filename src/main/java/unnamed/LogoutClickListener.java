/*
 * Confirm button of the logout dialog: it closes the shared ToastDialog first, then sends the
 * logout request through the owning SettingsPager.
 */
package unnamed;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	private SettingsPager owner;

	LogoutClickListener(SettingsPager owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

		SettingsPager.logoutRequest(this.owner);
	}
}
