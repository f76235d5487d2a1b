/*
 * Shows a bottom popup for entering the payment password on the PassGuardEdit keyboard, with an
 * optional SMS code row, and passes the result to a PasswordInputListener. Opening it clicks the
 * send-code button at once, and a sendMobileValidateCode2.app reply sets smsMode, which decides
 * whether confirm needs the SMS row. Confirm first fetches a random cipher key (getRandomKey.app).
 * Then, by smsMode, it verifies the code (validateMobileCode.app) or hands the password over.
 * Replies arrive in handleMessage: what 2 is dispatched by request URI, while 3 and 4 stop the
 * countdown and drop the key.
 */
package com.dralelor.zpay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.dralelor.zpay.activity.UserLoginActivity;
import com.dralelor.zpay.activity.UserResetPayPassword;
import com.dralelor.zpay.base.BaseView;
import com.talletia.utils.str.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiResponse2;
import unnamed.DimWindowRunnable;
import unnamed.Logger2;
import unnamed.PasswordInputListener;
import unnamed.PayPasswordDismissRunnable;
import unnamed.PayPasswordKeyListener;
import unnamed.RequestParams;
import unnamed.SmsCodeSender;
import com.qrcode.scan.CommonUtil;
import unnamed.ToastUtil;
import unnamed.UserProfile;

public class PayNumPswView extends BaseView implements View.OnClickListener {

