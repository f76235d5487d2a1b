/*
 * Runs the SMS step of a verification flow. It shows the masked mobile number passed in the intent
 * and lets the user request or re-request an SMS code through a SmsCodeSender. Once the agreement
 * box is checked, it submits the entered code as an smsBackfillVerify.app request. Replies come
 * back through handleMessage: a what-2 reply whose success field is "true" opens VerifyActivity5,
 * finishes this screen and marks the user as verified, while a what-3 reply for the same request
 * stops the countdown and clears the code field. mobileNo is read once in createContentView and is
 * used by both the code request and the submit.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.VerifyBaseActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.SmsCodeSender;

public class VerifyActivity3 extends VerifyBaseActivity implements OnClickListener{

    /*
     * 获取验证码
     */
    private void requestSmsCode (){
        // The code field is cleared before each new request, so a code typed for an earlier
        // message is not left in place.
        codeInput.setText("");
        
        // The sender is built once and kept in smsSender, bound to sendCodeButton and
        // requestClient, so later calls reuse the same object and its countdown.
        if(smsSender == null)smsSender = new SmsCodeSender(this,sendCodeButton,requestClient);
        
        // An empty number ends the request with a toast; nothing is sent and no countdown starts.
        if(StringUtils.isEmpty(mobileNo)){
            this.showToast("获取手机号码失败，请返回重试");
            return;
        }else{
            // The number and the fixed "115" argument are handed to the sender as they are.
            smsSender.sendCode(mobileNo,"115");
        }
        
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
        case 2:
            Object subData =  msg.obj;
            if(subData instanceof ApiResponse2){
                RequestParams param = (RequestParams)((ApiResponse2) subData).data;
                // Only the smsBackfillVerify.app reply is acted on; replies to other requests sent
                // through requestClient fall through.
                if("smsBackfillVerify.app".equals(param.getRequestUri())) {
                    String success = param.getString("success");
                    if(success.equals("true")) {
                        // Opening VerifyActivity5 and then finishing keeps this screen off the
                        // back stack, and the verified flag is set only on this path.
                        startActivity(new Intent(VerifyActivity3.this, VerifyActivity5.class));
                        VerifyActivity3.this.finish();
                        CommonUtil.setVerified(true);
                    }
                }
            }
            break;
        case 3:
            RequestParams params = (RequestParams)((ApiResponse2) msg.obj).data;
            if("smsBackfillVerify.app".equals(params.getRequestUri())){
                // In this class the sender is created in createContentView, so this check normally
                // passes and the countdown is stopped before the entered code is cleared.
                if(smsSender != null){
                    smsSender.stopCountdown();
                    codeInput.setText("");
                }
            }
            break;
        }
        
    }

    @Override
    public final View createContentView() {
        View content = View.inflate(this, R.layout.verifyactivity3_layout, null);
        
        checkItems(3);
        
        // Read once here; both requestSmsCode and the submit branch of onClick use this value.
        mobileNo = this.getIntent().getStringExtra("mobileNo");
        
        mobileText = (TextView) content.findViewById(R.id.zflw_mobile);
        // The masked number is appended to the label text already in the layout rather than
        // replacing it.
        mobileText.setText(mobileText.getText()+CommonUtil.maskText(mobileNo,3,6));
        
        agreementCheck = (CheckBox) content.findViewById(R.id.m2_btn_protocol);
        
        codeInput = (EditText) content.findViewById(R.id.zfli_smscode);
        sendCodeButton = (Button) content.findViewById(R.id.zfbt_get_codebtn);
        sendCodeButton.setOnClickListener(this);
        
        content.findViewById(R.id.zfbt_btn_1).setOnClickListener(this);
        content.findViewById(R.id.zflw_agreement).setOnClickListener(this);
        // The sender is created before the isSendSms branch, so both requestSmsCode and
        // startCountdown below have an object to act on.
        if(smsSender == null)smsSender = new SmsCodeSender(this,sendCodeButton,requestClient);
        
        boolean isSendSms = this.getIntent().getBooleanExtra("isSendSms", false);
        
        // With the "isSendSms" extra true a code is requested at once; when the extra is absent or
        // false no SMS is sent and only the countdown is started on the button.
        if(isSendSms){//是否需要获取验证码
            this.requestSmsCode();
        }else{
            if(smsSender != null) smsSender.startCountdown();
        }
        
        return content;
    }
    
    private EditText codeInput;

    private CheckBox agreementCheck;
    
    private TextView mobileText;
    
    private String mobileNo = "";
    
    private Button sendCodeButton;
    
    private SmsCodeSender smsSender;

    @Override
    public void onClick(View arg0) {
        boolean isNext = true;
        switch(arg0.getId()){
        // The code is submitted only when the agreement box is checked and the input passes
        // CommonUtil.isValidSmsCode.
        case R.id.zfbt_btn_1:
            if(agreementCheck.isChecked()){
                if(!CommonUtil.isValidSmsCode(codeInput.getText().toString())){
                    codeInput.setError(getString(R.string.verify_sms_code_tip));
                    codeInput.requestFocus();
                    // isNext false skips the submit below while the error stays shown on the
                    // field.
                    isNext = false;
                }
                
                if(isNext){
                    // Same empty-number check as in requestSmsCode; it returns before any request
                    // is built.
                    if(StringUtils.isEmpty(mobileNo)){
                        this.showToast("获取手机号码失败，请返回重试");
                        return;
                    }else{
                        RequestParams  params = new RequestParams();
                        params.put("mobileNo", mobileNo);
                        params.put("smsVerifyCode", codeInput.getText().toString());
                        params.setRequestUri("smsBackfillVerify.app");
                        // The reply is handled asynchronously in handleMessage under the
                        // smsBackfillVerify.app URI.
                        requestClient.sendRequest(params);
                    }
                }
            }else{
                this.showToastById(R.string.agreement_selecter_tip);
            }
            break;
        case R.id.zfbt_get_codebtn:
            this.requestSmsCode();
            break;
        /**跳转到协议界面*/
        case R.id.zflw_agreement:
            Intent ii = new Intent(this, AgreementActivity.class);
            // The agreement screen is opened with fromshortcut set to true, and this screen stays
            // open beneath it.
            ii.putExtra("fromshortcut", true);
            this.startActivity(ii);
            break;
        }
        
    }
}
