/*
 * Changes the password through a server round trip that first fetches a random cipher key. While
 * keyReady is false, alterLoginPwd asks for the key. The getRandomKey.app reply loads that key
 * into all three PassGuard fields, sets keyReady and, if validateInputs passes, sends
 * modifyLoginPwd.app. A successful change triggers logout.app, and the logout reply sends the user
 * to the login screen and closes this one. Message types 3 and 4 clear keyReady, so the next
 * submit fetches a fresh key.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.RequestParams;

public class AlterZpayPasswordActivity extends BaseMyFunctionActivity{

	private PassGuardEdit oldPwdEdit,newPwdEdit,confirmPwdEdit;
	private boolean keyReady = false;

	@Override
	public final void initViews() {
		titleText.setText(R.string.mine_message_jpush_modify_zpaypw);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object rpcObj = msg.obj;
			if(rpcObj instanceof ApiResponse2){
				ApiResponse2 response2 = (ApiResponse2) rpcObj;
				RequestParams reqParams = (RequestParams)response2.data;
				if("modifyLoginPwd.app".equals(reqParams.getRequestUri())) {
					reqParams = new RequestParams();
					reqParams.setRequestUri("logout.app");
					client.sendRequest(reqParams);
				}else if("logout.app".equals(reqParams.getRequestUri())) {
					showToastById(R.string.winpwd_tip3);
					
					CommonUtil.launchActivity(this, UserLoginActivity.class);
					finish();
				}
				else if("getRandomKey.app".equals(reqParams.getRequestUri())){
					RequestParams param = (RequestParams)reqParams.getValue("data");
					if(param!=null){
						String randomKey = param.getString("randomKey");
						// A reply without a key leaves keyReady false, so the next submit asks for
						// the key again.
						if(randomKey==null) {
							showToastById(R.string.message_net_error_notice);
							return;
						}
						// All three fields need the same key before their outputs are compared or
						// sent.
						oldPwdEdit.setCipherKey(randomKey);
						newPwdEdit.setCipherKey(randomKey);
						confirmPwdEdit.setCipherKey(randomKey);
						keyReady = true;
						if (validateInputs()) {
							requestPasswordChange(oldPwdEdit.getOutput1(), newPwdEdit.getOutput1(), confirmPwdEdit.getOutput1());
						}
					}
				}
			}
			break;
		case 3:
			keyReady = false;
			// The cast has no instanceof check, so type 3 messages are expected to carry an
			// ApiResponse2.
			RequestParams reqParams = (RequestParams)((ApiResponse2) msg.obj).data;
			if(reqParams!=null && "logout.app".equals(reqParams.getRequestUri())){
				showToastById(R.string.oper_success);
				
				CommonUtil.launchActivity(this, UserLoginActivity.class);
				finish();
			}
		
			break;
		case 4:
			keyReady = false;
			break;
		}
	}

	private void requestPasswordChange(String oldPass,String newPass,String newPass2){
		RequestParams reqParams = new RequestParams();
		reqParams.setBsCode("modifyLoginPwd");
		reqParams.put("oldPassword", oldPass);
		reqParams.put("newPassword", newPass);
		reqParams.put("confirmPassword", newPass2);
		reqParams.setRequestUri("modifyLoginPwd.app");
		client.sendRequest(reqParams);
	}
	
	/**
	 * Checks run in this order: old password format, new password format, confirmation match, and
	 * new differs from old. The first failure gets an error and focus. Only when all four pass
	 * does CommonUtil.verifyPassword give the final answer on the new password.
	 */
	private boolean validateInputs() {
		boolean mIsPass = false;
		
		View failedView = null;
		// Clears errors from an earlier attempt so that only the current failure shows.
		oldPwdEdit.setError(null);
		newPwdEdit.setError(null);
		confirmPwdEdit.setError(null);
		mIsPass = (CommonUtil.isPasswordValid(oldPwdEdit));
		if (!mIsPass) {
			oldPwdEdit.setError(getString(R.string.pgverify_rule));
			failedView = oldPwdEdit;
		} else if(!(mIsPass = (CommonUtil.isPasswordValid(newPwdEdit)))) {
			newPwdEdit.setError(getString(R.string.pgverify_rule));
			failedView = newPwdEdit;
		} else {
			if(!(mIsPass = (newPwdEdit.getOutput1().equals(confirmPwdEdit.getOutput1())))){
				confirmPwdEdit.setError(getString(R.string.error_incorrect_confirm_password));
				failedView = confirmPwdEdit;
			}else {
				mIsPass = (!oldPwdEdit.getOutput1().equals(
						newPwdEdit.getOutput1()));
				if (!mIsPass) {
					newPwdEdit.setError(getString(R.string.error_dumplicated_password));
					failedView = newPwdEdit;
				}
			}
		}
		
		if (!mIsPass) failedView.requestFocus();
		else {
			mIsPass = CommonUtil.verifyPassword(newPwdEdit);
		}
		return mIsPass;
	}

	@Override
	public final void initLayout() {
		View contentView = View.inflate(this, R.layout.activity_alter_zpay_password, null);
		oldPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.et_OldZpayPassword);
		newPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.et_NewZpayPassword);
		confirmPwdEdit = (PassGuardEdit) contentView.findViewById(R.id.et_ConfirmZpayPassword);
		setupPassGuard(oldPwdEdit);
		setupPassGuard(newPwdEdit);
		setupPassGuard(confirmPwdEdit);
		contentContainer.addView(contentView);
	}
	
	public void alterLoginPwd(View v){
		// The first tap only fetches the key; the submit then happens in the getRandomKey.app
		// reply, so the user does not have to tap twice.
		if (!keyReady){
			requestRandomKey(client);
		}else {
			if (validateInputs()) {
				requestPasswordChange(oldPwdEdit.getOutput1(), newPwdEdit.getOutput1(), confirmPwdEdit.getOutput1());
			}
		}
	}
}
