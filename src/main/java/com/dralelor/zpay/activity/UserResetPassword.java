/*
 * Second step of resetting the login password: the user enters an SMS code, a certificate number
 * when required, and a new password twice, and the screen sends findLoginPwd.app. The authStatus
 * intent extra decides whether the certificate field is shown and checked. finishResetPwd first
 * obtains a random key when keyReady is false. The getRandomKey.app reply sets that key on both
 * password fields and calls finishResetPwd again to validate and submit. A reply with data opens
 * UserLoginActivity, shows toasts, finishes UserForgetPassword.instance if set, and closes this
 * screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.SmsCodeSender;
import unnamed.ToastUtil;
import unnamed.UserResetPasswordListener;

/**
 * 
 * 类功能说明：登录密码重置的第二步。
 */
public class UserResetPassword extends BaseMyFunctionActivity {

	private EditText codeEdit;// 手机验证码输入框
	private String phoneNumber;// 用户手机号码
	private Button submitButton;// 手机验证码按钮
	private SmsCodeSender smsButton;
	private PassGuardEdit newPasswordEdit;
	private PassGuardEdit confirmPasswordEdit;

	private LinearLayout certNoLayout;// 证件号码的布局
	private EditText certNoEdit;// 证件号码输入框

	/**
	 * Set only by the getRandomKey.app reply and cleared by what 3 and what 4 messages. After it
	 * is cleared, the next submit fetches a new key.
	 */
	private boolean keyReady;
	/**
	 * Holds the trimmed code read at the start of each finishResetPwd call. This trimmed value is
	 * what resetLoginPwd sends, while validation reads the raw field text.
	 */
	private String smsCode;

	/**
	 * True only when authStatus was "0". It makes validation check certNoEdit and adds certNo to
	 * the request.
	 */
	private boolean certRequired = false;

	@Override
	public final void initViews() {
		titleText.setText(R.string.reset_pay_password);
	}

	@Override
	public final void initLayout() {
		View contentView = View.inflate(UserResetPassword.this,
				R.layout.item_user_resetpassword, null);
		phoneNumber = CommonUtil.getUserPhone(UserResetPassword.this);
		// 获取认证状态，为0时需输入证件号码
		String authStatus = getIntent().getStringExtra("authStatus");
		certNoLayout = (LinearLayout) contentView
				.findViewById(R.id.resetPwd_certNo_llyt);
		certNoEdit = (EditText) certNoLayout.findViewById(R.id.certNo_edit);
		// Only the value "0" shows and requires the certificate field. Any other value hides it
		// and leaves certRequired false.
		if (authStatus.equals("0")) {
			certRequired = true;
			certNoLayout.setVisibility(View.VISIBLE);
		} else {
			certRequired = false;
			certNoLayout.setVisibility(View.GONE);
		}

		codeEdit = (EditText) contentView
				.findViewById(R.id.resetPwd_checkcode_edit);// 验证码输入框
		submitButton = (Button) contentView
				.findViewById(R.id.resetPwd_get_checkcode_btn);// 验证码按钮；

		newPasswordEdit = (PassGuardEdit) contentView
				.findViewById(R.id.resetPwd_new_password_pygt);
		confirmPasswordEdit = (PassGuardEdit) contentView
				.findViewById(R.id.resetPwd_password_pygt);

		// requestSmsCode is the public path that sends a code with type "106" through the same
		// sender the button drives.
		submitButton.setOnClickListener(new UserResetPasswordListener(this));

		setupPassGuard(newPasswordEdit);
		setupPassGuard(confirmPasswordEdit);

		// Built once per instance and started immediately, as in the registration screen.
		if (smsButton == null) {
			smsButton = new SmsCodeSender(this, submitButton, apiClient);
		}
		smsButton.startCountdown();
		contentContainer.addView(contentView);
	}

	/**
	 * 选择获取验证码操作
	 */
	public final void requestSmsCode() {
		// Creates the sender lazily in case initLayout has not built it. The code goes to the
		// stored phoneNumber.
		if (smsButton == null) {
			smsButton = new SmsCodeSender(this, submitButton, apiClient);
		}
		smsButton.sendCode(phoneNumber, "106");
	}

