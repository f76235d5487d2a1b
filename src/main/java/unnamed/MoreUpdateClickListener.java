/*
 * Dialog button that closes the shared toast dialog, if present, and then logs the user out
 * through MoreActivity.logout.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MoreActivity;

public final class MoreUpdateClickListener implements View.OnClickListener {

	private MoreActivity activity;
	
	public MoreUpdateClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		MoreActivity.logout(activity);
	}

}
