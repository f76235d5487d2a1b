/*
 * Shows the confirmation screen reached after verification succeeds. initLayout inflates the
 * layout into contentContainer and fills the holder and account fields from
 * CommonUtil.getLoginUser(), using the masked certificate number and the masked bank account. The
 * single button finishes the activity.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.talletia.utils.str.StringUtils;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.UserProfile;

public class VerifyActivity5 extends BaseMyFunctionActivity implements OnClickListener{

    @Override
    public final void initViews() {
        this.titleText.setText(R.string.tip_account_regist_success_2);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
    }

    @Override
    public final void initLayout() {
        View v = View.inflate(this, R.layout.verifyactivity5_layout, null);
        
        v.findViewById(R.id.zfbt_btn_1).setOnClickListener(this);
        
        accountText = (TextView) v.findViewById(R.id.zflw_accounttext);

        holderText = (TextView) v.findViewById(R.id.zflw_personname);
        
        UserProfile info = CommonUtil.getLoginUser();
        // A null certificate number or bank account falls back to the info_no_4 string instead of
        // masked text; each field is checked on its own.
        if(info.getCertNo() == null){
            holderText.setText(R.string.info_no_4);
        }else{
            holderText.setText(StringUtils.numberHide(info.getCertNo(), 1));
        }
        
        if(info.getBankAccount() == null){
            accountText.setText(R.string.info_no_4);
        }else{
            // maskText is called with 0 and 0 here, unlike the 3 and 6 used for the mobile number
            // in VerifyActivity3.
            accountText.setText(CommonUtil.maskText(info.getBankAccount(), 0, 0));
        }
        
        contentContainer.addView(v);
    }
    
    private TextView accountText;
    
    private TextView holderText;

    @Override
    public void onClick(View arg0) {
        switch(arg0.getId()){
        case R.id.zfbt_btn_1:
            this.finish();
            break;
        }
        
    }
}
