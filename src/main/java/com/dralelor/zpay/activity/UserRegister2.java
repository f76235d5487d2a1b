/*
 * Second step of registration: the user enters an SMS code in phoneEdit and a password twice in
 * PassGuardEdit fields for the phone number from CommonUtil.getUserPhone, and the screen sends a
 * userRegister.app request. Submitting takes two passes when no key is held. With keyReady false,
 * finishRegisterAndLogin only calls requestRandomKey. The getRandomKey.app reply in handleMessage
 * sets that key as the cipher key of both password fields, sets keyReady, and then validates and
 * submits itself. A registration reply with data opens UserLoginActivity with the phone number and
 * closes this screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import java.util.Timer;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.SmsCodeSender;
import unnamed.ToastUtil;
import unnamed.UserRegister2SubmitListener;

/**
 * 第二次输入
 */
public class UserRegister2 extends BaseMyFunctionActivity {
	private String phoneNumber;
	private EditText phoneEdit;
	private PassGuardEdit passwordEdit;
	private PassGuardEdit confirmPasswordEdit;
	private Button submitButton;
	private SmsCodeSender smsButton;
	/**
	 * True only after a getRandomKey.app reply has set the cipher key on both password fields, and
	 * cleared by every what 3 message. While it is false, a submit tap only requests a key.
	 */
	private boolean keyReady;

	public UserRegister2() {
		new Timer();
	}

	/**
	 * Static accessors that read or replace private fields of the given instance. They make no
	 * null check on register.
	 */
	public static SmsCodeSender getSmsButton(UserRegister2 register) {
		return register.smsButton;
	}

	public static void setSmsButton(UserRegister2 register, SmsCodeSender sender) {
		register.smsButton = sender;
	}

	public static Button getSubmitButton(UserRegister2 register) {
		return register.submitButton;
	}

	public static ApiClient getApiClient(UserRegister2 register) {
		return register.apiClient;
	}

	public static String getPhoneNumber(UserRegister2 register) {
		return register.phoneNumber;
	}

	@Override
	public final void initViews() {
		titleText.setText(R.string.user_register);
	}

