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

import com.dralelor.net.R;
import com.dralelor.zpay.activity.UserLoginActivity;
import com.dralelor.zpay.activity.UserResetPayPassword;
import com.dralelor.zpay.base.BaseView;
import com.talletia.utils.str.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.PassGuardChecker;
import unnamed.PayPasswordDismissRunnable;
import unnamed.PayPasswordKeyListener;
import unnamed.PayPasswordListener;
import unnamed.PayPasswordShowRunnable;
import unnamed.PayPasswordViewRunnable;
import unnamed.RequestAction;
import unnamed.RequestParams;
import unnamed.ResponseMessage;
import unnamed.SmsCountDownTimer;
import com.qrcode.scan.CommonUtil;
import unnamed.ToastUtil;
import unnamed.UserProfile;

public class PayPasswordView extends BaseView implements View.OnClickListener {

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
	private SmsCountDownTimer countDownTimer;
	private boolean randomKeyReady;
	private PayPasswordListener listener;
	private String smsMode="2";
	private View parentView;
  public PayPasswordView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public PayPasswordView(Context context, View parent, String orderNo, JSONArray items) {
    super(context);
    this.context = context;
    this.parentView=parent;
    this.orderNo=orderNo;
    this.items=items;
    initView();
  }

  public static Context getHostContext(PayPasswordView view) {
    return view.context;
  }

  private void initView() {

    contentView = ((LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
        2130903147, null);
    if (popupWindow == null) {
      payLayout = (LinearLayout) contentView.findViewById(2131100060);
      closeButton = (ImageView) contentView.findViewById(2131100061);

      passwordEdit = (PassGuardEdit) contentView.findViewById(2131100062);
      smsLayout = (LinearLayout) contentView.findViewById(2131100063);
      confirmButton = (Button) contentView.findViewById(2131100066);
      sendCodeButton = (Button) contentView.findViewById(2131100065);
      codeEditText = (EditText) contentView.findViewById(2131100064);

      forgetPasswordView = (TextView) contentView
          .findViewById(2131100067);

      closeButton.setOnClickListener(this);
      confirmButton.setOnClickListener(this);
      sendCodeButton.setOnClickListener(this);
      forgetPasswordView.setOnClickListener(this);
      smsLayout.setVisibility(View.GONE);

      passwordEdit.useNumberPad(false);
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
      int contentH = (int) (screenHeight * 0.703125f);
      popupWindow = new PopupWindow(contentView, -1, contentH);
    }

    sendCodeButton.performClick();
    ((Activity) context).runOnUiThread(new PayPasswordViewRunnable(this));

    payLayout.setOnKeyListener(new PayPasswordKeyListener(this));
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(false);
    popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
  }

//校验输入项
  private boolean validateInput() {
	  boolean validateResult=false;
	try {
	
		String codeText = codeEditText.getText().toString();
		String password=passwordEdit.getOutput1();
		boolean isEmpty = PassGuardChecker.isEmpty(password);

	    if (isEmpty) {
	      showToast(context.getString(2131493201));
	      passwordEdit.requestFocus();
	    } else if (smsLayout.getVisibility() == View.VISIBLE
	        && !CommonUtil.isValidSmsCode(codeText)) {
	      showToast(context.getString(2131493218));
	      codeEditText.requestFocus();
	    } else {
	    	validateResult=true;
	    }
	} catch (Exception e) {
		Logger.error(e);
	}
	return validateResult;
  }

  private void requestVerifyCode() {

    RequestParams params = new RequestParams();
    params.setAction(RequestAction.VERIFY_CODE);
    params.addParam("mobileValidateCode", codeEditText
        .getEditableText().toString());
    params.addParam("mobileNo", mobileNo);
    requestCallback.send(params);
  }
  private void submitPayPassword() {
    if (!randomKeyReady) {
      requestRandomKey();
    } else if (validateInput()) {
      String password = passwordEdit.getOutput1();
      if (listener != null) {
        listener.onSubmit(password, codeEditText.getText().toString());
        dismissPopup();
      }
    }
  }

  private void requestRandomKey() {
    RequestParams params = new RequestParams();
    params.setAction(RequestAction.RANDOM_KEY);
    requestCallback.send(params);
  }
	@Override
	protected final void handleMessage(Message msg) {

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
								passwordEdit.setCipherKey(randomKey);
								randomKeyReady = true;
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
							Logger.error(e);
						}
					}
				} else if (RequestAction.VERIFY_CODE
						.equals(related.getAction())) {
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
					if (data != null) {
						Intent intent = new Intent(context, UserResetPayPassword.class);
						intent.putExtra("mobileNo", mobileNo);
						context.startActivity(intent);
					}
				}
			}
			break;
		case 3:

			if (countDownTimer != null) {
				countDownTimer.cancel();
				codeEditText.setText("");
			}

			randomKeyReady = false;
			ResponseMessage stickyMessage2 = (ResponseMessage) msg.obj;
			RequestParams errparams = (RequestParams) stickyMessage2.params;
			if (errparams != null
					&& errparams.getParam("data") != null) {
				if ("sendMobileValidateCode2.app".equals(errparams.getAction())) {
                    dismissPopup();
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
			JSONObject result = new JSONObject();
			try {
				result.put("errorCode", "003");
				JSONObject errors = new JSONObject();
				errors.put("msg", "会话超时");
				result.put("errors", errors);
			} catch (JSONException e) {
				Logger.error(e);
				break;
			}
			intent.putExtra("result", result.toString());
			break;
		}
	
	}
	public final void dismissPopup() {
		  if(PayView.instance == null) {
		    ((Activity) context).runOnUiThread(new PayPasswordDismissRunnable(this));
      } else {
		    PayView.instance.close();
        ((Activity)context).runOnUiThread(new PayPasswordShowRunnable(this));
      }
		  if (popupWindow != null && popupWindow.isShowing()) {
		      popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131100061: // close
			Logger.info("取消支付");
			dismissPopup();
			break;
		case 2131100065: // send SMS code
			Log.e("msg", "发送短信请求");
			if (orderNo != null) {
				String pOrderNo = orderNo;
				JSONArray pProduct = items;
				UserProfile user = CommonUtil.getLoginUser();
				if (user != null) {
					mobileNo = user.getMobileNo();
					if (countDownTimer == null) {
						countDownTimer = new SmsCountDownTimer(context,
								sendCodeButton, requestCallback);
					}
					countDownTimer.start(true, mobileNo, pOrderNo, items);

				}
			}

			break;
		case 2131100067: // forgot pay password
			if (CommonUtil.getLoginUser()!=null) {
				mobileNo = CommonUtil.getLoginUser().getMobileNo();
				if (StringUtils.isMobileNO(mobileNo)) {
					RequestParams params = new RequestParams();
					params.put("registerType", "2");
					params.put("mobileNo", mobileNo);
					params.put("temptype", "107");
					params.setAction("sendMobileValidateCode.app");
					requestCallback.send(params);
				}else{
					showToast(2131492873);
					context.startActivity(new Intent(context,
							UserLoginActivity.class));
				}
			}else{
				showToast(2131492873);
				context.startActivity(new Intent(context,
						UserLoginActivity.class));
			}

			break;
		case 2131100066: // confirm payment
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
	public void setClickListener(PayPasswordListener l) {
		this.listener = l;
	}
	
}
