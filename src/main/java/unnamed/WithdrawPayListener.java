/*
 * Password-pad callback that submits the withdrawal with the activity's current bafId and withdraw
 * amount, plus the entered password and SMS code. restSms is ignored.
 */
package unnamed;

import com.dralelor.zpay.activity.WithdrawActivity;

public final class WithdrawPayListener implements PasswordInputListener {
	private WithdrawActivity activity;
	
	public WithdrawPayListener(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPasswordEntered(String payPassword, String dynamicSmsCode, boolean restSms) {
		activity.submitWithdraw(activity.bafId, WithdrawActivity.getWithdrawAmount(activity), payPassword, dynamicSmsCode);
	}
}
