/*
 * Shows a non-cancelable payment dialog with a PassGuardEdit password field, an optional SMS-code
 * row and confirm, cancel, send-code and forgot-password controls. Building the dialog clicks
 * send-code at once; that response sets smsMode, which decides whether an SMS code must be
 * verified. Requests go out through requestCallback, and the answers come back in handleMessage,
 * which continues the confirm flow. That flow fetches a random key, installs it as the cipher key,
 * optionally verifies the SMS code, and then hands the encrypted password to the PayClickListener
 * and dismisses. Errors and timeouts clear the key so the next confirm fetches a new one.
 */
package com.dralelor.zpay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.dralelor.net.R;
import com.dralelor.zpay.activity.UserLoginActivity;
import com.dralelor.zpay.activity.UserResetPayPassword;
import com.dralelor.zpay.base.BaseView;
import com.talletia.utils.str.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayClickListener;
import unnamed.RequestAction;
import unnamed.RequestCallback;
import unnamed.RequestParams;
import unnamed.ResponseMessage;
import unnamed.SmsCountDownTimer;
import com.qrcode.scan.CommonUtil;
import unnamed.ToastUtil;
import unnamed.UserProfile;
import unnamed.Logger;

public class MyPayDialog extends BaseView implements View.OnClickListener {

	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private Context context;
	private Dialog dialog;
	private View contentView;
	private PassGuardEdit passwordEdit;
	private RelativeLayout smsLayout;
	private EditText codeEditText;
	private Button sendCodeButton;
	private String mobileNo;
	/**
	 * True once a random key has been set as the password field's cipher key; cleared in the error
	 * and timeout branches of handleMessage.
	 */
	private boolean randomKeyReady;
	private String orderNo;
	private JSONArray items;

	/**
	 * "1" means the SMS code is verified before submitting, "2" submits the password directly, and
	 * "0" only shows a toast when a key arrives. Set from the send-code response and defaults to
	 * "2".
	 */
	private String smsMode = "2";
	private PayClickListener clickListener;

	private SmsCountDownTimer countDownTimer;
	private Activity activity;

	/**
	 * orderNo and items feed the send-code request issued during initView, so they are stored
	 * before initView builds and shows the dialog.
	 */
	public MyPayDialog(Activity activity, String orderNo, JSONArray items) {
		super(activity);
		this.context = activity;
		this.activity = activity;
		this.orderNo = orderNo;
		this.items = items;
		initView();
	}

	/**
	 * With this constructor orderNo stays null, so the send-code click made in initView sends
	 * nothing.
	 */
	public MyPayDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * mobileNo must already be set by a send-code or forgot-password click; the server's answer
	 * comes back as a VERIFY_CODE response in handleMessage.
	 */
	private void requestVerifyCode(RequestCallback cb) {

		RequestParams rp = new RequestParams();
		rp.setAction(RequestAction.VERIFY_CODE);
		rp.addParam("mobileValidateCode", codeEditText
				.getEditableText().toString());
		rp.addParam("mobileNo", mobileNo);
		cb.send(rp);
	}

	/**
	 * Uses no dialog state; the key it returns is installed by the RANDOM_KEY branch of
	 * handleMessage.
	 */
	private static void requestRandomKey(RequestCallback cb) {
		RequestParams params = new RequestParams();
		params.setAction(RequestAction.RANDOM_KEY);
		cb.send(params);
	}

