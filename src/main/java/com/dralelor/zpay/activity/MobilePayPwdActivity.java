/*
 * Screen for closing or resetting the mobile payment password. initLayout shows a switch that
 * starts checked and hands row clicks and switch touches to listener classes, which reach rootView
 * through the static getter. verifyPassword and closePayPassword send requests, and handleMessage
 * routes their replies by URI. A verified password opens the second setting step and a closed
 * password unchecks the switch; both then finish this screen. showPasswordPad opens a number pad
 * over rootView.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.PayNumPswView;
import com.dralelor.zpay.view.switchbutton.SwitchButton;

import unnamed.ApiResponse2;
import unnamed.PayPwdClickListener;
import unnamed.PayPwdInputSubmitCallback;
import unnamed.PayPwdTouchListener;
import unnamed.RequestParams;

/**
 * 手机支付密码管理(关闭或重新设置)
 */
public class MobilePayPwdActivity extends BaseMyFunctionActivity {
	private View rootView;
	private LinearLayout switchRow;
	private SwitchButton switchButton;
	/**
	 * Filled in initViews from the logged-in user's real name. verifyPassword sends it, so
	 * initViews must have run first.
	 */
	private String userName;

	public static View getRootView(MobilePayPwdActivity activity) {
		return activity.rootView;
	}

	@Override
	public final void initViews() // 初始化界面
	{
		titleText.setText(R.string.mobilePayPwdConfig);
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
				// A reply counts as success only when it carries a data object; otherwise the
				// screen stays open and the switch is left unchanged.
				if ("closeMobilePayPwd.app".equals(requestParams
						.getRequestUri())) // 关闭手机支付密码
				{
					RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					if (reqParams != null) {
						switchButton.setChecked(false);
						finish();
					}
				} else if ("verifyPwd.app".equals(requestParams.getRequestUri())) // 支付密码校验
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
		rootView = View.inflate(self, R.layout.activity_mobile_pay_pwd, null); // 填充布局
		switchRow = (LinearLayout) rootView.findViewById(R.id.switchRow);
		switchButton = (SwitchButton) rootView.findViewById(R.id.switch_button);

		contentContainer.addView(rootView);// 添加到内容容器

		switchRow.setOnClickListener(new PayPwdClickListener(this));
		// Set checked before the touch listener is attached. It is unchecked only after a
		// successful close reply.
		switchButton.setChecked(true);
		switchButton.setOnTouchListener(new PayPwdTouchListener(this));
	}

	/**
	 * 校验密码
	 * 
	 * @param password
	 */
	public final void verifyPassword(String password) {
		RequestParams requestParams = new RequestParams();// submit复合参数
		requestParams.put("userName", userName);// 姓名
		// Sends type "2" and check type "1", the same values the first setting step uses.
		requestParams.put("pwdType", "2");// 密码类型
		requestParams.put("password", password);// 密码
		requestParams.put("checkType", "1");// 校验类型
		requestParams.setRequestUri("verifyPwd.app");
		requestSender.sendRequest(requestParams);
	}

	/**
	 * 关闭手机支付密码
	 * 
	 * @param payPassword
	 */
	public final void closePayPassword(String payPassword) {
		RequestParams reqParams3 = new RequestParams();// submit复合参数
		reqParams3.put("payPassword", payPassword);
		reqParams3.setRequestUri("closeMobilePayPwd.app");
		requestSender.sendRequest(reqParams3);
	}

	/**
	 * 弹出密码键盘
	 */
	public final void showPasswordPad() {
		// The pad uses rootView as its parent, so initLayout must have run. Each call builds a new
		// pad.
		PayNumPswView payView = new PayNumPswView(self, rootView);// 作为浮层的父视图
		payView.setClickListener(new PayPwdInputSubmitCallback(this));// 设置点击监听器
	}
}