	@Override
	public final void initLayout() {
		View item = View.inflate(this, R.layout.user_register2, null);
		// Despite its name, phoneEdit holds the SMS code. The button with id
		// resetPwd_get_checkcode_btn is both the click target of UserRegister2SubmitListener and
		// the view handed to SmsCodeSender.
		phoneEdit = (EditText) item.findViewById(R.id.resetPwd_checkcode_edit);
		passwordEdit = (PassGuardEdit) item
				.findViewById(R.id.register1_passguardedit1);
		confirmPasswordEdit = (PassGuardEdit) item
				.findViewById(R.id.register1_passguardedit2);
		BaseMyFunctionActivity.setupPassGuard(passwordEdit);
		BaseMyFunctionActivity.setupPassGuard(confirmPasswordEdit);

		phoneNumber = CommonUtil.getUserPhone(this);
		submitButton = (Button) item.findViewById(R.id.resetPwd_get_checkcode_btn);
		submitButton.setOnClickListener(new UserRegister2SubmitListener(this));
		// The sender is built only once per instance, so a repeated initLayout reuses it. Its
		// countdown is started as soon as the layout is built.
		if (smsButton == null) {
			smsButton = new SmsCodeSender(this, submitButton, apiClient);
		}

		smsButton.startCountdown();
		contentContainer.addView(item);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Stopping the countdown and clearing the code depend on a sender existing, but keyReady
		// is cleared in every case.
		case 3:
			if (smsButton != null) {
				smsButton.stopCountdown();
				phoneEdit.setText("");
			}
			keyReady = false;
			break;
		case 2: {
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 response = (ApiResponse2) obj;
				RequestParams req = (RequestParams) response.data;
				// Registration counts as done only when the reply carries a non-null data entry.
				// Otherwise nothing happens and the screen stays open.
				if ("userRegister.app".equals(req.getRequestUri())) {
					RequestParams data = (RequestParams) req.getValue("data");
					if (data != null) {
						String phone = phoneNumber;
						Intent intent = new Intent(UserRegister2.this,
								UserLoginActivity.class);
						intent.putExtra("userPhone", phone);
						startActivity(intent);
						showToastById(R.string.register_success);
						finish();
					}
				}

				// A missing data entry is ignored silently. A data entry without randomKey shows
				// an error toast and returns, leaving keyReady false.
				if ("getRandomKey.app".equals(req.getRequestUri())) {
					RequestParams extra = (RequestParams) req.getValue("data");
					if (extra != null) {
						String randomKey = extra.getString("randomKey");
						if (randomKey == null) {
							showToastById(R.string.id_get_randkey_error);
							return;
						}
						passwordEdit.setCipherKey(randomKey);
						confirmPasswordEdit.setCipherKey(randomKey);
						keyReady = true;
						// Validation runs again here because this path is reached without a second
						// tap. If it fails, the key stays set, so the next tap submits directly.
						if (validateInput()) {
							submitRegister(phoneNumber, phoneEdit.getText()
									.toString());
						}
					}

				}

				if ("sendMobileValidateCode.app".equals(req.getRequestUri())) {
					// The toast shows the phone number as returned by
					// CommonUtil.maskText(phoneNumber, 3, 6), with 3000 passed to ToastUtil as its
					// duration.
					String maskedPhone = CommonUtil.maskText(phoneNumber, 3, 6);
					String notice = getString(
							R.string.notice_verify_sms_success, maskedPhone);

					ToastUtil.showToast(UserRegister2.this, notice, 3000);
				}
			}
			break;
		}
		}

	}

	/**
	 * 界面上点击注册，需要先取随机密码串，然后才允许注册
	 * 
	 * @param v
	 */
	public void finishRegisterAndLogin(View v) {
		// A first tap with no key only asks for one. Submission then continues from the
		// getRandomKey.app branch of handleMessage.
		if (!keyReady) {
			requestRandomKey(apiClient);
		} else {
			if (validateInput()) {
				submitRegister(phoneNumber, phoneEdit.getText().toString());
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: SMS code, first password,
	 * confirmation, then equality of the two getOutput1 values. So at most one field is focused.
	 * The two isPasswordValid failures set no error text in this method.
	 */
	private boolean validateInput() {
		View focusView = null;
		boolean cancel = false;
		// Reset errors.
		phoneEdit.setError(null);
		passwordEdit.setError(null);
		confirmPasswordEdit.setError(null);

		if (!CommonUtil.isValidSmsCode(phoneEdit.getText().toString())) {
			phoneEdit.setError(getString(R.string.checkcode_invalidation_edit));
			focusView = phoneEdit;
			cancel = true;
		} else if (!CommonUtil.isPasswordValid(passwordEdit)) {
			focusView = passwordEdit;
			cancel = true;
		} else if (!CommonUtil.isPasswordValid(confirmPasswordEdit)) {
			focusView = confirmPasswordEdit;
			cancel = true;
		} else if (!passwordEdit.getOutput1().equals(
				confirmPasswordEdit.getOutput1())) {
			confirmPasswordEdit.setError(getString(R.string.password_mismatch));
			focusView = confirmPasswordEdit;
			cancel = true;
		}
		if (cancel) {
			// There was an error; don't attempt registration and focus the
			// first form field with an error.
			focusView.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 提交注册信息
	 */
	private void submitRegister(String userPhone, String smsCode) {
		// A phone number that fails StringUtils.isMobileNO sends nothing and gives no feedback
		// here.
		if (StringUtils.isMobileNO(userPhone)) {

			RequestParams requestParams = new RequestParams();
			requestParams.setBsCode("userRegister");
			requestParams.put("registerType", "2");
			requestParams.put("userId", userPhone);
			// Only the first field's getOutput1 is sent; validation has already required the
			// confirmation to match it.
			requestParams.put("password", passwordEdit.getOutput1());
			requestParams.put("flag", "0");
			requestParams.put("smsCode", smsCode);
			requestParams.setRequestUri("userRegister.app");
			apiClient.sendRequest(requestParams);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the sender's countdown when the activity is destroyed.
		if (smsButton != null) {
			smsButton.stopCountdown();
		}
	}

}
