/*
 * Password-pad callback for RechargeActivity. It forwards the entered pay password and SMS code to
 * payWithPassword and ignores the restSms flag.
 */
package unnamed;

import com.dralelor.zpay.activity.RechargeActivity;

public final class RechargePasswordListener implements PasswordInputListener {
	private RechargeActivity activity;
	
	public RechargePasswordListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPasswordEntered(String payPassword, String dynamicSmsCode, boolean restSms) {
		activity.payWithPassword(payPassword, dynamicSmsCode);
	}
}
