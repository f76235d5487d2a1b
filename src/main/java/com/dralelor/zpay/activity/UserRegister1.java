/*
 * First registration step: it collects a phone number and an agreement tick, and asks the server
 * to validate the number before moving on. The next button is wired to UserRegister1NextListener,
 * which receives this activity; the public static setPhone, validateInput and checkPhoneRegistered
 * work on such an instance. A message-2 validateRegisterId.app reply opens UserRegister2 with the
 * phone. A message-3 reply with code APERUR04 shows the server message as a toast.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.UserRegister1NextListener;

/**
 * 注册页面
 * @类名 UserRegister1    
 */
public class UserRegister1 extends BaseMyFunctionActivity{
    private EditText phoneEdit; //获取注册输入框
	private Button nextButton; //下一步
	private CheckBox agreementCheck; //协议
	/**
	 * Held apart from the field text; setPhone must store it before validateInput or
	 * checkPhoneRegistered reads it.
	 */
	private String phone;

	private void goToRegister2(){
    	Intent intent = new Intent(this, UserRegister2.class);
    	// UserRegister2 receives the number under the userPhone key.
    	intent.putExtra("userPhone", phone);
    	startActivity(intent);
    }
    
	public static void checkPhoneRegistered(UserRegister1 userReg,String phone){
    	// A number that fails isMobileNO sends nothing, and no message is shown.
    	if(StringUtils.isMobileNO(phone)){
    		RequestParams rp = new RequestParams();
    		rp.setBsCode("validateRegisterId");
    		rp.put("registerType", "2");
    		rp.put("userId", phone);
    		rp.setRequestUri("validateRegisterId.app");
    		userReg.apiClient.sendRequest(rp);
    	}
    }

	/**
	 * Checks the stored phone, not the field's current text. All three checks run in turn, so a
	 * later failure replaces the earlier error text and focus target; an unchecked agreement
	 * always leaves focus on the checkbox. Returns true only when no check failed.
	 */
	public static boolean validateInput(UserRegister1 userReg) {
        boolean cancel = false;
        View focusView = null;

        // 重置提示
        userReg.phoneEdit.setError(null);

        // 检查
        if (TextUtils.isEmpty(userReg.phone)) {
            userReg.phoneEdit.setError(userReg.getString(R.string.info_hint_mobile_not_null));
            focusView = userReg.phoneEdit;
            cancel = true;
        }

        if (!StringUtils.isMobileNO(userReg.phone)) {
            userReg.phoneEdit.setError(userReg.getString(R.string.info_hint_mobile));
            focusView = userReg.phoneEdit;
            cancel = true;
        }

        if (!userReg.agreementCheck.isChecked()) {
            focusView = userReg.agreementCheck;
            Toast.makeText(userReg, "必须同意此协议", 3).show();
            cancel = true;
        }

        // 设置焦点，返回验证结果
        if (cancel) {
            focusView.requestFocus();
            return false;
        } 
        return true;
	}
	

	
    public void goToProtocal(View v) {
    	Intent intent = new Intent(this, AgreementActivity.class);
    	intent.putExtra("zpayProtocal", true);
		startActivity(intent);
	}
	
	@Override
	public void  initViews() {
		titleText.setText(R.string.user_register1_title);
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            	 Object obj = msg.obj;
            	 if(obj instanceof ApiResponse2){
            		 ApiResponse2 resultMsg = (ApiResponse2)obj;
            		 RequestParams rp = (RequestParams) resultMsg.data;
            		 
            		 if( "validateRegisterId.app".equals( rp.getRequestUri()) ){
            			 // Any message-2 reply for validateRegisterId.app moves on; its data is
            			 // not inspected.
            			 this.goToRegister2();//验证通过，进入下一步注册
                     }
            		 // 获取短信验证码 
                  	 if("sendMobileValidateCode.app".equals( rp.getRequestUri() ) ) {
                  		// This path moves on only when the reply carries a data object.
                  		RequestParams params = (RequestParams)rp.getValue("data");
                  		if(params != null){
                  			this.goToRegister2();
                  		}
                  	 }
            	 }
                 break;
            case 3:
            	ApiResponse2 rrMsg = (ApiResponse2) msg.obj;
            	RequestParams rParam = (RequestParams)rrMsg.data;
            	
            	if( rParam != null && "validateRegisterId.app".equals(rParam.getRequestUri())){
            		// Only code APERUR04 with a non-null message shows a toast; other codes for
            		// this request show nothing here.
            		if(rrMsg.code.equalsIgnoreCase("APERUR04")){
            			Log.e("checkcheck","----------------------------");
                		if(rrMsg.message != null){
                			this.tipHelper.showToast(rrMsg.message);
                		}
            		}
            	}
            	break;
        }
    }

	@Override
	public void initLayout() {
		View view = View.inflate(this, R.layout.activity_user_register1, null);
        
        phoneEdit = (EditText) view.findViewById(R.id.editRegist1PhoneNum);
        nextButton = (Button) view.findViewById(R.id.btnRegister1Next);
        agreementCheck = (CheckBox) view.findViewById(R.id.checkRegister1Agree);
        
        nextButton.setOnClickListener(new UserRegister1NextListener(this));
        this.contentContainer.addView(view);
	}

	public static EditText getPhoneEdit(UserRegister1 userReg1) {
		return userReg1.phoneEdit;
	}

	public static void setPhone(UserRegister1 userReg1, String phone) {
		userReg1.phone = phone;
	}

	public static String getPhone(UserRegister1 userReg1) {
		return userReg1.phone;
	}
	
	
}
