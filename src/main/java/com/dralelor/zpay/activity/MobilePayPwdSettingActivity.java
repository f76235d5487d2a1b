/*
 * First step of setting the mobile payment password, which verifies a password with the server
 * before the second step. A click on the submit button opens a number pad over rootView, given a
 * callback object that receives this activity. verifyPassword sends the check, and a verifyPwd
 * reply carrying data opens the second setting step and finishes this screen.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.PayNumPswView;

import unnamed.ApiResponse2;
import unnamed.PayPwdSettingInputCallback;
import unnamed.RequestParams;

/**
 * 手机支付密码设置第一步(输入登录密码)
 */
public class MobilePayPwdSettingActivity extends BaseMyFunctionActivity
		implements View.OnClickListener {
	private View rootView;
	private Button submitButton; // 立即设置按钮
	/**
	 * Set in initViews from the logged-in user's real name. verifyPassword sends it, so initViews
	 * must run first.
	 */
	private String userName;

	@Override
	public final void initViews() // 初始化界面
	{
		titleText.setText(getResources().getString(R.string.mobilePayPwdConfig));
		userName = CommonUtil.getLoginUser().getRealName();
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 response = (ApiResponse2) obj;
				RequestParams requestParams = (RequestParams) response.data;
				// A reply without a data object leaves the user on this screen.
				if ("verifyPwd.app".equals(requestParams.getRequestUri())) // 支付密码校验
				{
					RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					if (reqParams != null) {
						startActivity(new Intent(this,
								MobilePayPwdSetting2Activity.class)); // 切换手机支付密码二次设置页面
						finish();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void initLayout() // 初始化布局
	{
		rootView = View.inflate(self, R.layout.activity_mobile_pay_pwd_set, null); // 填充布局
		submitButton = (Button) rootView.findViewById(R.id.button);

		submitButton.setOnClickListener(this);

		contentContainer.addView(rootView);// 添加到内容容器
	}

	/**
	 * 校验密码
	 * 
	 * @param password
	 */
	public final void verifyPassword(String password) {
		RequestParams requestParams = new RequestParams();// submit复合参数
		requestParams.put("userName", userName);// 姓名
		// Uses the same password type "2" and check type "1" as the password management screen's
		// verification.
		requestParams.put("pwdType", "2");// 密码类型
		requestParams.put("password", password);// 密码
		requestParams.put("checkType", "1");// 校验类型
		requestParams.setRequestUri("verifyPwd.app");
		requestSender.sendRequest(requestParams);
	}

	@Override
	public void onClick(View v) {
		// The pad attaches to rootView, and each click builds a new pad.
		PayNumPswView payView = new PayNumPswView(self, rootView);// 作为浮层的父视图
		payView.setClickListener(new PayPwdSettingInputCallback(this));// 设置点击监听器
	}
}
