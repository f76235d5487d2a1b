/*
 * Password-pad callback for PasswordVerifyAction. It sends openOrCloseSmsValidCode.app through
 * SafetyLevelActivity's helper with the pay password, a sendFlag and the SMS code, which is added
 * only when it is non-empty.
 */
package unnamed;

import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.talletia.utils.str.StringUtils;

final class SmsCodeListener implements PasswordInputListener {
	private PasswordVerifyAction owner;
	
	SmsCodeListener(PasswordVerifyAction owner) {
		this.owner = owner;
	}

	@Override
	public final void onPasswordEntered(String payPassword, String dynamicSmsCode, boolean restSms) {
		RequestParams params = new RequestParams();
		// sendFlag is '0' when the gesture switch is checked and '1' when it is not, matching the
		// 104/103 choice made in PasswordVerifyAction.
		char sendFlag = SafetyLevelActivity.getGestureSwitch(owner.owner.activity).isChecked() ? '0' : '1';
		params.put("sendFlag", sendFlag);
		params.put("payPwd", payPassword);
		if (!StringUtils.isEmpty(dynamicSmsCode)) {
			params.put("smsCode", dynamicSmsCode);
		}
		params.setRequestUri("openOrCloseSmsValidCode.app");
		SafetyLevelActivity.getHelper(owner.owner.activity).sendRequest(params);
	}
}
