/*
 * Sends the first password entry to the setting screen's verifyPassword, ignoring the confirmation
 * entry and the continuity flag.
 */
package unnamed;

import com.dralelor.zpay.activity.MobilePayPwdSettingActivity;

public final class PayPwdSettingInputCallback implements PasswordInputListener {

	private MobilePayPwdSettingActivity activity;

	public PayPwdSettingInputCallback(MobilePayPwdSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPasswordEntered(String payPsw, String payPswAgain, boolean isContinuous) {
		activity.verifyPassword(payPsw);
	}

}