	private LinearLayout payLayout;
	private ImageView closeButton;
	private PassGuardEdit passwordEdit;
	private LinearLayout smsLayout;
	private Button sendCodeButton, confirmButton;
	private TextView forgetPasswordView;
	private EditText codeEditText;
	private Context context;
	private View contentView;
	private PopupWindow popupWindow;
  private int screenHeight;
	private String mobileNo;
  private String orderNo;
  private JSONArray items;
  private String serialNo;
	/**
	 * Created on the first send-code click with this view's net client. It is stopped on dismiss
	 * and on the what 3 and 4 messages.
	 */
	private SmsCodeSender countDownTimer;
	/**
	 * Set only once getRandomKey.app returns a key and the cipher key is installed. The what 3 and
	 * 4 messages clear it.
	 */
	private boolean randomKeyReady;
	private PasswordInputListener listener;
	/**
	 * Stays "2" until a sendMobileValidateCode2.app reply says otherwise. "1" shows the SMS row
	 * and verifies the code before submitting. "0" only leads to a toast once the key arrives.
	 */
	private String smsMode="2";
	private View parentView;
  public PayNumPswView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The popup anchors on the activity's decor view, so context must be an Activity or the cast
    // throws ClassCastException.
    this.parentView = ((Activity) context).getWindow().getDecorView();
    initView();
  }

  public PayNumPswView(Context context, View parent) {
    this(context, parent, null, null, null);
  }

  public PayNumPswView(Context context, View parent, boolean numberPad) {
    this(context, parent, null, null, null);
    // The number-pad choice is applied after initView has already set useNumberPad(false) and
    // shown the popup.
    passwordEdit.useNumberPad(numberPad);
  }

  /** orderNo is the SMS template, items its parameters, serialNo the order's serial number. */
  public PayNumPswView(Context context, View parent, String orderNo, JSONArray items, String serialNo) {
    super(context);
    this.context = context;
    this.parentView=parent;
    this.orderNo=orderNo;
    this.items=items;
    this.serialNo=serialNo;
    initView();
  }

  public static Context getHostContext(PayNumPswView view) {
    return view.context;
  }

  public static PassGuardEdit getInputView(PayNumPswView view) {
    return view.passwordEdit;
  }

  public static void setKeyboardVisible(PayNumPswView view, boolean visible) {
    if (visible) {
      view.passwordEdit.StartPassGuardKeyBoard();
    } else {
      view.passwordEdit.StopPassGuardKeyBoard();
    }
  }

  public final void resetInput() {
    passwordEdit.clear();
    codeEditText.setText("");
  }

  private void initView() {

    // The widget lookups and the popup setup run only while popupWindow is null, which holds on
    // the single call each constructor makes.
    contentView = ((LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.pay_num_psw_view, null);
    if (popupWindow == null) {
      payLayout = (LinearLayout) contentView.findViewById(R.id.psw_pay_layout);
      closeButton = (ImageView) contentView.findViewById(R.id.psw_close);

      passwordEdit = (PassGuardEdit) contentView.findViewById(R.id.psw_edit);
      smsLayout = (LinearLayout) contentView.findViewById(R.id.psw_sms_layout);
      confirmButton = (Button) contentView.findViewById(R.id.psw_confirm);
      sendCodeButton = (Button) contentView.findViewById(R.id.psw_send_code);
      codeEditText = (EditText) contentView.findViewById(R.id.psw_sms_code);

      forgetPasswordView = (TextView) contentView
          .findViewById(R.id.psw_forget);

      closeButton.setOnClickListener(this);
      confirmButton.setOnClickListener(this);
      sendCodeButton.setOnClickListener(this);
      forgetPasswordView.setOnClickListener(this);
      smsLayout.setVisibility(View.GONE);

      passwordEdit.useNumberPad(false);
      // Input allows up to 20 of the characters in the input regex, and the match regex wants 6 to
      // 20 of them.
      passwordEdit.setMaxLength(20);
      passwordEdit.setEncrypt(true);
      passwordEdit.setButtonPress(true);
      passwordEdit.setShowPassword(true);
      passwordEdit
          .setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
      passwordEdit
          .setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
      passwordEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
      passwordEdit.setWatchOutside(true);
      passwordEdit.initPassGuardKeyBoard();
      passwordEdit.requestFocus();
      new DisplayMetrics();
      screenHeight = getResources().getDisplayMetrics().heightPixels;
      // The popup is full width (-1 is MATCH_PARENT) and a fixed share of the screen height. For
      // example, 1920 px gives 1350.
      int contentH = (int) (screenHeight * 0.703125f);
      popupWindow = new PopupWindow(contentView, -1, contentH);
    }

    // The send-code click fires at once, so with an orderNo the SMS request goes out as the popup
    // opens.
    sendCodeButton.performClick();
    ((Activity) context).runOnUiThread(new DimWindowRunnable(this));

    payLayout.setOnKeyListener(new PayPasswordKeyListener(this));
    // Focusable, so key events reach the popup's views.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(false);
    popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
  }

//校验输入项
  private boolean validateInput() {
	  // Any exception during the checks leaves the result false.
	  boolean validateResult=false;
	try {
	
		String codeText = codeEditText.getText().toString();
		String password=passwordEdit.getOutput1();
		// The password is checked through CommonUtil, not its text. The SMS code is checked only
		// while the SMS row is visible.
		boolean isEmpty = !CommonUtil.isPasswordEntered(passwordEdit);

	    if (isEmpty) {
	      showToast(context.getString(R.string.hit_pay_pwd_input));
	      passwordEdit.requestFocus();
	    } else if (smsLayout.getVisibility() == View.VISIBLE
	        && !CommonUtil.isValidSmsCode(codeText)) {
	      showToast(context.getString(R.string.error_field_smscode_error));
	      codeEditText.requestFocus();
	    } else {
	    	validateResult=true;
	    }
	} catch (Exception e) {
		Logger2.logError(e);
	}
	return validateResult;
  }

  /**
   * Sends the typed code with mobileNo, which only a send-code or forgot-password click sets. The
   * reply returns through handleMessage.
   */
  private void requestVerifyCode() {

    RequestParams params = new RequestParams();
    params.setRequestUri("validateMobileCode.app");
    params.setValue("mobileValidateCode", codeEditText
        .getEditableText().toString());
    params.setValue("mobileNo", mobileNo);
    netClient.sendRequest(params);
  }
  private void submitPayPassword() {
    // Without a key this call only fetches one, and the key reply calls back here when smsMode is
    // "2".
    if (!randomKeyReady) {
      requestRandomKey();
    } else if (validateInput()) {
      String password = passwordEdit.getOutput1();
      if (listener != null) {
        // The listener gets the password output and the typed code. The popup closes only when a
        // listener is set.
        listener.onPasswordEntered(password, codeEditText.getText().toString(), false);
        dismiss();
      }
    }
  }

  private void requestRandomKey() {
    RequestParams params = new RequestParams();
    params.setRequestUri("getRandomKey.app");
    netClient.sendRequest(params);
  }
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 2:
			ApiResponse2 stickyMessage = (ApiResponse2) msg.obj;
			RequestParams related = (RequestParams) stickyMessage.data;
			// Every branch needs a non-null "data" value in the reply.
			if (related != null && related.getValue("data") != null) {
				if ("getRandomKey.app".equals(related
						.getRequestUri())) {
					RequestParams data = (RequestParams) related
							.getValue("data");
					if (data != null) {
						try {
							String randomKey = data.getString("randomKey");
							if (randomKey == null) {
								showMessageById(R.string.toast_tip_app_error);
							} else {
								// The key goes to the PassGuard field before submitPayPassword
								// reads its output.
								passwordEdit.setCipherKey(randomKey);
								randomKeyReady = true;
								// The key reply resumes the confirm step that asked for it. Mode
								// "1" verifies the code first, and "2" submits directly.
								if (smsMode.equals("1")) {
									if (validateInput()) {
										requestVerifyCode();
									}
								} else if (smsMode.equals("2")) {
									submitPayPassword();
								} else if (smsMode.equals("0")) {
									ToastUtil.showToast(context,
											"未获取到短信验证码", 3000);
								}
							}
						} catch (Exception e) {
							Logger2.logError(e);
						}
					}
				} else if ("validateMobileCode.app"
						.equals(related.getRequestUri())) {
					boolean success = Boolean.parseBoolean(related.getValue(
                            "success").toString());
					// On success the password is submitted. Otherwise the server's msg is toasted
					// and the popup stays open.
					if (success) {
						submitPayPassword();
					} else {

						String errMsg = related.getValue(
                                "msg").toString();
						ToastUtil.showToast(context, errMsg, 2000);
					}
				} else if ("sendMobileValidateCode2.app".equals(related
						.getRequestUri())) {

					RequestParams data = (RequestParams) related
							.getValue("data");
					// A missing result keeps mode "2". Any value other than "1" or "2" leaves the
					// SMS row as it was.
					smsMode = data.getValue("result") != null ? data.getValue("result")
							.toString() : "2";

					if (smsMode.equals("2")) {
						smsLayout.setVisibility(View.GONE);
					} else if (smsMode.equals("1")) {
						smsLayout.setVisibility(View.VISIBLE);
					}

				} else if ("sendMobileValidateCode.app"
						.equals(related.getRequestUri())) {
					RequestParams data = (RequestParams) related
							.getValue("data");
					if (data != null) {
						// The forgot-password reply opens the reset screen with the same mobile
						// number.
						Intent intent = new Intent(context, UserResetPayPassword.class);
						intent.putExtra("mobileNo", mobileNo);
						context.startActivity(intent);
					}
				}
			}
			break;
		case 3:

			if (countDownTimer != null) {
				countDownTimer.stopCountdown();
				// The code box is emptied only when a countdown exists.
				codeEditText.setText("");
			}

			// Dropping the key makes the next confirm fetch a fresh one.
			randomKeyReady = false;
			ApiResponse2 stickyMessage2 = (ApiResponse2) msg.obj;
			RequestParams errparams = (RequestParams) stickyMessage2.data;
			if (errparams != null
					&& errparams.getValue("data") != null) {
				// Only a failure carrying data for the smsMode query closes the popup.
				if ("sendMobileValidateCode2.app".equals(errparams.getRequestUri())) {
                    dismiss();
				}
			}
			break;
		case 4:
			if (countDownTimer != null) {
				countDownTimer.stopCountdown();
				codeEditText.setText("");
			}
			randomKeyReady = false;
			Intent intent = new Intent();
			JSONObject result = new JSONObject();
			try {
				result.put("errorCode", "003");
				JSONObject errors = new JSONObject();
				errors.put("msg", "会话超时");
				result.put("errors", errors);
			} catch (JSONException e) {
				Logger2.logError(e);
				break;
			}
			intent.putExtra("result", result.toString());
			dismiss();
			break;
		}
	
	}
	/**
	 * With no PayView instance the dismiss runnable is posted to the UI thread. Otherwise that
	 * instance shows its popup again. The popup itself is closed only while it is showing.
	 */
	public final void dismiss() {
		  if (countDownTimer != null) {
		      countDownTimer.stopCountdown();
		  }
		  if(PayView.instance == null) {
		    ((Activity) context).runOnUiThread(new PayPasswordDismissRunnable(this));
      } else {
		    PayView.instance.reshowPopup();
      }
		  if (popupWindow != null && popupWindow.isShowing()) {
		      popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.psw_close: // close
			Logger2.logInfo("取消支付");
			dismiss();
			break;
		case R.id.psw_send_code: // send SMS code
			Log.e("msg", "发送短信请求");
			// The send-code click does nothing without an orderNo or a logged-in user. The sender
			// is created once and reused.
			if (orderNo != null) {
				String pOrderNo = orderNo;
				JSONArray pProduct = items;
				UserProfile user = CommonUtil.getLoginUser();
				if (user != null) {
					mobileNo = user.getMobileNo();
					if (countDownTimer == null) {
						countDownTimer = new SmsCodeSender(context,
								sendCodeButton, netClient);
					}
					countDownTimer.sendCodeWithParams(true, mobileNo, pOrderNo, items, serialNo);

				}
			}

			break;
		case R.id.psw_forget: // forgot pay password
			if (CommonUtil.getLoginUser()!=null) {
				mobileNo = CommonUtil.getLoginUser().getMobileNo();
				// A logged-in user without a valid mobile number gets the same tip and login
				// screen as no login.
				if (StringUtils.isMobileNO(mobileNo)) {
					RequestParams params = new RequestParams();
					params.put("registerType", "2");
					params.put("mobileNo", mobileNo);
					params.put("temptype", "107");
					params.setRequestUri("sendMobileValidateCode.app");
					netClient.sendRequest(params);
				}else{
					showMessageById(R.string.notlogin);
					context.startActivity(new Intent(context,
							UserLoginActivity.class));
				}
			}else{
				showMessageById(R.string.notlogin);
				context.startActivity(new Intent(context,
						UserLoginActivity.class));
			}

			break;
		case R.id.psw_confirm: // confirm payment
			// Without a key, confirm only requests one, and the key reply continues the flow. In
			// mode "0", confirm does nothing once a key exists.
			if (!randomKeyReady) {
				requestRandomKey();
			} else {
				if (smsMode.equals("1")) {
					if (validateInput()) {
						requestVerifyCode();
					}
				} else if (smsMode.equals("2")) {
					submitPayPassword();
				}
			}
			break;
			
		}
	}
	public void setClickListener(PasswordInputListener l) {
		this.listener = l;
	}
	
}
