package unnamed;

import android.view.View;

/**
 * Closes the dialog last opened by PassGuardDialog.show, through its static instance.
 */
final class PassGuardCancelListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		PassGuardDialog.instance.dismiss();
	}

}
