/*
 * Runs the amount-backfill step of verification. It shows the bank name and a masked card number
 * taken from intent extras and lets the user type an amount. After the agreement box is checked
 * and CommonUtil.isValidAmount accepts the text, it sends the amount as a bankBackfillVerify.app
 * request. The reply arrives in handleMessage, where a what-2 response for that URI with success
 * "true" opens VerifyActivity5, finishes this screen and marks the user verified.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.VerifyBaseActivity;
import com.talletia.utils.str.StringUtils;

import java.text.DecimalFormat;

import unnamed.RequestParams;
import unnamed.ApiResponse2;

public class VerifyActivity4 extends VerifyBaseActivity implements OnClickListener{

    private EditText amountInput;
    
    private CheckBox agreementCheck;
    
    private TextView bankNameText;
    
    private TextView cardNoText;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
        case 2:
            Object subData =  msg.obj;
            if(subData instanceof ApiResponse2){
                RequestParams param = (RequestParams)((ApiResponse2) subData).data;
                // Only the bankBackfillVerify.app reply is handled; a success value other than
                // "true" leaves the user on this screen.
                if("bankBackfillVerify.app".equals(param.getRequestUri())) {
                    String success = param.getString("success");
                    if(success.equals("true")) {
                        startActivity(new Intent(VerifyActivity4.this, VerifyActivity5.class));
                        VerifyActivity4.this.finish();
                        CommonUtil.setVerified(true);
                    }
                }
            }
            break;
        }
        
    }

    @Override
    public final View createContentView() {
        View content = View.inflate(this, R.layout.verifyactivity4_layout, null);
        
        checkItems(3);
        
        amountInput = (EditText) content.findViewById(R.id.zfli_fillmoney);
        agreementCheck = (CheckBox) content.findViewById(R.id.m2_btn_protocol);
        bankNameText = (TextView) content.findViewById(R.id.zflw_bankname);
        cardNoText = (TextView) content.findViewById(R.id.zflw_cardnum);
        
        String bankName = this.getIntent().getStringExtra("bankName");
        String bankCardNo = this.getIntent().getStringExtra("bankCardNo");
        
        // Each label is filled only when its extra is non-empty; otherwise the layout's own text
        // stays.
        if(!StringUtils.isEmpty(bankName)){
            bankNameText.setText("银行："+bankName);
        }
        if(!StringUtils.isEmpty(bankCardNo)){
            // The card number is shown only in the form numberHide returns for argument 1, never
            // in full.
            String cardNo = StringUtils.numberHide(bankCardNo, 1);
            cardNoText.setText("卡号："+cardNo);
        }
        
        
        
        content.findViewById(R.id.zfbt_btn_1).setOnClickListener(this);
        content.findViewById(R.id.zflw_agreement).setOnClickListener(this);
        return content;
    }

    @Override
    public void onClick(View arg0) {
        boolean isNext = true;
        switch(arg0.getId()){
        case R.id.zfbt_btn_1:
            if(agreementCheck.isChecked()){
                // The amount must pass isValidAmount; on failure the field shows the
                // bank_account_error text, takes focus and nothing is sent.
                if(!CommonUtil.isValidAmount(amountInput.getText().toString())){
                    amountInput.setError(getString(R.string.bank_account_error));
                    amountInput.requestFocus();
                    isNext = false;
                }
                
                if(isNext){
                    // Parsing relies on isValidAmount having accepted the text above; the double
                    // is then rendered with exactly two decimals, so "12.5" is sent as "12.50" and
                    // "3" as "3.00".
                    double amount = Double.valueOf(amountInput.getText().toString());
                    java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
                    String newAmount = df.format(amount); 
                    RequestParams params = new RequestParams();
                    // Only the formatted amount goes into this request; no bank or card field is
                    // sent with it.
                    params.put("amount",newAmount);
                    params.setRequestUri("bankBackfillVerify.app");
                    requestClient.sendRequest(params);
                    
                }
                
            }else{
                // Without the agreement box checked no validation runs and nothing is sent.
                this.showToast("请勾选同意开通《快捷支付》");
            }
            break;
        /**跳转到协议界面*/
        case R.id.zflw_agreement:
            Intent ii = new Intent(this, AgreementActivity.class);
            ii.putExtra("fromshortcut", true);
            this.startActivity(ii);
            break;
        }
        
    }
}
