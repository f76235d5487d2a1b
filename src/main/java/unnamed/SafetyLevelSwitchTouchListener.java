/*
 * Touch handler for the fingerprint switch on SafetyLevelActivity. On finger-up, an unchecked
 * switch opens FingerprintDialog with DismissDialogClickListener2 as its handler. A checked switch
 * opens a ToastDialog with the finger_pay_tip_close text, FingerprintConfirmClickListener to
 * confirm and CancelDialogClickListener to cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.activity.SafetyLevelActivity;

public final class SafetyLevelSwitchTouchListener implements View.OnTouchListener {
	SafetyLevelActivity activity;
	
	public SafetyLevelSwitchTouchListener(SafetyLevelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP: {
				if (!SafetyLevelActivity.getFingerprintSwitch(activity).isChecked()) {
					FingerprintDialog.show(SafetyLevelActivity.getFingerprintSwitch(activity), activity, false, null, null, 
						new DismissDialogClickListener2(this)).show();
				} else {
					String message = activity.getResources().getString(R.string.finger_pay_tip_close);
					ToastDialog.show(activity, false, message,
						new FingerprintConfirmClickListener(this),
						new CancelDialogClickListener(this)).show();
				}
			}
			
			// The ACTION_UP case falls through to here, which only breaks.
			default: break;
		}
	
		// Returning true consumes every event, so the switch's own touch handling does not run.
		return true;
	}
}
