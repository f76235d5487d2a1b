/*
 * Runs the app's launch sequence. It plays a scale animation on the logo and reads optional
 * single-sign-on extras from the launching intent. It then moves through an update check, an
 * optional SSO login request and a check of a stored smartcard support flag. Last, it navigates to
 * the gesture lock, login or main screen. Server replies reach handleMessage with what 2, and what
 * 3 re-enters the smartcard check. Values taken from the update reply, forcedUpdate above all,
 * decide what proceedAfterUpdate does. Static methods that take the activity give other classes
 * access to its private steps and fields.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import unnamed.PhoneUtil;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.globle.FingerApplication;

import java.net.URLEncoder;

import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.GestureLockManager;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.SplashHelper;
import unnamed.SplashStartListener;
import unnamed.SplashUpdateCheckListener;
import unnamed.SupportedPhoneChecker;
import unnamed.ToastDialog;
import unnamed.UpdateCancelListener;
import unnamed.UpdateConfirmListener;
import unnamed.UserInfoParser;
import unnamed.UserProfile;

/**
 * @ClassName: SplashActivity
 * @Description: APP启动的Splash页面
 */
public class SplashActivity extends BaseNetActivity {

	/** 启动图片显示 */
	private LinearLayout logoLayout;

	// 动画相关的内容
	private Animation fadeAnimation;

	// Intent参数
	private String token;
	private String source;
	private String langId;
	private String appId;

	// intent参数转成URL形式参数
	private String ssoLoginData = null;

	// 本地的版本名称
	private String localVersion;

	// 最新版本的更新内容
	private String updateContent;
	// 更新的URL
	private String downloadUrl;
	private String latestVersion;
	private String forcedUpdate;

