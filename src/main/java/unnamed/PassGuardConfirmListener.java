/*
 * Confirm-button handler that calls verifyPassword on the current PassGuardDialog instance.
 */
package unnamed;

import android.view.View;

final class PassGuardConfirmListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		PassGuardDialog.instance.verifyPassword();
	}

}
