/*
 * Second step of resetting the pay password. It works on the number from the mobileNo extra, which
 * is also shown masked in the hint text. finishReset uses the same two-pass pattern: without a key
 * it calls requestRandomKey; the getRandomKey.app reply sets the key on both PassGuardEdit fields
 * and calls finishReset again. That second call validates the fields and sends findPayPwd.app,
 * built with setValue. A reply with data finishes UserForgetPassword.instance when set and closes
 * this screen without opening another activity.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.SmsCodeSender;
import unnamed.ToastUtil;
import unnamed.UserResetPayPasswordListener;

/**
 * 
 * 类功能说明：支付密码重置的第二步。
 */
public class UserResetPayPassword extends BaseMyFunctionActivity {

	private EditText codeEdit;// 手机验证码输入框
	private String phoneNumber;// 手机号码
	private Button submitButton;// 手机验证码按钮

	private SmsCodeSender smsButton;// 手机验证码工具类
	private PassGuardEdit newPasswordEdit;// 新密码网络键盘输入框
	private PassGuardEdit confirmPasswordEdit;// 确认密码网络键盘输入框

	private TextView phoneHint;
	/**
	 * Set by the getRandomKey.app reply and cleared by what 3 and what 4 messages.
	 */
	private boolean keyReady;

	@Override
	public final void initViews() {
		titleText.setText(getResources().getString(
				R.string.setting_reset_pay_password));
		// Reads phoneHint and phoneNumber, which are assigned in initLayout, so initLayout must
		// run first. An empty number fills the hint with an empty string instead of a masked one.
		phoneHint.setText(String.format(getResources().getString(
				R.string.pwd_phone_hint),
				StringUtils.isEmpty(phoneNumber) ? "" : CommonUtil.maskText(phoneNumber, 3, 6)));
	}

	@Override
	public final void initLayout() {
		View contentView = View.inflate(UserResetPayPassword.this,
				R.layout.item_user_resetpaypassword, null);
		codeEdit = (EditText) contentView
				.findViewById(R.id.resetPwd_checkcode_edit);// 验证码输入文本
		submitButton = (Button) contentView
				.findViewById(R.id.resetPwd_get_checkcode_btn);// 用于获取验证码和重新获取验证码
		submitButton
				.setOnClickListener(new UserResetPayPasswordListener(this));
		// Besides the hint, this value is the target of requestSmsCode and the userName of the
		// reset request.
		phoneNumber = getIntent().getStringExtra("mobileNo"); // 页面提示使用
		// The sender is built once and its countdown started while the layout is being set up.
		if (smsButton == null) {
			smsButton = new SmsCodeSender(this, submitButton, apiClient);
		}
		smsButton.startCountdown();

		newPasswordEdit = (PassGuardEdit) contentView
				.findViewById(R.id.payPwd_password_pygt);
		confirmPasswordEdit = (PassGuardEdit) contentView
				.findViewById(R.id.payPwd_new_password_pygt);
		phoneHint = (TextView) contentView
				.findViewById(R.id.resetPayPwd_phone_hint);
		setupPassGuard(newPasswordEdit);
		setupPassGuard(confirmPasswordEdit);
		contentContainer.addView(contentView);
	}

	/**
	 * 选择获取验证码操作
	 */
	public final void requestSmsCode() {
		if (smsButton == null) {
			smsButton = new SmsCodeSender(this, submitButton, apiClient);
		}

		// Sends with type "107", where the login-password reset uses "106".
		smsButton
				.sendCode(phoneNumber, "107");
	}

