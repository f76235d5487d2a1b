/*
 * Logs a user in with a phone number and a PassGuardEdit password. The password field needs a
 * cipher key first: UserPageLogin calls requestRandomKey while randomKeyReady is false, the
 * getRandomKey.app reply sets the key and calls doLogin, and doLogin sends login.app. A login
 * reply with data opens MainActivity2 when a gesture password is set, otherwise
 * GesturePwdActivity, and closes this screen. The phone can be prefilled in masked form from an
 * intent extra or cached preferences, with the full number kept in the phone field.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.ActivityStack;
import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.FormatUtils;
import unnamed.GestureLockManager;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.ToastUtil;
import unnamed.UserInfoParser;
import unnamed.UserLoginPhoneWatcher;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseMyFunctionActivity {
	public EditText phoneEdit;
	private PassGuardEdit passwordEdit;
	private ImageView avatarView;

	/**
	 * Event time of the last back press that only showed the leave toast; it starts at 0, so the
	 * first press with an event time over 1000 ms only toasts.
	 */
	private long lastBackPressTime = 0;
	private String phone;
	/**
	 * True once a getRandomKey.app reply has supplied a key; message 3 handling resets it so the
	 * next attempt fetches a new key.
	 */
	private boolean randomKeyReady;
	
	public static ImageView getAvatarView(UserLoginActivity activity) {
		return activity.avatarView;
	}

	public static ApiClient getApiClient(UserLoginActivity activity) {
		return activity.apiClient;
	}

	private void doLogin(){
		boolean cancel = false;
		View focusView = null;

		phoneEdit.setError(null);
		passwordEdit.setError(null);

		// Store values at the time of the login attempt.
		String phoneStr = phoneEdit.getText().toString();
		// fillPhoneFromIntent may put CommonUtil.maskText text in the field while keeping the full
		// number in phone. Input containing '*' is taken as that text, and the stored number is sent
		// instead.
		if(!UserInfoParser.isBlank(phoneStr) && phoneStr.contains("*")){
			phoneStr = this.phone;
		}
		
		// Check for a valid phone number.
		if (!UserInfoParser.isPhoneNumber(phoneStr)) {
			phoneEdit.setError(getString(R.string.info_hint_mobile));
			focusView = phoneEdit;
			cancel = true;
		} else if (!CommonUtil.isPasswordEntered(passwordEdit)) {
			passwordEdit.setError(getString(R.string.common_password_hint));
			focusView = passwordEdit;
			cancel = true;
		}

		if (cancel) {
			// There was an error; don't attempt login and focus the first form
			// field with an error.
			focusView.requestFocus();
		} else {
            RequestParams rp = new RequestParams();
            rp.put("loginType", "2");
            rp.put("userId", phoneStr);
            // The password is the PassGuardEdit output after setCipherKey has been called with the
            // key from the server.
            rp.put("password", passwordEdit.getOutput1());
            rp.setRequestUri("login.app");
            
            apiClient.sendRequest(rp);
		}
	}
	
	public void RegisterAccount(View v) {
		CommonUtil.launchActivity(this, UserRegister1.class);
	}

	public void UserPageLogin(View view) {
		// Without a key the tap only requests one. Login then continues from the getRandomKey.app
		// branch of handleMessage, not from here.
		if (!this.randomKeyReady) {
			requestRandomKey(apiClient);
		} else {
			boolean cancel = false;
			View focusView = null;

			// 先验证输入框是否为空
			if (FormatUtils.isEmpty(this.phoneEdit.getText().toString())) {
				this.phoneEdit.setError(getString(R.string.error_field_required));
				focusView = this.phoneEdit;
				cancel = true;
			} else if (!CommonUtil.isPasswordEntered(passwordEdit)) {
				passwordEdit.setError(getString(R.string.common_password_hint));
				focusView = passwordEdit;
				cancel = true;
			}

			if (cancel) {
				// There was an error; don't attempt login and focus the first
				// form field with an error.
				focusView.requestFocus();
				
				//输入错误后，清空输入框
				this.passwordEdit.setText("");
			} else {
				doLogin();
			}
		}
	}

	@Override
	public final void initViews() {
	}

	@Override
	public void handleMessage(Message msg) {
		// The base class handles the message first, then this method routes replies by request
		// URI.
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				ApiResponse2 resultMsg = (ApiResponse2) obj;
				RequestParams rp = (RequestParams) resultMsg.data;
				if( "login.app".equals( rp.getRequestUri())){
					RequestParams params = (RequestParams) rp.getValue("data");
					if(params != null){
						
						if(GestureLockManager.isGesturePasswordSet()){
							Intent intent = new Intent(this, MainActivity2.class);
							this.startActivity(intent);
						}else{
							Intent intent = new Intent(this, GesturePwdActivity.class);
							intent.putExtra("last_pager_param", "from_login");
							startActivity(intent);
						}
						this.finish();
					}
				} else if ("getRandomKey.app".equals(rp.getRequestUri())) {
					RequestParams params = (RequestParams) rp.getValue("data");
					if(params != null){
						String randomKey = params.getString("randomKey");
						// A reply without randomKey leaves randomKeyReady false and shows a toast,
						// so the next tap asks for a key again.
						if (randomKey == null) {
							this.showToastById(R.string.login_random_tip);
							return;
						} else {
							this.randomKeyReady = true;
							this.passwordEdit.setCipherKey(randomKey);
						}
						this.doLogin();
					}
				}
			}
			break;
		case 3:
			ApiResponse2 resultMsg = (ApiResponse2) msg.obj;
			RequestParams rp = (RequestParams)resultMsg.data;
			
			if( "login.app".equals( rp.getRequestUri())){
				// On message 3, both login and key requests clear the flag, which forces a new key
				// before the next login attempt.
				this.randomKeyReady = false;
			}else if (rp != null && "getRandomKey.app".equals(rp.getRequestUri())) {
				this.randomKeyReady = false;
			}
			break;
		}
	}

	@Override
	public void initLayout() {
		
		titleBar.setVisibility(View.GONE);
		
		View view = View.inflate(self, R.layout.activity_user_login, null);
		this.contentContainer.addView(view);
		
		this.phoneEdit = ((EditText) this.findViewById(R.id.loginPhoneNumEdit));
		this.passwordEdit = ((PassGuardEdit) this.findViewById(R.id.loginPasswordEdit));
		this.avatarView = (ImageView) this.findViewById(R.id.avatarView);
		
		final String phone = getIntent().getStringExtra("userPhone");
		// This raw value is overwritten below by fillPhoneFromIntent whenever the extra is
		// non-empty.
		this.phoneEdit.setText(phone);
		
		this.setupPassGuard(this.passwordEdit);
		// The watcher is added before fillPhoneFromIntent, so it sees the masked text set there.
		this.phoneEdit.addTextChangedListener(new UserLoginPhoneWatcher(this));
		this.fillPhoneFromIntent(this.getIntent());
	}

	private void fillPhoneFromIntent(Intent intent) {
		if(intent != null && !StringUtils.isEmpty(intent.getStringExtra("userPhone"))){
			String phone = intent.getStringExtra("userPhone");
			this.phone = phone;
			phoneEdit.setText(CommonUtil.maskText(phone,3,6));
			avatarView.setImageResource(R.drawable.zpay_headimg_default);
		}else{
			// The cache holds a phone and an avatar URL separated by ';'. They are used only when
			// the split gives at least two parts and the first part is a valid phone number.
			String phoneno = (String) AppPrefs.get2("cache_app_user_headimg", null);
			if(phoneno != null){
				String[] phoneAndUrl = phoneno.split(";");
				if(phoneAndUrl.length > 1){
					if(UserInfoParser.isPhoneNumber(phoneAndUrl[0])){
						this.phone = phoneAndUrl[0];
						phoneEdit.setText(CommonUtil.maskText(phoneAndUrl[0],3,6));
						apiClient.displayImage(avatarView,phoneAndUrl[1]);
					}
				}
			}
		}
	}
	
	
    public void forgivePassword(View view) {
        Intent intent = new Intent(this, UserForgetPassword.class);
        // "loginPwd" makes UserForgetPassword use the login-password validation request.
        intent.putExtra("paytype_key", "loginPwd");
        startActivity(intent);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: presses at event times 5000 and 5600 differ by 600 ms, so the second press
			// reaches stack.exit(). Presses at 5000 and 6200 differ by 1200 ms, so the second only
			// toasts again and stores 6200.
			if (msg.getEventTime() - lastBackPressTime > 1000) { // 1秒
				lastBackPressTime = msg.getEventTime();
				ToastUtil.showToast(this, R.string.common_leave, 3000);
				return true;
			}
			ActivityStack stack = ActivityStack.getInstance();
			getApplication();
			stack.exit();
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A re-delivered intent refreshes the masked phone and the avatar without recreating the
		// screen.
		this.fillPhoneFromIntent(intent);
	}

}
