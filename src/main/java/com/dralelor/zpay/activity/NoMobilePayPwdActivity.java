/*
 * Shows two rows, one for changing the pay password and one for setting up the mobile pay
 * password, each with its own click listener. Every onResume sends payPwdStatusQuery.app. The
 * reply in handleMessage stores the mobile status string, which other code reads through the
 * static getter.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.Logger2;
import unnamed.ModifyPayPwdClickListener;
import unnamed.PayPwdSetupClickListener;
import unnamed.RequestParams;

public class NoMobilePayPwdActivity extends BaseMyFunctionActivity {

	private LinearLayout payPwdLayout;
	private LinearLayout mobilePwdLayout;
	/**
	 * Stays empty until the first status reply arrives, so the getter returns "" right after the
	 * screen opens.
	 */
	private String mobilePayPwdStatus = "";   // 手机密码状态
	
	@Override
	public void initViews() {
		titleText.setText(getResources().getString(R.string.more_no_mobile_pwd));
	}

	@Override
	public void initLayout() {
		View layout = View.inflate(self, R.layout.activity_more_nomobile_password, null);
		payPwdLayout = (LinearLayout) layout.findViewById(R.id.linear_pay_pwd);
		mobilePwdLayout = (LinearLayout) layout.findViewById(R.id.linear_mobile_pwd);
		contentContainer.addView(layout);
		
		payPwdLayout.setOnClickListener(new ModifyPayPwdClickListener(this));
		mobilePwdLayout.setOnClickListener(new PayPwdSetupClickListener(this));
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				RequestParams rp = (RequestParams) ((ApiResponse2) obj).data;
				if ("payPwdStatusQuery.app".equals(rp.getRequestUri())) {
					RequestParams data = (RequestParams) rp.getValue("data");
					mobilePayPwdStatus = data.getString("mobilepayPwdStatus");
					Logger2.logErrorMessage(mobilePayPwdStatus);
				}
			}								
			break;
			
		default:
			break;
		}
	}

	/**
	 * The query runs on every resume, not once, so the status is refreshed each time the screen
	 * comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		RequestParams rp = new RequestParams();
		rp.setRequestUri("payPwdStatusQuery.app");
		apiClient.sendRequest(rp);
	}
	
	/**
	 * Returns the last stored value, not a fresh query.
	 */
	public static String getMobilePayPwdStatus(NoMobilePayPwdActivity instance){
		return instance.mobilePayPwdStatus;
	}
}
