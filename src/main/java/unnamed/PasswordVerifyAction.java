/*
 * PayAuthAction created by SafetyLevelPwdTouchListener. Both onEvent and the overridden
 * onActivityStopped show a PayNumPswView password pad over SafetyLevelActivity's content view.
 * SmsCodeListener then handles the entered password.
 */
package unnamed;

import android.app.Activity;

import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.dralelor.zpay.view.PayNumPswView;

import org.json.JSONArray;

final class PasswordVerifyAction extends PayAuthAction {
	final SafetyLevelPwdTouchListener owner;
		
	PasswordVerifyAction(SafetyLevelPwdTouchListener owner) {
		this.owner = owner;
	}
	
	private final void showPasswordDialog() {
		JSONArray arr = new JSONArray();
		// The code passed to the pad follows the gesture switch: checked gives "104" and unchecked
		// gives "103".
		String sn = (SafetyLevelActivity.getGestureSwitch(owner.activity).isChecked()) ? "104" : "103";
		
		PayNumPswView v = new PayNumPswView(owner.activity.self, SafetyLevelActivity.getContentView(owner.activity), sn, arr, null);
		v.setClickListener(new SmsCodeListener(this));
	}
		
	@Override
	public final void onEvent() {
		showPasswordDialog();
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		showPasswordDialog();
	}
}
