/*
 * Builds the settings screen inside the base activity's content container and makes this activity
 * the click listener for every row. Tapping the update row sends a request through requestEngine,
 * and the static logout method sends the logout request the same way. Both replies come back to
 * handleMessage with what equal to 2, and the request URI they carry tells them apart. Rows that
 * need an account first call CommonUtil.getLoginUser and open the login screen when it returns
 * null. The logout row is visible only while a user is logged in; initLayout sets this and
 * onResume sets it again.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.CloseDialogClickListener;
import unnamed.Logger2;
import unnamed.ModiPayPwdAction;
import unnamed.PhoneUtil;
import unnamed.RequestParams;
import unnamed.SettingClickListener;
import unnamed.ToastDialog;
import unnamed.ToastUtil;
import unnamed.UpdateClickListener;
import unnamed.UserProfile;

/**
 * Activity 用于设定界面
 */
public class SettingActivity extends BaseMyFunctionActivity implements View.OnClickListener {

	/**
	 * 页面主体域
	 */
	private View mContentView;

	/**
	 * 退出登录域布局
	 */
	private LinearLayout ll_unlogin;
	
	private TextView tv_version_number;

	@Override
	public final void initViews() {
		titleText.setText(R.string.setting);
	}

	@Override
	public final void handleMessage(Message msg) {
		// The base class handles the message first, before this class matches it against its own
		// requests.
		super.handleMessage(msg);

		switch (msg.what) {
		// 成功返回
		case 2:
			Object object = msg.obj;
			if (object instanceof ApiResponse2) {
				// The reply's data is cast to RequestParams, and its request URI shows which
				// request it answers.
				RequestParams returnParam = (RequestParams) ((ApiResponse2) object).data;
				String requestUri = returnParam.getRequestUri();
				if ("logout.app".equals(requestUri)) {
					try {
						String success = returnParam.getString("success");
						// Only the exact string "true" counts as success. Any other value leaves
						// the screen as it is and shows no toast.
						if (success.equals("true")) { // 注销成功,跳转到登录页面
							showToastById(R.string.logout_success);

							Intent intent = new Intent(this, UserLoginActivity.class);
							startActivity(intent);
						} 
					} catch (Exception e) {
						showToastById(R.string.server_error);
						
						// 日志记录
						Logger2.logError(e);
					}
				} else if ("checkUpdate.app".equals(requestUri)) {
					RequestParams data = (RequestParams) returnParam.getValue("data");
					// A reply without a data block is treated as a network failure, and the method
					// returns before any version is compared.
					if (data == null) {
						showToastById(R.string.net_error_try_other);
						return;
					}
					String currentVersion = data.getString("currentVersion");
					String downUrl = data.getString("downUrl");
					String updateContent = data.getString("updateContent");
					String forcedUpdate = data.getString("forcedUpdate");
					
					// An update is offered when the server version is non-empty and differs from
					// the installed version name as text. No numeric compare is done, so "1.2"
					// against "1.10" also offers an update.
					if (!TextUtils.isEmpty(currentVersion) && !currentVersion.equals(PhoneUtil.getVersionName())) {
						// Literal backslash-n sequences in updateContent become real line breaks
						// before the text and version are formatted into the update_content
						// string.
						ToastDialog.show(
								this,
								false,
								getString(R.string.update_content,
										currentVersion, updateContent
												.replace("\\n", "\n")),
								new UpdateClickListener(this,
										currentVersion, downUrl),
								new CloseDialogClickListener(this)).show();
					} else {
						// 已经是最新版本
						ToastUtil.showToast(this,
								getString(R.string.latest_version),
								3000);
					}
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public final void initLayout() {
		//页面主体域
		mContentView = View.inflate(this, R.layout.activity_setting, null);
		
		//版本更新
		View ll_check_update = mContentView.findViewById(R.id.ll_check_update);
		ll_check_update.setOnClickListener(this);
		
		// 关于手指付
		View rl_about = mContentView.findViewById(R.id.rl_about);
		rl_about.setOnClickListener(this);
		
		//修改密码 和 安全级别
		View ll_modify_loginpwd = mContentView.findViewById(R.id.ll_modify_loginpwd);
		ll_modify_loginpwd.setOnClickListener(this);
		View ll_modify_paypwd = mContentView.findViewById(R.id.ll_modify_paypwd);
		ll_modify_paypwd.setOnClickListener(this);
		View ll_set_safe_level = mContentView.findViewById(R.id.ll_set_safe_level);
		ll_set_safe_level.setOnClickListener(this);
		//安全退出
		ll_unlogin = (LinearLayout) mContentView.findViewById(R.id.ll_unlogin);
		ll_unlogin.setOnClickListener(this);
		
		mContentView.findViewById(R.id.setting_version_tip);
		//版本号
		tv_version_number = (TextView) mContentView.findViewById(R.id.tv_version_number);
		tv_version_number.setText("");
		
		// The logout row is hidden when no user is logged in. onResume repeats this check so that
		// a login or logout done on another screen is reflected.
		if (CommonUtil.getLoginUser() == null) {
			ll_unlogin.setVisibility(View.GONE);
		} else {
			ll_unlogin.setVisibility(View.VISIBLE);
		}
		contentContainer.addView(mContentView);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//版本更新
		case R.id.ll_check_update:
			// The update check sends only its URI, and the answer is handled in handleMessage
			// under checkUpdate.app.
			RequestParams request8 = new RequestParams();
			request8.setRequestUri("checkUpdate.app");
			requestEngine.sendRequest(request8);
			break;
			
		//关于手指付
		case R.id.rl_about:
			startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			break;		
			
		//修改登录密码
		case R.id.ll_modify_loginpwd:
			//判断用户是否已经登录
			UserProfile userProfile2 = CommonUtil.getLoginUser();
			if (userProfile2 == null) {
				showToastById(R.string.please_login_first);
				startActivity(new Intent(this, UserLoginActivity.class));
				return;
			}
			
			startActivity(new Intent(this, AlterZpayPasswordActivity.class));
			break;
			
		//修改支付密码
		case R.id.ll_modify_paypwd:
			//判断用户是否已经登录
			UserProfile userProfile3 = CommonUtil.getLoginUser();
			if (userProfile3 == null) {
				showToastById(R.string.please_login_first);
				startActivity(new Intent(this, UserLoginActivity.class));
				return;
			}
			
			// The login-password row opens its screen directly, but this row first calls
			// queryUserInfo and passes it a ModiPayPwdAction.
			queryUserInfo(new ModiPayPwdAction(this));
			break;
			
		//设置手指付安全级别
		case R.id.ll_set_safe_level:
			//判断用户是否已经登录
			UserProfile userProfile4 = CommonUtil.getLoginUser();
			if (userProfile4 == null) {
				showToastById(R.string.please_login_first);
				startActivity(new Intent(this, UserLoginActivity.class));
				return;
			}
			
			startActivity(new Intent(SettingActivity.this, SafetyLevelActivity.class));
			break;
			
		//退出按钮
		case R.id.ll_unlogin:
			// 注销操作
			if (ToastDialog.getInstance() == null) {
				ToastDialog.show(this, false, getResources().getString(R.string.confrim_logout),
					new SettingClickListener(this), null).show();
			}
			break;

		default:
			break;
		}
	}


	/**
	 * 注销登录
	 */
	public static void logout(SettingActivity settingActivity) {
		// Sends the logout request through the given activity's requestEngine. handleMessage opens
		// the login screen when the reply's success value is "true".
		RequestParams requestParams = new RequestParams();
		requestParams.setRequestUri("logout.app");
		settingActivity.requestEngine.sendRequest(requestParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (CommonUtil.getLoginUser() == null) {
			ll_unlogin.setVisibility(View.GONE);
		} else {
			ll_unlogin.setVisibility(View.VISIBLE);
		}
		
	}

}