	private void initView() {
		contentView = View.inflate(context, 2130903099, null);
		dialog = new Dialog(context, 2131427335);
		dialog.setContentView(contentView);

		passwordEdit = (PassGuardEdit) contentView.findViewById(2131099910);
		smsLayout = (RelativeLayout) contentView
				.findViewById(2131099911);
		titleView = (TextView) contentView.findViewById(2131099914);
		confirmButton = (Button) contentView.findViewById(2131099915);
		cancelButton = (Button) contentView.findViewById(2131099916);
		sendCodeButton = (Button) contentView.findViewById(2131099913);
		codeEditText = (EditText) contentView.findViewById(2131099912);
		codeEditText.getText().toString();

		titleView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		// Hidden until a send-code response sets smsMode to "1".
		smsLayout.setVisibility(View.GONE);

		passwordEdit.useNumberPad(false);
		passwordEdit.setMaxLength(20);
		passwordEdit.setEncrypt(true);
		passwordEdit.setButtonPress(true);
		passwordEdit.setShowPassword(true);
		passwordEdit
				.setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
		// The input regex limits which characters can be typed, and the match regex also needs 6
		// to 20 of them, in line with setMaxLength(20).
		passwordEdit
				.setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
		passwordEdit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
		passwordEdit.setWatchOutside(true);
		passwordEdit.initPassGuardKeyBoard();
		// Requests an SMS code as soon as the dialog is built; its response decides smsMode and
		// the SMS row's visibility.
		sendCodeButton.performClick();
		// With both flags off, the dialog closes only through dismissDialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void dismissDialog() {
		// The countdown is stopped first so it stops driving the send-code button after the dialog
		// is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (dialog != null) {
			dialog.dismiss();
			release();
		}
	}

	/**
	 * Clears old errors, then checks the password, and checks the SMS code only while its row is
	 * visible. Focus goes to the last failing field: with an empty password and a bad code, both
	 * show errors and the code field gets focus.
	 */
	private boolean validateInput() {

		View errorView = null;
		boolean hasError = false;
		passwordEdit.setError(null);
		codeEditText.setError(null);
		String codeText = codeEditText.getText().toString();
		passwordEdit.getOutput1();
		boolean isEmpty = !CommonUtil.isPasswordEntered(passwordEdit);
		if (isEmpty) {
			passwordEdit.setError(context.getString(2131493201));
			errorView = passwordEdit;
			hasError = true;
		}
		if (smsLayout.getVisibility() == View.VISIBLE) {
			if (!CommonUtil.isValidSmsCode(codeText)) {
				codeEditText.setError(context
						.getString(2131493218));
				errorView = codeEditText;
				hasError = true;
			}
		}
		if (hasError) {
			errorView.requestFocus();
		}
		return !hasError;
	}

	private void submitPayPassword() {
		// Without a key it only requests one; with smsMode "2" the RANDOM_KEY response calls back
		// into this method.
		if (!randomKeyReady) {
			requestRandomKey(requestCallback);
		} else if (validateInput()) {
			String password = passwordEdit.getOutput1();
			// Without a listener the password is not handed on and the dialog stays open.
			if (clickListener != null) {
				codeEditText.getText().toString();
				clickListener.onPayClick(password);
				dismissDialog();
			}
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		// Each handled message carries a ResponseMessage whose params name the request action; the
		// branches below dispatch on that action.
		switch (msg.what) {
		case 2:
			ResponseMessage stickyMessage = (ResponseMessage) msg.obj;
			RequestParams related = (RequestParams) stickyMessage.params;
			if (related != null && related.getParam("data") != null) {
				if (RequestAction.RANDOM_KEY.equals(related
						.getAction())) {
					RequestParams data = (RequestParams) related
							.getParam("data");
					if (data != null) {
						try {
							String randomKey = data.getString("randomKey");
							if (randomKey == null) {
								showToast(2131492865);
							} else {
								// The key must be installed before getOutput1 is read in
								// submitPayPassword so the output is encrypted with it.
								passwordEdit.setCipherKey(randomKey);
								randomKeyReady = true;
								// Resumes whatever the confirm click started, now that a key is
								// present.
								if (smsMode.equals("1")) {
									if (validateInput()) {
										requestVerifyCode(requestCallback);
									}
								} else if (smsMode.equals("2")) {
									submitPayPassword();
								} else if (smsMode.equals("0")) {
									ToastUtil.showToast(context,
											"未获取到短信验证码", 3000);
								}
							}
						} catch (Exception e) {
							Logger.error(e);
						}
					}
				} else if (RequestAction.VERIFY_CODE
						.equals(related.getAction())) {
					// Only the string "true", in any case, counts as success; any other value
					// shows the server's "msg".
					boolean success = Boolean.parseBoolean(related.getParam(
                            "success").toString());
					if (success) {
						submitPayPassword();
					} else {

						String errMsg = related.getParam(
                                "msg").toString();
						ToastUtil.showToast(context, errMsg, 2000);
					}
				} else if ("sendMobileValidateCode2.app".equals(related
						.getAction())) {

					RequestParams data = (RequestParams) related
							.getParam("data");
					// A missing "result" falls back to "2"; values other than "1" and "2" leave
					// the SMS row as it was.
					smsMode = data.getParam("result") != null ? data.getParam("result")
							.toString() : "2";

					if (smsMode.equals("2")) {
						smsLayout.setVisibility(View.GONE);
					} else if (smsMode.equals("1")) {
						smsLayout.setVisibility(View.VISIBLE);
					}

				} else if ("sendMobileValidateCode.app"
						.equals(related.getAction())) {
					RequestParams data = (RequestParams) related
							.getParam("data");
					// For forgot-password, once the code is sent the reset screen opens with the
					// same mobile number.
					if (data != null) {
						context.startActivity(new Intent(context,
								UserResetPayPassword.class).putExtra(
								"mobileNo", mobileNo));
					}
				}
			}
			break;
		case 3:

			// Clears the countdown and the typed code, and drops the key so the next confirm
			// fetches a new one.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				codeEditText.setText("");
			}

			randomKeyReady = false;
			ResponseMessage stickyMessage2 = (ResponseMessage) msg.obj;
			RequestParams errparams = (RequestParams) stickyMessage2.params;
			if (errparams != null
					&& errparams.getParam("data") != null) {
				// Only a failed send-code request closes the dialog; other failures leave it open
				// for a retry.
				if ("sendMobileValidateCode2.app".equals(errparams.getAction())) {
					dismissDialog();
				}
			}
			break;
		case 4:
			if (countDownTimer != null) {
				countDownTimer.cancel();
				codeEditText.setText("");
			}
			randomKeyReady = false;
			Intent intent = new Intent();
			// Builds an error object with errorCode "003" and a session-timeout message, stores it
			// as the Intent's "result" extra, then closes the dialog.
			JSONObject result = new JSONObject();
			try {
				result.put("errorCode", "003");
				JSONObject errors = new JSONObject();
				errors.put("msg", "会话超时");
				result.put("errors", errors);
			} catch (JSONException e) {
				Logger.error(e);
			}
			intent.putExtra("result", result.toString());
			dismissDialog();
			break;
		}
	}

	/**
	 * True only while a dialog exists and is on screen.
	 */
	public final boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131099913: // send SMS code
			Log.e("msg", "发送短信请求");
			// Without an order number no code is requested. The timer is created once and reused,
			// and start receives the mobile number, order number and items.
			if (orderNo != null) {
				String pOrderNo = orderNo;
				JSONArray pProduct = items;
				UserProfile user = CommonUtil.getLoginUser();
				if (user != null) {
					mobileNo = user.getMobileNo();
					if (countDownTimer == null) {
						countDownTimer = new SmsCountDownTimer(activity,
								sendCodeButton, requestCallback);
					}
					countDownTimer.start(true, mobileNo, pOrderNo, items);
				}
			}

			break;
		case 2131099914: // forgot pay password
			// Needs a logged-in user with a valid mobile number; otherwise the user sees a toast
			// and is sent to the login screen.
			if (CommonUtil.getLoginUser() != null) {
				mobileNo = CommonUtil.getLoginUser().getMobileNo();
				if (StringUtils.isMobileNO(mobileNo)) {
					RequestParams params = new RequestParams();
					params.put("registerType", "2");
					params.put("mobileNo", mobileNo);
					params.put("temptype", "107");
					params.setAction("sendMobileValidateCode.app");
					requestCallback.send(params);
				} else {
					showToast(2131492873);
					context.startActivity(new Intent(context,
							UserLoginActivity.class));
				}
			} else {
				showToast(2131492873);
				context.startActivity(new Intent(context,
						UserLoginActivity.class));
			}

			break;

		case 2131099915: // confirm
			// The first confirm without a key only fetches one, and handleMessage continues from
			// there. Once a key is set, smsMode "0" does nothing on confirm.
			if (!randomKeyReady) {
				requestRandomKey(requestCallback);
			} else {
				if (smsMode.equals("1")) {
					if (validateInput()) {
						requestVerifyCode(requestCallback);
					}
				} else if (smsMode.equals("2")) {
					submitPayPassword();
				}
			}
			break;
		case 2131099916: // cancel
			Log.e("msg", "取消支付");
			dismissDialog();
			break;
		}
	}

	/**
	 * The listener receives the encrypted password output; it must be set before confirm can
	 * complete a payment.
	 */
	public void setClickListener(PayClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