	/**
	 * 完成登录密码的重置
	 * 
	 * @param v
	 */
	public void finishResetPwd(View v) {
		// Read before the key check, so the value is fresh when handleMessage re-enters this
		// method with a null view.
		smsCode = codeEdit.getText().toString().trim();
		if (!keyReady) {
			requestRandomKey(apiClient);
		} else {
			// Checks stop at the first failing field, in this order: SMS code, certificate number
			// (only when certRequired), new password entered, confirmation entered, then equal
			// getOutput1 values. Only this chain sets error text and moves focus.
			View focusView = null;
			boolean cancel = false;
			// Reset errors.
			certNoEdit.setError(null);
			newPasswordEdit.setError(null);
			confirmPasswordEdit.setError(null);
			if (!CommonUtil.isValidSmsCode(codeEdit.getText().toString())) {
				codeEdit.setError(getString(R.string.sms_code_empty));
				focusView = codeEdit;
				cancel = true;
			} else if (certRequired
					&& !CommonUtil.isCertNoValid(certNoEdit.getText().toString())) {
				certNoEdit.setError(getString(R.string.validation_edit2));
				focusView = certNoEdit;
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
						.setError(getString(R.string.payPassword_mismatch));
				focusView = confirmPasswordEdit;
				cancel = true;
			}
			if (cancel) {
				// There was an error; focus the first form field with an
				// error.
				focusView.requestFocus();
			} else {
				// isPasswordValid runs only after the whole chain passes. A failure here cancels
				// the request without setting an error or focus in this method.
				if (!CommonUtil.isPasswordValid(newPasswordEdit)) {
					cancel = true;
				}
			}
			if (cancel == false) {
				resetLoginPwd(phoneNumber, newPasswordEdit.getOutput1(),
						confirmPasswordEdit.getOutput1(), smsCode);
			}
		}
	}

	/**
	 * 提交登录密码重置请求
	 */
	private void resetLoginPwd(String userPhone, String password,
			String confirmPassword, String smsCode) {
		// Nothing is sent if the stored number fails isMobileNO. findWay is put as the integer 0,
		// and both password outputs are sent.
		if (StringUtils.isMobileNO(userPhone)) {
			RequestParams requestParams = new RequestParams();
			requestParams.setBsCode("findLoginPwd");
			requestParams.put("userName", userPhone);
			requestParams.put("findWay", 0);
			requestParams.put("password", password);
			requestParams.put("confirmPassword", confirmPassword);
			requestParams.put("smsCode", smsCode);
			if (certRequired) {
				requestParams.put("certNo", certNoEdit.getText().toString());
			}
			requestParams.setRequestUri("findLoginPwd.app");
			apiClient.sendRequest(requestParams);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Clears keyReady before anything else, so the next submit fetches a new key even when no
		// sender exists.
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
				// Success needs a non-null data entry. The login screen is started first, then the
				// server message is shown if present, then the fixed success toast, and finally
				// the forget-password screen and this one are finished.
				if ("findLoginPwd.app".equals(req.getRequestUri())) {
					if ((RequestParams) req.getValue("data") != null) {
						Intent intent = new Intent(this, UserLoginActivity.class);
						startActivity(intent);
						if (response.message != null) {
							messageHelper.showToast(response.message);
						}
						showToastById(R.string.reset_success);
						if (UserForgetPassword.instance != null) {
							UserForgetPassword.instance.finish();
						}
						finish();
					}
				}
				// A null randomKey shows an error and returns. Otherwise both fields get the same
				// key, and finishResetPwd(null) continues the submission; its view argument is
				// never read.
				if ("getRandomKey.app".equals(req.getRequestUri())) {
					RequestParams extra = (RequestParams) req.getValue("data");
					if (extra != null) {
						String randomKey = extra.getString("randomKey");
						if (randomKey == null) {
							showToastById(R.string.id_get_randkey_error);
							return;
						}
						newPasswordEdit.setCipherKey(randomKey);
						confirmPasswordEdit.setCipherKey(randomKey);
						keyReady = true;
						finishResetPwd(null);
					}

				}

				if ("sendMobileValidateCode.app".equals(req.getRequestUri())) {
					String maskedPhone = CommonUtil.maskText(phoneNumber, 3, 6);
					String notice = getString(
							R.string.notice_verify_sms_success, maskedPhone);
					ToastUtil.showToast(UserResetPassword.this, notice, 3000);
				}
			}
			break;
		}
		// A what 4 message only clears keyReady.
		case 4:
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
