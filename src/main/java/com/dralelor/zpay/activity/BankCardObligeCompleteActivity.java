/*
 * Second step of binding a card: shows a masked hint of the phone number, lets the user request an
 * SMS code and sends that code with the card chosen on the previous screen. initLayout reads the
 * choice_bank_card, choice_mobile and oblige_key extras and builds the views; initViews fills the
 * hint and starts a CountdownThread. SmsCodeSender, ObligeHandler, ObligeCompleteClickListener and
 * CountdownThread get this activity and reach its private state through the static accessors. A
 * successful bankCardBind.app reply stores the returned data, broadcasts the bankcard action and
 * finishes both this screen and the first step's activity if it is still registered.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.Timer;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.BankCardInfo;
import unnamed.CountdownThread;
import unnamed.Logger2;
import unnamed.ObligeCompleteClickListener;
import unnamed.ObligeHandler;
import unnamed.RequestParams;
import unnamed.SmsCodeSender;
import unnamed.ToastUtil;

/**
 * 银行卡完善信息
 */
public class BankCardObligeCompleteActivity extends BaseMyFunctionActivity {

    public Timer countdownTimer;
    private String obligeKey;
    /** 选中的银行卡对象 */
    private BankCardInfo bankCardInfo;
    /** 手机号码 */
    private String mobilePhone;
    /** 用户输入的提示信息 */
    private TextView tipText;
    /** 用户输入的短信验证码 */
    private EditText codeEdit;
    /** 用户输入的短信验证码 */
    private String smsCode;
    /** 发送验证码按钮 */
    private Button sendCodeButton;
    /** 提交绑定按钮 */
    private Button submitButton;
    /** 内容视图 */
    private View contentView;
    /** 验证码计数 */
    private SmsCodeSender codeCounter;

    /** 短信验证码发送倒计时，默认60秒 */
    private int countdownSeconds = 60;

    public Handler handler = new ObligeHandler(BankCardObligeCompleteActivity.this);
    private View.OnClickListener clickListener = new ObligeCompleteClickListener(this);

    public static SmsCodeSender getCodeCounter(BankCardObligeCompleteActivity self) {
        return self.codeCounter;
    }

    public static void setCodeSender(BankCardObligeCompleteActivity self, SmsCodeSender codeCounter) {
        self.codeCounter = codeCounter;
    }

    public static Button getSendCodeButton(BankCardObligeCompleteActivity self) {
        return self.sendCodeButton;
    }

    public static String getMobilePhone(BankCardObligeCompleteActivity self) {
        return self.mobilePhone;
    }

    public static ApiClient getRequestClient(BankCardObligeCompleteActivity self) {
        return self.requestClient;
    }

    public static void submitBind(BankCardObligeCompleteActivity self) {
        self.submitBind();
    }

    /**
     * countdownSeconds starts at 60, is read and written by the helper classes through these
     * accessors, and is set to 0 by a what-3 message.
     */
    public static int getCountdownSeconds(BankCardObligeCompleteActivity self) {
        return self.countdownSeconds;
    }

    public static void setCountdownSeconds(BankCardObligeCompleteActivity self, int seconds) {
        self.countdownSeconds = seconds;
    }


    @Override
    public final void initViews() {
        // tipText stays null when initLayout finished the screen early for a missing mobile
        // number, so nothing is filled and no countdown starts.
        if (tipText == null) {
            return;
        }

        tipText.setText(String.format(getResources().getString(R.string.tip_sendcode_mobile),
            CommonUtil.maskText(mobilePhone, 3, 6)));

        // A CountdownThread is started with this activity each time initViews gets past the null
        // check, before any tap on the send-code button.
        new CountdownThread(this).start();
    }

