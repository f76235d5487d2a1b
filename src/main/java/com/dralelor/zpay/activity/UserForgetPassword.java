/*
 * Starts password recovery for a phone number. initLayout reads which password is being reset from
 * the paytype_key extra, and sendIndentifyCodeToUser sends the phone to the matching validation
 * request. handleMessage then opens UserResetPassword or UserResetPayPassword when the reply's
 * isExist is "0", and shows a toast otherwise. The static instance points at the live screen from
 * initLayout until onDestroy.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ApiResponse2;

/**
 * 忘记密码页面
 * @类名 UserForgetPassword
 */
public class UserForgetPassword extends BaseMyFunctionActivity{

    private EditText phoneEdit;
    private String phone;
    /**
     * Holds "loginPwd" or "payPwd" from the intent; it picks the request URI and therefore which
     * reset screen follows.
     */
    private String payType = null;
    /**
     * Kept from the last validation reply so the sendMobileValidateCode.app branch can also pass
     * it on.
     */
    private String authStatus;
    public static UserForgetPassword instance = null;
    
    
    public void sendIndentifyCodeToUser(View v){
        phone = phoneEdit.getText().toString().trim();
        String phoneStr = phone;
        // An invalid number sends nothing; the error is shown on the field instead.
        if(StringUtils.isMobileNO(phoneStr)){
        	
        	RequestParams rp = new RequestParams();
        	rp.put("registerType", "2");
        	rp.put("userId", phoneStr);
        	if(payType.equals("loginPwd")){
        		rp.setRequestUri("findLoginPwdValidate.app");
        	}else if(payType.equals("payPwd")){
        		rp.setRequestUri("findPayPwdValidate.app");
        	}
        	apiClient.sendRequest(rp);
        }else{
        	phoneEdit.setError(getString(R.string.info_hint_mobile));
        	phoneEdit.requestFocus();
        }
    }

	@Override
	public void initViews() {
		titleText.setText(getResources().getString(R.string.user_forget_password_title));
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 2:
				Object obj = msg.obj;
				if(obj instanceof ApiResponse2){
					ApiResponse2 resultMsg = (ApiResponse2)obj;
					RequestParams rp = (RequestParams) resultMsg.data;
					if("findLoginPwdValidate.app".equals(rp.getRequestUri())){
						RequestParams resultMap = (RequestParams) rp.getValue("data");
						if(resultMap != null){
							String isExist = resultMap.getString("isExist");
							authStatus = resultMap.getString("needCertValidate");
							if(isExist.equals("0")){
								startActivity(new Intent(UserForgetPassword.this, UserResetPassword.class).putExtra("userPhone", phone).putExtra("authStatus", authStatus));
							}else{
								this.showToastById(R.string.user_account_have_exit);
							}
						}
						
						
					}else if("findPayPwdValidate.app".equals(rp.getRequestUri())){
						RequestParams resultMap = (RequestParams) rp.getValue("data");
						if(resultMap != null){
							String isExist = resultMap.getString("isExist");
							authStatus = resultMap.getString("needCertValidate");
							if(isExist.equals("0")){
								// The pay-password path passes only the phone, as mobileNo;
								// authStatus is stored but not forwarded here.
								startActivity(new Intent(UserForgetPassword.this, UserResetPayPassword.class).putExtra("mobileNo", phone));
								
							}else{					
								this.showToastById(R.string.user_account_have_exit);
							}
						}
					}else if("sendMobileValidateCode.app".equals(rp.getRequestUri())){
						RequestParams param = (RequestParams) rp.getValue("data");
						if(param != null){
							// Reuses authStatus from an earlier validation reply, since this reply
							// does not set it.
							startActivity(new Intent(UserForgetPassword.this, UserResetPassword.class).putExtra("userPhone", phone).putExtra("authStatus", authStatus));
						}
					}
				}
				break;
		}
	}

	@Override
	public void initLayout() {
		// Set before the extra is checked, so instance points at this activity even when it
		// finishes right away.
		UserForgetPassword.instance = this;
		try{
			payType = this.getIntent().getStringExtra("paytype_key");
			// Without the extra the screen finishes and returns before inflating, so phoneEdit
			// stays null.
			if(payType == null || payType.equals("")){
				this.finish();
				return;
			}
		}catch(Exception ex){
			Logger2.logError(ex);
		}
		View view = View.inflate(this, R.layout.activity_forget_password, null);
		phoneEdit = (EditText) view.findViewById(R.id.loginPhoneNumEdit);
		
		this.contentContainer.addView(view);
	}

	@Override
	protected void onDestroy() {
		// Clears the static only while it still refers to this object, so a newer instance that
		// already replaced it is kept.
		if(UserForgetPassword.instance == this){
			UserForgetPassword.instance = null;
		}
		super.onDestroy();
	}
	
	

}
