/*
 * Lists two login-password options, change and forgot, and routes each by login state. Without a
 * logged-in user both show an error and open the login screen. Otherwise change opens the change
 * screen and forgot queries the user info with a NoMobilePwdAction, and no messages are handled.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.NoMobilePwdAction;

public class PwdSettingActivity extends BaseMyFunctionActivity implements View.OnClickListener {

	private View rootView;
	private LinearLayout alterPwdLayout;
	private LinearLayout forgetPwdLayout;


	@Override
	public final void initViews() {
		this.titleText.setText(this.getResources().getString(R.string.accomount_manage_header));
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
	@Override
	public final void initLayout() {

		this.rootView = View.inflate(self, R.layout.activity_password_setting, null);
		this.alterPwdLayout = (LinearLayout)rootView.findViewById(R.id.layout_alter_pwd);
		this.forgetPwdLayout = (LinearLayout)rootView.findViewById(R.id.layout_forget_pwd);
		this.alterPwdLayout.setOnClickListener(this);
		this.forgetPwdLayout.setOnClickListener(this);
		this.contentContainer.addView(this.rootView);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		int id = v.getId();
		switch (id) {
			case R.id.layout_alter_pwd:// 修改登录密码
			if(CommonUtil.getLoginUser()!=null) {
				intent = new Intent(this,AlterZpayPasswordActivity.class);
				this.startActivity(intent);
			}else {
				this.showToastById(R.string.error_no_investor);
				intent = new Intent(this, UserLoginActivity.class);
				this.startActivity(intent);
			}

				break;
			case R.id.layout_forget_pwd://忘记登录密码
			if(CommonUtil.getLoginUser()!=null) {
				if(this != null && this instanceof BaseNetActivity){
					// The next step runs in NoMobilePwdAction once the user info query returns,
					// not here.
					this.queryUserInfo(new NoMobilePwdAction(this));
				}
			}else {
				this.showToastById(R.string.error_no_investor);
				intent = new Intent(this, UserLoginActivity.class);
				this.startActivity(intent);
			}
				break;
		}
	}
}
