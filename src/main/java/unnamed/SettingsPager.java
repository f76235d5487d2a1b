/*
 * Settings page: setupViews inflates the layout, wires each row to onClick, and shows the logout
 * row only while a user is logged in. onResumeView repeats that visibility check and needs
 * setupViews to have run first. The password, forgotten-password and safety-level rows send
 * logged-out users to the login screen. The version-check and logout rows send requests whose
 * replies come back to handleMessage, matched by request URI, and the dialogs they open use
 * listener classes that reach back into hostActivity and logoutRequest here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.activity.AboutUsActivity;
import com.dralelor.zpay.activity.AlterZpayPasswordActivity;
import com.dralelor.zpay.activity.SafetyLevelActivity;
import com.dralelor.zpay.activity.UserLoginActivity;

public final class SettingsPager extends BaseTitleView implements View.OnClickListener {
	/**
	 * Package-private so UpdateConfirmListener3 can start the update service from it.
	 */
	Activity hostActivity;
	private LinearLayout logoutLayout;
	private View view;

	public SettingsPager(Activity activity) {
		super(activity);
		this.hostActivity = activity;
	}

	/**
	 * Static and package-private so LogoutClickListener can send the logout request through this
	 * pager's helper.
	 */
	static void logoutRequest(SettingsPager pager) {
		RequestParams requestParams = new RequestParams();
		requestParams.setRequestUri("logout.app");
		pager.helper.sendRequest(requestParams);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object object = msg.obj;
			if (object instanceof ApiResponse2) {
				RequestParams requestParams = (RequestParams) ((ApiResponse2) object).data;
				if ("logout.app".equals(requestParams.getRequestUri())) {
					try {
						// Only a success value of exactly "true" shows the logged-out toast and
						// opens the login screen; any exception while reading it shows the
						// parse-failed toast instead.
						if (requestParams.getString("success").equals("true")) {
							ToastUtil.showToast(this.activity,R.string.have_logout, 3000);
							this.hostActivity.startActivity(new Intent(
									this.hostActivity, UserLoginActivity.class));
						}
					} catch (Exception e) {
						showToast(R.string.app_parse_response_failed);
						Logger2.logError(e);
					}
				} else if ("checkUpdate.app"
						.equals(requestParams.getRequestUri())) {
					RequestParams data = (RequestParams) requestParams
							.getValue("data");
					// Any version name that differs from the installed one counts as new, compared
					// as plain strings. For example, "2.1" against an installed "2.0" opens the
					// dialog, while an empty currentVersion gives the no-new-version toast.
					final String newVersion = data.getString("currentVersion");
					final String downloadUrl = data.getString("downUrl");
					String updateContent = data.getString("updateContent");
					data.getString("forcedUpdate");
					if (!TextUtils.isEmpty(newVersion)
							&& !newVersion.equals(PhoneUtil.getVersionName())) {
						// Literal backslash-n pairs in the update text become line breaks. The
						// confirm listener receives the version and the URL, and DismissListener
						// only closes the dialog.
						ToastDialog.show(this.hostActivity, false,
								this.hostActivity.getString(R.string.new_version_found, new Object[] { newVersion, updateContent.replace("\\n", "\n") }),
								new UpdateConfirmListener3(this, newVersion, downloadUrl),
								new DismissListener(this)).show();
					} else {
						ToastUtil.showToast(this.hostActivity,
								this.hostActivity
										.getString(R.string.no_new_version), 3000);
					}
				}
			}
			break;
		}
	}

	@Override
	public final boolean isBlocking() {
		// Back handling switches to the home tab and returns true.
		openHomeTab();
		return true;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_change_pwd:
			if (CommonUtil.getLoginUser() != null) {
				this.activity.startActivity(new Intent(this.activity,
						AlterZpayPasswordActivity.class));
			} else {
				showToast(R.string.assets_show_login);
				this.hostActivity.startActivity(new Intent(this.hostActivity,
						UserLoginActivity.class));
			}

			break;
		case R.id.setting_forget_pwd:
			if (CommonUtil.getLoginUser() != null) {
				// Forgot-password goes through queryUserInfo with NoMobilePayPwdAction; if the
				// host is not a BaseNetActivity, the tap is ignored.
				if (this.activity != null && this.activity instanceof BaseNetActivity) {
					((BaseNetActivity) this.activity).queryUserInfo(new NoMobilePayPwdAction(this));
				}
			} else {
				showToast(R.string.assets_show_login);
				this.hostActivity.startActivity(new Intent(this.hostActivity,
						UserLoginActivity.class));
			}

			break;
		case R.id.layout_zpay_safety_level:
			if (CommonUtil.getLoginUser() != null) {
				this.hostActivity.startActivity(new Intent(this.hostActivity,
						SafetyLevelActivity.class));
			} else {
				showToast(R.string.assets_show_login);
				this.hostActivity.startActivity(new Intent(this.hostActivity,
						UserLoginActivity.class));
			}

			break;
		case R.id.layout_setting_version_update:
			// The reply is handled by the checkUpdate.app branch of handleMessage.
			RequestParams requestParams = new RequestParams();
			requestParams.setRequestUri("checkUpdate.app");
			this.helper.sendRequest(requestParams);
			break;
		case R.id.layout_setting_about_us:
			this.hostActivity.startActivity(new Intent(this.hostActivity,
					AboutUsActivity.class));
			break;
		case R.id.logout_layout:
			// Opens the confirmation only when getInstance returns null, so repeated taps do not
			// stack dialogs.
			if (ToastDialog.getInstance() == null) {
				ToastDialog
						.show(this.hostActivity, false, this.hostActivity
								.getResources().getString(
										R.string.confirm_out_login),
								new LogoutClickListener(this), null).show();
			}

			break;
		}
	}

	@Override
	public final void onResumeView() {
		Logger2.logErrorMessage("回到SettingPager-------------onResume()");
		super.onResumeView();
		// Logging in or out on another screen changes this row when the user comes back.
		if (CommonUtil.getLoginUser() != null) {
			this.logoutLayout.setVisibility(View.VISIBLE);
		} else {
			this.logoutLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void setupViews() {
		this.view = View.inflate(this.activity, R.layout.demo_setting_fragment,null);
		this.view.findViewById(R.id.setting_change_pwd).setOnClickListener(this);
		this.view.findViewById(R.id.setting_forget_pwd).setOnClickListener(this);
		this.view.findViewById(R.id.layout_zpay_safety_level).setOnClickListener(this);
		this.view.findViewById(R.id.layout_setting_version_update).setOnClickListener(this);
		this.view.findViewById(R.id.layout_setting_about_us).setOnClickListener(this);
		this.logoutLayout = (LinearLayout) this.view.findViewById(R.id.logout_layout);
		this.logoutLayout.setOnClickListener(this);
		if (CommonUtil.getLoginUser() != null) {
			this.logoutLayout.setVisibility(View.VISIBLE);
		} else {
			this.logoutLayout.setVisibility(View.GONE);
		}

		this.view.findViewById(R.id.layout_setting_gesture_pwd);
		((TextView) this.view.findViewById(R.id.setting_version_name)).setText("");
		// Added to the base class content container last, after every row is wired.
		this.contentContainer.addView(this.view);
	}
}
