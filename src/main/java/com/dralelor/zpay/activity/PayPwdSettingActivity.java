/*
 * Sets a first payment password from two PassGuardEdit fields, using the same key-then-submit
 * cycle as the change screen. Without a key it requests one, and the reply sets both fields'
 * cipher key, sets keyReady and runs submitSetting again. A valid, matching entry is sent as
 * setPayPwd.app. Success saves the status "1", reports RESULT_OK and queries the user info again
 * through a PayPwdSettingCallback, while failures clear keyReady and message 4 closes the screen.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.PayPwdSettingCallback;
import unnamed.RequestParams;

public class PayPwdSettingActivity extends BaseMyFunctionActivity implements View.OnClickListener {
	private PassGuardEdit payPwdEdit;
	private PassGuardEdit confirmPwdEdit;
	private Button submitButton;
	/**
	 * Set only after a random key has been applied to both fields; any failure clears it.
	 */
	private boolean keyReady;
	private View contentView;

	private void submitSetting() {
		if(!this.keyReady){
			requestRandomKey(this.apiClient);
		}else{
			boolean cancel = false;
			View focusView = null;
			// Reset errors.
			this.payPwdEdit.setError(null);
			this.confirmPwdEdit.setError(null);
			// Both fields must pass the format check before they are compared, and only the first
			// problem is marked.
			if(!CommonUtil.isPasswordValid(this.payPwdEdit)) {
				this.payPwdEdit.setError(getString(R.string.error_invalid_password));
				focusView = this.payPwdEdit;
				cancel = true;
			}else if(!CommonUtil.isPasswordValid(this.confirmPwdEdit)) {
				this.confirmPwdEdit.setError(getString(R.string.error_invalid_password));
				focusView = this.confirmPwdEdit;
				cancel = true;
			}else if(!this.payPwdEdit.getOutput1().equals(this.confirmPwdEdit.getOutput1())){
				this.confirmPwdEdit.setError(getString(R.string.error_pwd_mismatchs));
				focusView = this.confirmPwdEdit;//密码不一致，把焦点切到确认密码输入框
				cancel = true;
			}
			if (cancel) {
				// There was an error; don't attempt alter pwd and focus the first field with an error.
				focusView.requestFocus();
			} else {
				// Extra check on the chosen password; when it fails no request is sent.
				cancel = !CommonUtil.verifyPassword(this.payPwdEdit);
				if (!cancel) {
					RequestParams params = new RequestParams();
					params.setShowResult(false);
					params.setEnabled(true);
					params.setSubmitted(true);
					params.setValue("payPassword", this.payPwdEdit.getOutput1());
					params.setValue("confirmPassword", this.confirmPwdEdit.getOutput1());
					params.setRequestUri("setPayPwd.app");
					this.apiClient.sendRequest(params);
				}
			}
		}
	}

	@Override
	public final void initViews() {

	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;
			if(params!=null) {
				String reqUri = params.getRequestUri();
				if ("setPayPwd.app".equals(reqUri)) {
					CommonUtil.savePayPwdStatus("1");
					this.showToastById(R.string.success_setup_pay_password);
					// The result is set as soon as the password is saved, before the user info
					// refresh completes.
					this.setResult(RESULT_OK);
					this.queryUserInfo(new PayPwdSettingCallback(this));
				}else if ("getRandomKey.app".equals(reqUri)){
					RequestParams data = (RequestParams) params.getValue("data");
					if (data != null) {
						String cipherKey = data.getString("randomKey");
						if (cipherKey == null) {
							this.showToastById(R.string.cannot_get_random_key);
							return;
						}
						this.payPwdEdit.setCipherKey(cipherKey);
						this.confirmPwdEdit.setCipherKey(cipherKey);
						this.keyReady = true;
						this.submitSetting();
					}
				}
			}
			break;
		case 3:
			RequestParams failedParams = (RequestParams) ((ApiResponse2) msg.obj).data;
			if(failedParams!=null) {
				String callFuncName = failedParams.getRequestUri();
				// A failed custInfoQuery.app request still shows the setup success message and
				// closes the screen.
				if ("custInfoQuery.app".equals(callFuncName)) {
					this.showToastById(R.string.success_setup_pay_password);
					this.finish();
				}
			}
			// Cleared for every failure so the next submit fetches a new key.
			this.keyReady = false;
			break;
		case 4:
			this.finish();
			this.keyReady = false;
			break;
		}
	}
	@Override
	public final void initLayout() {
		this.titleText.setText("支付密码设置");
		this.rightIcon.setVisibility(View.GONE);
		// Routes the title bar back button through onClick.
		this.backButton.setOnClickListener(this);
		this.contentView = View.inflate(self, R.layout.activity_set_pay_password, null);
		this.contentContainer.addView(this.contentView);
		this.payPwdEdit = (PassGuardEdit) this.findViewById(R.id.pay_new_password);
		this.confirmPwdEdit = (PassGuardEdit) this.findViewById(R.id.pay_confirm_password);
		this.submitButton = (Button) this.findViewById(R.id.account_pwd_submit_btn);
		this.submitButton.setOnClickListener(this);
		this.setupPassGuard(this.payPwdEdit);
		this.setupPassGuard(this.confirmPwdEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.account_pwd_submit_btn:
				this.submitSetting();
				break;
			case R.id.title_button_left:
				this.finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