    /**
     * 处理请求结果
     * 
     * @param msg
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                if (msg.obj instanceof ApiResponse2) {
                    RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;

                    // For what 2 the request URI tells a bind reply from a send-code reply.
                    if ("bankCardBind.app".equals(params.getRequestUri())) {
                        // 绑定成功后保存银行卡信息
                    	RequestParams bankListParams = (RequestParams) params.get("data");
                        // The bind reply's data object is stored under per_bank_key, and then the
                        // bankcard action is broadcast.
                        AppPrefs.put2("per_bank_key", bankListParams);
                        //发送广播
                    	Intent intent = new Intent();
                		intent.setAction("bankcard");
                		sendBroadcast(intent);
                        ToastUtil.showToast(this, getResources().getString(R.string.bank_add_tip2), 2000);
                        // Finishing the first step through its static instance, then this screen,
                        // closes both steps of the flow together.
                        if (BankCardObligeActivity.instance != null) {
                            BankCardObligeActivity.instance.finish();
                        }
                        finish();
                    } else if ("sendMobileValidateCode.app".equals(params.getRequestUri())) {
                        ToastUtil.showToast(this,
                                getString(R.string.tip_sendcode_succeed, CommonUtil.maskText(mobilePhone, 3, 6)),
                                3000);
                    }
                }
                break;
            case 3:
                // On what 3 the countdown value is zeroed and, when a sender exists, its countdown
                // stops and the typed code is cleared, so a new code must be entered.
                this.countdownSeconds = 0;
                if (codeCounter != null) {
                    codeCounter.stopCountdown();
                    codeEdit.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验验证码并提交绑定
     */
    private void submitBind() {
        View focusView = null;
        codeEdit.setError(null);
        boolean cancel = false;
        smsCode = codeEdit.getEditableText().toString().trim();
        // A code that fails isValidSmsCode gets an error and focus, and no request is sent.
        if (!CommonUtil.isValidSmsCode(smsCode)) {
            codeEdit.setError(getString(R.string.exception_smscode_invalid));
            focusView = codeEdit;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            RequestParams params = new RequestParams();
            // citProvince and settFlg are sent as fixed values; the bank name, card number and
            // mobile come from the previous screen, and setSafeBankCard forwards oblige_key.
            params.setValue("citProvince", "500");
            params.setValue("branchName", bankCardInfo.getBankName());
            params.setValue("accountNo", bankCardInfo.getBankCardNo());
            params.setValue("settFlg", "1");
            params.setValue("mobilePhone", mobilePhone);
            params.setValue("smsCode", smsCode);
            params.setValue("setSafeBankCard", obligeKey);
            params.setRequestUri("bankCardBind.app");
            // 发送请求
            requestClient.sendRequest(params);
        }
    }

    /**
     * 页面布局
     */
    @Override
    public final void initLayout() {

        // 获取界面参数
        try {
            Intent intent = getIntent();
            this.bankCardInfo = intent.getParcelableExtra("choice_bank_card");
            this.mobilePhone = intent.getStringExtra("choice_mobile");
            this.obligeKey = intent.getStringExtra("oblige_key");
            // With no mobile number the screen finishes and its views are never built; an
            // exception while reading the extras is logged and the layout is built anyway.
            if (this.mobilePhone == null || this.mobilePhone.equals("")) {
                finish();
                return;
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }

        // 设置标题
        titleText.setText(getResources().getString(R.string.addbankcard_info));
        backButton.setOnClickListener(clickListener);

        contentView = View.inflate(self, R.layout.obligebankcard_obligeinfo, null);
        contentContainer.addView(contentView);

        tipText = (TextView) contentView.findViewById(R.id.tvSmsCodeTip);
        codeEdit = (EditText) contentView.findViewById(R.id.etSmsCode);
        sendCodeButton = (Button) contentView.findViewById(R.id.btnSendSmsCode);
        sendCodeButton.setOnClickListener(clickListener);
        submitButton = (Button) contentView.findViewById(R.id.ibSubmit);
        submitButton.setOnClickListener(clickListener);
        // The sender shares the base requestClient and drives the send-code button.
        codeCounter = new SmsCodeSender(this, sendCodeButton, requestClient);

    }

}