	/**
	 * 完成支付密码的重置
	 * 
	 * @param v
	 */
	public void finishReset(View v) {
		if (!keyReady) {
			requestRandomKey(apiClient);
		} else {
			View focusView = null;
			boolean cancel = false;
			// Reset errors.
			newPasswordEdit.setError(null);
			confirmPasswordEdit.setError(null);
			codeEdit.setError(null);
			// Checks stop at the first failure: SMS code, new password entered, confirmation
			// entered, then equal getOutput1 values. Only this chain sets error text and focus.
			if (!CommonUtil.isValidSmsCode(codeEdit.getText().toString())) {
				codeEdit.setError(getString(R.string.invaliditycode));
				focusView = codeEdit;
				cancel = true;
			} else if (!CommonUtil.isPasswordEntered(newPasswordEdit)) {
				newPasswordEdit.setError(getString(R.string.payPassword_empty));
				focusView = newPasswordEdit;
				cancel = true;
			} else if (!CommonUtil.isPasswordEntered(confirmPasswordEdit)) {
				confirmPasswordEdit
						.setError(getString(R.string.payPassword_empty));
				focusView = confirmPasswordEdit;
				cancel = true;
			} else if (!newPasswordEdit.getOutput1().equals(
					confirmPasswordEdit.getOutput1())) {
				confirmPasswordEdit
						.setError(getString(R.string.payPassword_mismatch2));
				focusView = confirmPasswordEdit;
				cancel = true;
			}
			if (cancel) {
				// There was an error; focus the first form field with an
				// error.
				focusView.requestFocus();
			} else {
				// isPasswordValid runs only after the chain passes. A failure here silently
				// cancels the request.
				if (!CommonUtil.isPasswordValid(newPasswordEdit)) {
					cancel = true;
				}
			}
			if (cancel == false) {
				RequestParams requestParams = new RequestParams();
				// These three flags are set on the request only in this screen. findWay is the
				// string "0", and the SMS code is sent as typed, without trimming.
				requestParams.setShowResult(false);
				requestParams.setEnabled(true);
				requestParams.setSubmitted(true);
				requestParams.setValue("userName", phoneNumber);
				requestParams.setValue("findWay", "0");
				requestParams.setValue("password", newPasswordEdit.getOutput1());
				requestParams.setValue("confirmPassword", confirmPasswordEdit
						.getOutput1());
				requestParams.setValue("smsCode", codeEdit.getText().toString());
				requestParams.setRequestUri("findPayPwd.app");
				apiClient.sendRequest(requestParams);
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:
			keyReady = false;
			if (smsButton != null) {
				smsButton.stopCountdown();
				codeEdit.setText("");
			}
			break;
		case 2: {
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 response = (ApiResponse2) obj;
				RequestParams req = (RequestParams) response.data;
				// The success toast shows a fixed string; it is shown only when response.message
				// is non-null, and the message text itself is never displayed.
				if ("findPayPwd.app".equals(req.getRequestUri())) {
					if ((RequestParams) req.getValue("data") != null) {
						if (response.message != null) {
							showToastById(R.string.pay_pwd_reset_success);
						}
						if (UserForgetPassword.instance != null) {
							UserForgetPassword.instance.finish();
						}
						finish();
					}
				}
				if ("getRandomKey.app".equals(req.getRequestUri())) {
					RequestParams extra = (RequestParams) req.getValue("data");
					if (extra != null) {
						String randomKey = extra.getString("randomKey");
						// A null randomKey shows an error and returns with keyReady still false.
						// Otherwise the key is set on both fields and finishReset(null) resumes
						// the submission.
						if (randomKey == null) {
							showToastById(R.string.id_get_randkey_error);
							return;
						}
						newPasswordEdit.setCipherKey(randomKey);
						confirmPasswordEdit.setCipherKey(randomKey);
						keyReady = true;
						finishReset(null);
					}

				}
				if ("sendMobileValidateCode.app".equals(req.getRequestUri())) {
					String maskedPhone = CommonUtil.maskText(phoneNumber, 3, 6);
					String notice = getString(
							R.string.notice_verify_sms_success, maskedPhone);
					ToastUtil.showToast(UserResetPayPassword.this, notice, 3000);
				}
			}
			break;
		}
		case 4:
			// A what 4 message closes this screen and also clears keyReady.
			finish();
			keyReady = false;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (smsButton != null) {
			smsButton.stopCountdown();
		}
	}

}
