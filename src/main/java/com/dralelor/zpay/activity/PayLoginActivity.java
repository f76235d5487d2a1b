/*
 * Signs the user in to the payment side with a phone number and a password typed into a
 * PassGuardEdit, then reports the outcome to the calling screen through the "clicker_key" extra: 1
 * after a successful login, 0 on back or reset. A login needs a server random key first. A click
 * without one sends getRandomKey.app, and the success reply sets that key as the password field's
 * cipher key and goes straight on to requestLogin. keyReady is the flag shared by these steps; it
 * is cleared when either request fails, so the next click fetches a new key. A cached
 * "account;image" pair prefills the masked account and the avatar.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.PayLoginClickListener;
import unnamed.PayLoginTextWatcher;
import unnamed.RequestParams;
import unnamed.Resettable;
import unnamed.UserInfoParser;

public class PayLoginActivity extends BaseMyFunctionActivity implements
		Resettable {
	private Button loginButton;
	private ImageView headImage;
	private EditText accountEdit;
	/**
	 * True once a random key has been set as the password field's cipher key; a failed login or
	 * key request sets it back to false.
	 */
	private boolean keyReady;
	/**
	 * Unmasked account read from the cache, sent in place of the field text while the field still
	 * shows its masked form.
	 */
	private String savedAccount;
    private PassGuardEdit passwordEdit;
	/**
	 * Built at field initialisation with this activity, so it already exists when initLayout
	 * attaches it to the button.
	 */
	private View.OnClickListener loginClickListener = new PayLoginClickListener(this);
	
	/**
	 * Writes the code into the launching intent and always reports RESULT_OK, so the caller tells
	 * success (1) from cancel (0) only by the "clicker_key" extra.
	 */
	private void setClickerResult(int result){
		Intent intent = this.getIntent();
		intent.putExtra("clicker_key", result);
		this.setResult(RESULT_OK,intent);
	}

    @Override
    public final void initViews() {
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 2 is handled as a reply and code 3 as a failure; both are routed by the request URI
        // stored on the returned params.
        switch (msg.what) {
            case 2:
                Object obj = msg.obj;
                if (obj instanceof ApiResponse2) {
                    RequestParams reqParams = (RequestParams) ((ApiResponse2) obj).data;
                    String callFuncName = reqParams.getRequestUri();
                    if ("login.app".equals(callFuncName)) {
                        RequestParams retParams = (RequestParams)reqParams.getValue("data");
                        // Login counts as successful only when the reply carries a "data" object;
                        // without it the screen stays open.
                        if(retParams!=null){
                            setClickerResult(1);
                            finish();
                        }
                    } else if ("getRandomKey.app".equals(callFuncName)) {
                        requestGetRandomKeyCallback(reqParams);
                    }
                }
                break;
            case 3:
                RequestParams reqParams2 = (RequestParams) ((ApiResponse2) msg.obj).data;
                String failedCallFuncName = reqParams2.getRequestUri();
                if ("login.app".equals(failedCallFuncName)) {
                    requestLoginCallback(reqParams2);
                } else if ("getRandomKey.app".equals(failedCallFuncName)) {
                    requestGetRandomKeyFailedCallback(reqParams2);
                }
                break;
        }

    }

    @Override
    public final void initLayout() {
        this.callback = this;
        this.titleBar.setVisibility(View.GONE);
        View contentView = View.inflate(self, R.layout.activity_pay_login, null);
        this.contentContainer.addView(contentView);
        this.headImage = (ImageView) this.findViewById(R.id.user_head_image);
        this.accountEdit = (EditText) this.findViewById(R.id.user_account_edit);
        this.passwordEdit = (PassGuardEdit) this.findViewById(R.id.user_password_edit);
        this.loginButton = (Button) this.findViewById(R.id.user_login_button);
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.setupPassGuard(this.passwordEdit);

        this.accountEdit.addTextChangedListener(new PayLoginTextWatcher(this));
        // The cached value has the form "<account>;<image url>", as written by the personal
        // information screen after an avatar upload: args[0] is the account and args[1] the avatar
        // address, while a value with no ';' gives one part and is ignored.
        String headImageStr = (String)AppPrefs.get2("cache_app_user_headimg", null);
        if(headImageStr!=null){
            String[] args = headImageStr.split(";");
            if(args.length>1){
                this.savedAccount = args[0];
                // The account is shown masked and the avatar loaded only for a phone number, but
                // savedAccount is kept either way.
                if(UserInfoParser.isPhoneNumber(this.savedAccount)){
                    this.accountEdit.setText(CommonUtil.maskText(this.savedAccount, 3, 6));
                    this.apiClient.displayImage(this.headImage,args[1]);
                }
            }
        }
    }

	private void requestLogin(){
        EditText accountText = this.accountEdit;
		// Reset errors.
		accountEdit.setError(null);
		this.passwordEdit.setError(null);
		String account = this.accountEdit.getText().toString();
		// Any '*' in the field is taken to mean the prefilled masked text was left as it was, so
		// the cached account is sent instead of what is shown.
		if(!UserInfoParser.isBlank(account)&&account.contains("*")){
			account = this.savedAccount;
		}
		String accountStr = account;
		boolean cancel = false;
		View focusView = null;
        // Only the first failing check is reported: a bad password hides any account error.
        if(!CommonUtil.isPasswordValid(this.passwordEdit)){
            this.passwordEdit.setError(getString(R.string.error_incorrect_password));
            focusView = this.passwordEdit;
            cancel = true;
        }else if (!UserInfoParser.isPhoneNumber(accountStr)) {
			accountText.setError(getString(R.string.error_invalid_account));
			focusView = accountText;
			cancel = true;
		}
		if (cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
		} else {
			RequestParams params = new RequestParams();
			params.put("loginType", "2");
			params.put("userId", accountStr);
			// The password goes out as the field's output under the cipher key from the random-key
			// reply, which is why login waits for keyReady.
			params.put("password", this.passwordEdit.getOutput1());
			params.setRequestUri("login.app");
            this.apiClient.sendRequest(params);
		}
	}

	
	/**
	 * A click without a key only asks for one; the login itself then runs from the key reply, not
	 * from this method.
	 */
	public void UserPageLogin(View view) {
		if(!this.keyReady){
			requestRandomKey(this.apiClient);
		}else{
			// 键盘已经加载好了，执行登录请求
			if(this.isInputValid()){
				// 密码格式正常，请求登录
				this.requestLogin();;
			}
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
			this.setClickerResult(0);
			this.finish();

	    	return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reset ends the screen with the same cancel result as the back key.
	 */
	@Override
	public void reset() {
		this.setClickerResult(0);
		this.finish();
	}



	/**
	 * 检测输入信息是否合法
     */
	private boolean isInputValid() {
		boolean cancel = false;
		View focusView = null;

        if(!CommonUtil.isPasswordValid(this.passwordEdit)){
            this.passwordEdit.setError(getString(R.string.error_invalid_password));
            focusView = this.passwordEdit;
            cancel = true;
        }



		if(cancel) {
			// There was an error; don't attempt login and focus the first
			// form field with an error.
			focusView.requestFocus();
            // Clears the typed password so the user re-enters it after an invalid entry.
            this.passwordEdit.setText("");
			return false;
		}else {
			return true;
		}
	}

	private void requestLoginCallback(RequestParams params){
		// A failed login drops the key, so the next click requests a fresh one before trying
		// again.
		this.keyReady = false;
	}

	/**
	 * Calls requestLogin directly, which repeats the password check and adds the account check; a
	 * missing randomKey shows a message and leaves keyReady false.
	 */
	private void requestGetRandomKeyCallback(RequestParams params){
		RequestParams data = (RequestParams) params.getValue("data");
		if (data != null) {
			String cipherKey = data.getString("randomKey");
			if (cipherKey == null) {
				this.showToastById(R.string.cannot_get_random_key);
				return;
			}
			this.keyReady = true;
			this.passwordEdit.setCipherKey(cipherKey);
			this.requestLogin();
		}
	}

	private void requestGetRandomKeyFailedCallback(RequestParams params){
		this.keyReady = false;
	}

	/**
	 * These static accessors give code outside the class, holding a reference to the activity,
	 * access to its private state and actions.
	 */
	public static boolean isKeyReady(PayLoginActivity key){
		return key.keyReady;
	}

	public static ApiClient getNetHelper(PayLoginActivity key){
		return key.apiClient;
	}

	public static boolean  isInputValid(PayLoginActivity key){
		return key.isInputValid();
	}

	public static void startLogin(PayLoginActivity key){
		key.requestLogin();
	}
	public static EditText getAccountEdit(PayLoginActivity key){
		return key.accountEdit;
	}

	public static ImageView getHeadImage(PayLoginActivity key){
		return key.headImage;
	}
}
