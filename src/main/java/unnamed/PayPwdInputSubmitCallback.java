/*
 * Forwards the entered password to the activity's closePayPassword; it does not use the second
 * entry or the continuity flag.
 */
package unnamed;

import com.dralelor.zpay.activity.MobilePayPwdActivity;

public final class PayPwdInputSubmitCallback implements PasswordInputListener {

	private MobilePayPwdActivity activity;
	
	public PayPwdInputSubmitCallback(MobilePayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPasswordEntered(String payPsw, String payPswAgain, boolean isContinuous) {
		activity.closePayPassword(payPsw);
	}

}