	@Override
	/**
	 * Description: APP页面创建的时候的相关处理函数 
	 * @param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {

		// 设置不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 启动图片
		setContentView(R.layout.activity_welcome);
		logoLayout = (LinearLayout) findViewById(R.id.welcome_layout);

		// 加载动画
		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_scale);
		// 开始启动图片显示的动画
		scaleAnimation.setAnimationListener(new SplashStartListener(this));
		logoLayout.startAnimation(scaleAnimation);

		// The fade animation is only loaded here and given its listener; nothing in this class
		// starts it.
		fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade);
		fadeAnimation.setAnimationListener(new SplashUpdateCheckListener(this));

		// 读取Intent参数
		readIntentExtras();

		// 获取本地的版本名称
		localVersion = PhoneUtil.getVersionName();
	}

	/**
	 * 读取Intent的参数，并转换成SSO登录所需的URL形式参数
	 */
	private void readIntentExtras() {
		try {
			// A null intent finishes the activity, but onCreate still goes on to read the version
			// name.
			if (getIntent() == null) {
				// 此时认为不是SSO的登录，不需要处理任何其他的参数
				finish();
			} else {
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					token = extras.getString("token");
					source = extras.getString("source");
					langId = extras.getString("langid");
					appId = extras.getString("appid");

					// SSO data is built only when both token and source are non-blank. A missing
					// langId or appId becomes an empty value.
					if (token != null && source != null && token.trim().length() > 0 && source.trim().length() > 0) {
						String encodedToken = token;
						String encodedSource = source;
						String encodedLangId = langId;
						String encodedAppId = appId;
						try {
							encodedToken = URLEncoder.encode(token, "utf-8");
							encodedSource = URLEncoder.encode(source, "utf-8");
							encodedLangId = langId == null ? "" : URLEncoder.encode(langId, "utf-8");
							encodedAppId = appId == null ? "" : URLEncoder.encode(appId, "utf-8");
						} catch (Exception e) {
							Logger2.logError(e);
						}
						// For example, token "a b" and source "x" give
						// "Source=x&LangId=&EMMToken=a+b&AppId=", because URLEncoder turns a space
						// into "+".
						ssoLoginData = "Source=" + encodedSource + "&LangId=" + encodedLangId + "&EMMToken="
								+ encodedToken + "&AppId=" + encodedAppId;
					}
				}
			}
		} catch (Exception e) {
			Logger2.logError(e);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 成功返回
		case 2:
			Object payload = msg.obj;
			if (payload instanceof ApiResponse2) {
				RequestParams returnParam = (RequestParams) ((ApiResponse2) payload).data;
				String requestUri = returnParam.getRequestUri();
				if ("checkUpdate.app".equals(requestUri)) {
					// 获取更新信息
					RequestParams data = (RequestParams) returnParam.getValue("data");
					// A reply without update data skips straight to proceedAfterUpdate.
					if (data == null) {
						proceedAfterUpdate();
						break;
					}
					latestVersion = data.getString("currentVersion");

					// The download URL, content and forced flag are read only when the server
					// version differs from the installed one. Otherwise forcedUpdate keeps its
					// earlier value, which is null on the first check.
					if (!latestVersion.equals(PhoneUtil.getVersionName())) {
						downloadUrl = data.getString("downUrl");
						updateContent = data.getString("updateContent");
						forcedUpdate = data.getString("forcedUpdate");
					} 
					if (!TextUtils.isEmpty(latestVersion) && !latestVersion.equals(localVersion)) {
						ToastDialog.show(this, false, getString(R.string.update_content, latestVersion, updateContent.replace("\\n", "\n")),
								new UpdateConfirmListener(this), new UpdateCancelListener(this)).show();
						
						// For a forced update ("1") the cancel button is relabelled to quit
						// immediately.
						if (forcedUpdate.equals("1")) {
							if (ToastDialog.getInstance() != null) {
								ToastDialog.getInstance().setCancelText(getString(R.string.quit_immediately));
							}
						}
					} else {
						proceedAfterUpdate();
					}
				} else if ("ssoLogin.app".equals(requestUri)) {
					// After the SSO login reply the flow continues. ssoLoginData was cleared when
					// the request was sent, so this pass takes the non-SSO branch.
					proceedAfterUpdate();
				}
			}
			break;
		case 3:
			checkSmartcardFlag();
			break;

		default:
			break;
		}

	}
	
	public static void checkUpdate(SplashActivity splashActivity) {
		RequestParams requestParams = new RequestParams();
		requestParams.setRequestUri("checkUpdate.app");
		splashActivity.requestEngine.sendRequest(requestParams);
	}


	private void proceedAfterUpdate() {
		// 检查下载更新完成后，判断是否登录信息存在
		if (ssoLoginData != null) {
			// 此时认为是需要通过SSO的方式进行登录，此处不需要进行后面的相关操作
			RequestParams requestParams = new RequestParams();
			// 发起网络请求
			requestParams.setValue("ssoLoginData", ssoLoginData);
			requestParams.setRequestUri("ssoLogin.app");
			// Clearing ssoLoginData after sending means the second call, made when the SSO reply
			// arrives, moves on instead of sending the login again.
			requestEngine.sendRequest(requestParams);

			// 已经处理过SSO认证，不需要再次处理
			ssoLoginData = null;
		} else {
			// A blank forcedUpdate or "0" continues to the smartcard check, and "1" finishes and
			// ends the process. Any other value does nothing, so the splash screen stays.
			if (UserInfoParser.isBlank(forcedUpdate) || forcedUpdate.equals("0")) {
				checkSmartcardFlag();
			} else if (forcedUpdate.equals("1")) {
				// APP需要被强制更新
				finish();
				System.exit(0);
			}
		}
	}

	/**
	 * 检查手机是否支持SMARTCARD接口，并进行续后的处理
	 */
	private void checkSmartcardFlag() {
		// An empty stored flag means support has not been determined yet. In that case
		// SupportedPhoneChecker runs with a SplashHelper; otherwise navigation happens at once.
		String supportedPhonesFlag = (String) AppPrefs.get2("supported_phones_smartcard_flag", "");
		if ("".equals(supportedPhonesFlag)) {
			new SupportedPhoneChecker(this, new SplashHelper(this)).execute();
		} else {
			navigateNext();
		}
	}

	public static void runSmartcardCheck(SplashActivity splashActivity) {
		splashActivity.checkSmartcardFlag();
	}

	private void navigateNext() {
		// 设置读取手机配置文件功能
		((FingerApplication) getApplication()).loadPhoneConfig();

		// 已设置手势密码则进入手势密码页面，否则根据登录状态跳转
		if (GestureLockManager.isGesturePasswordSet()) {
			Intent intent = new Intent(this, GesturePwdActivity.class);
			// This extra tells the gesture screen that it was opened from the splash screen.
			intent.putExtra("last_pager_param", "from_welcom");
			startActivity(intent);
			finish();
		} else {
			UserProfile loginInfo = CommonUtil.getLoginUser();
			if (loginInfo == null) {
				CommonUtil.launchActivity(this, UserLoginActivity.class);
			} else {
				CommonUtil.launchActivity(this, MainActivity2.class);
			}
			finish();
		}
	}

	/**
	 * 拦截返回键，使SPLASH页面无法通过返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it cannot close the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static String getLatestVersion(SplashActivity splashActivity) {
		return splashActivity.latestVersion;
	}

	public static String getDownloadUrl(SplashActivity splashActivity) {
		return splashActivity.downloadUrl;
	}

	public static String getForcedUpdate(SplashActivity splashActivity) {
		return splashActivity.forcedUpdate;
	}

	public static void runUpdateContinuation(SplashActivity splashActivity) {
		splashActivity.proceedAfterUpdate();
	}

	public static void runNavigateNext(SplashActivity splashActivity) {
		splashActivity.navigateNext();
	}
}
