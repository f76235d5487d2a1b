/*
 * Changes the payment password from three PassGuardEdit fields: old, new and confirm. A submit
 * without a key sends a random-key request. Its reply sets the same cipher key on all three
 * fields, sets keyReady and runs submitModify again, which then validates the fields and sends
 * modifyPayPwd.app. On success the pay-password status is saved as "1" and the user info is
 * queried again through a PayPwdModifyCallback. Any failed request clears keyReady, and a second
 * button leads to password recovery or to login.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ApiResponse2;
import unnamed.PayPwdModifyCallback;
import unnamed.RequestParams;

public class PayPwdModifyActivity extends BaseMyFunctionActivity implements View.OnClickListener {

	private PassGuardEdit oldPwdEdit;
	private PassGuardEdit newPwdEdit;
	private PassGuardEdit confirmPwdEdit;
	/**
	 * Whether the three fields share a key from the latest random-key reply; cleared on any
	 * failure and on message 4.
	 */
	private boolean keyReady;
	/**
	 * Mobile number of the logged-in user, read only when the forgot-password button is pressed.
	 */
	private String phoneNumber;

	private void submitModify(){
		if(!this.keyReady){
			requestRandomKey(this.apiClient);
		}else{
			boolean cancel = false;
			View focusView = null;
			// Reset errors.
			this.oldPwdEdit.setError(null);
			this.newPwdEdit.setError(null);
			this.confirmPwdEdit.setError(null);

			// Checks run in the order old, new, match and stop at the first failure, so only one
			// field shows an error at a time.
			if(!CommonUtil.isPasswordValid(this.oldPwdEdit)) {
				this.oldPwdEdit.setError(getString(R.string.error_invalid_password));
				focusView = this.oldPwdEdit;
				cancel = true;
			}else if(!CommonUtil.isPasswordValid(this.newPwdEdit)) {
				this.newPwdEdit.setError(getString(R.string.error_invalid_password));
				focusView = this.newPwdEdit;
				cancel = true;
			}else if(!this.newPwdEdit.getOutput1().equals(this.confirmPwdEdit.getOutput1())){
				this.confirmPwdEdit.setError(getString(R.string.error_pwd_mismatchs));
				focusView = this.confirmPwdEdit;//密码不一致，把焦点切到确认密码输入框
				cancel = true;
			}
			if (cancel) {
				// There was an error; don't attempt alter pwd and focus the first field with an error.
				focusView.requestFocus();
			} else {
				// A further check on the new password once the form checks pass; when it fails
				// nothing is sent.
				cancel = !CommonUtil.verifyPassword(this.newPwdEdit);
				if(!cancel){
					RequestParams params = new RequestParams();
					// Same flag setup as the pay password setting screen: no result display,
					// enabled and submitted.
					params.setShowResult(false);
					params.setEnabled(true);
					params.setSubmitted(true);
					params.setValue("oldPassword", this.oldPwdEdit.getOutput1());
					params.setValue("newPassword", this.newPwdEdit.getOutput1());
					params.setValue("confirmPassword", this.confirmPwdEdit.getOutput1());
					params.setRequestUri("modifyPayPwd.app");
					this.apiClient.sendRequest(params);
				}
			}
		}


	}
	
	@Override
	public final void initViews() {
		this.titleText.setText(this.getResources().getString(R.string.my_change_pay_password));
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;
			if(params!=null) {
				String reqUri = params.getRequestUri();
				if ("modifyPayPwd.app".equals(reqUri)) {
					CommonUtil.savePayPwdStatus("1");
					this.showToastById(R.string.success_setup_pay_password);
					this.queryUserInfo(new PayPwdModifyCallback(this));//额外的回调处理对象
				}else if("getRandomKey.app".equals(reqUri)){
					RequestParams data = (RequestParams) params.getValue("data");
					if (data != null) {
						String cipherKey = data.getString("randomKey");
						if (cipherKey == null) {
							this.showToastById(R.string.cannot_get_random_key);
							// Returns without setting keyReady, so the next submit asks for a key
							// again.
							return;
						}
						this.oldPwdEdit.setCipherKey(cipherKey);
						this.newPwdEdit.setCipherKey(cipherKey);
						this.confirmPwdEdit.setCipherKey(cipherKey);
						this.keyReady = true;
						// This second run takes the validation branch because keyReady was set
						// just before.
						this.submitModify();
					}
				}
			}
			break;
		case 3:
			RequestParams failedParams = (RequestParams) ((ApiResponse2) msg.obj).data;
			if(failedParams!=null) {
				String callFuncName = failedParams.getRequestUri();
				if ("modifyPayPwd.app".equals(callFuncName)) {
				}
			}
			// Reset for every failed request whatever its URI, so a retry fetches a new key first.
			this.keyReady = false;
			break;
		// Message 4 closes the screen and clears the key flag.
		case 4:
			this.finish();
			this.keyReady = false;
			break;
		}
	}
	@Override
	public final void initLayout() {
		View contentView = View.inflate(self, R.layout.activity_modify_pay_password,null);
		this.oldPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.pay_old_password);
		this.newPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.pay_new_password);
		this.confirmPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.pay_confirm_password);
		this.contentContainer.addView(contentView);
		contentView.findViewById(R.id.account_pwd_submit_btn).setOnClickListener(this);
		contentView.findViewById(R.id.user_forget_pay_password_button).setOnClickListener(this);

		this.setupPassGuard(this.oldPwdEdit);
		this.setupPassGuard(this.newPwdEdit);
		this.setupPassGuard(this.confirmPwdEdit);

}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		switch (id) {
			case R.id.account_pwd_submit_btn:
				this.submitModify();
				break;
			case R.id.user_forget_pay_password_button:
				// Recovery needs a logged-in user with a valid mobile number. Either missing case
				// shows the same message and opens login instead, so intent is set on every path
				// before startActivity.
				if(CommonUtil.getLoginUser()!=null) {
					phoneNumber = CommonUtil.getLoginUser().getMobileNo();
					if (StringUtils.isMobileNO(phoneNumber)) {
						intent = new Intent(this, UserForgetPassword.class).putExtra("paytype_key", "payPwd");
					}else {
						this.showToastById(R.string.error_no_investor);
						intent = new Intent(this, UserLoginActivity.class);
					}
				}else {
					this.showToastById(R.string.error_no_investor);
					intent = new Intent(this, UserLoginActivity.class);
				}
				this.startActivity(intent);
				break;
		}

	}

}
