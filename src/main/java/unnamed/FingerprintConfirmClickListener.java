/*
 * Confirms turning fingerprint pay off. It closes the ToastDialog, removes the stored finger_id
 * preference, and then sets the fingerprint switch of the owner's SafetyLevelActivity to
 * unchecked.
 */
package unnamed;

import android.view.View;

final class FingerprintConfirmClickListener implements View.OnClickListener {
	private SafetyLevelSwitchTouchListener owner;
	
	FingerprintConfirmClickListener(SafetyLevelSwitchTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		
		AppPrefs.remove2("finger_id");
		owner.activity.setFingerprintChecked(false);
	}
}
