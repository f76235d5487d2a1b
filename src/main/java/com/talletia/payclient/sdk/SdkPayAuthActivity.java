/*
 * Runs an authorization screen for the four extras token, source, langid and appid. On resume it
 * sends ssoLogin.app built from those extras; if that fails with error code PPERLG01, it sends
 * custQueryByEnter.app and shows the masked employee data that comes back. handleMessage sorts
 * every reply by msg.what and by its request URI, and the replies decide which of the user-info,
 * SMS and password sections are visible. Submitting is a two-step round trip: a submit without a
 * key calls requestRandomKey, and the getRandomKey.app reply sets that key on all three password
 * fields and then resumes the matching submit. Each outcome ends in finishWithResult, which hands
 * a result string back to the caller.
 */
package com.talletia.payclient.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.talletia.utils.str.StringUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.net.URLEncoder;

import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.PasswordStrengthWatcher;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.SendCodeClickListener;
import unnamed.SmsCodeSender;
import unnamed.SubmitClickListener;
import unnamed.UserIdWatcher;
import unnamed.UserInfoParser;

/**
 * @see SdkPayWayChoiceActivity
 * Unauthorized
 * When login failed, it start the SdkPayAuthActivity to get the authorization.
 */
public class SdkPayAuthActivity extends BaseMyFunctionActivity {

    /**
     * Copied from the launching intent in initViews. onResume and the PPERLG01 fallback each
     * URL-encode all four into a Source/LangId/EMMToken/AppId query string.
     */
    private String authToken, authSource, authLangId, authAppId;
    private View contentView;
    /**
     * These sections' visibility is the screen's state. onResume tests userInfoLayout, and the
     * getRandomKey.app handler tests smsLayout and passwordLayout to choose which submit to
     * resume.
     */
    private LinearLayout userInfoLayout, smsLayout, passwordLayout;
    private EditText userIdEdit, smsCodeEdit;
    private Button sendCodeButton, submitButton;
    private TextView userIdTipText;

    /**
     * The three PassGuard fields share one cipher key, set on all of them together in the
     * getRandomKey.app handler. currentPasswordEdit feeds custEnterAuth.app; newPasswordEdit and
     * passwordConfirmEdit feed custRegistEnterAuth.app as password and payPwd.
     */
    private PassGuardEdit currentPasswordEdit, newPasswordEdit,
            passwordConfirmEdit;
    /**
     * Each watcher is attached to one of the two new-password fields and read in
     * submitRegistration, where a level of 1 from either one blocks the request.
     */
    private PasswordStrengthWatcher payPwdStrengthWatcher,
            loginPwdStrengthWatcher;
    /**
     * True only from a getRandomKey.app reply until the next msg.what 3 or 4. While it is false,
     * both submit methods request a key instead of sending anything.
     */
    private boolean keyPrepared;
    /**
     * Created once in initLayout. Its countdown is stopped whenever a message with what 3 or 4
     * arrives.
     */
    private SmsCodeSender smsTimer;

    // personal data
    private TextView maskedIdText, maskedNameText, maskedCertText,
            groupNameText;
    /**
     * Filled from the custQueryByEnter.app reply and passed unchanged into both submit requests.
     * They stay null until that reply has arrived.
     */
    private String employeeName, employeeId, enterNo; // set it when query by enter

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Case 2 handles replies carrying an ApiResponse2, dispatched on the request URI. Case 3
        // handles failed requests by URI. Case 4 only resets the key and stops the countdown.
        switch (msg.what) {
            case 2:
                ApiResponse2 resultMessage = null;
                if (msg.obj instanceof ApiResponse2) {
                    resultMessage = (ApiResponse2) msg.obj;
                    RequestParams resultParams = (RequestParams) resultMessage.data;
                    // Employee lookup reply: the nested data map supplies the name, enterno and
                    // employeeId kept for later submits, plus the values shown masked.
                    if ("custQueryByEnter.app".equals(resultParams
                            .getRequestUri())) {
                        RequestParams dataParams = (RequestParams) resultParams
                                .getValue("data");
                        employeeName = dataParams.getString("customerNameCN");
                        String customerNo = dataParams
                                .getString("customerNo");
                        dataParams.getString("certType");
                        String certNo = dataParams.getString("certNo");
                        enterNo = dataParams.getString("enterno");
                        employeeId = dataParams.getString("employeeId");

                        // The section is shown only when both enterNo and employeeId are present.
                        // Each masked text falls back to empty when its source value is null.
                        if (enterNo != null && employeeId != null) {
                            userInfoLayout.setVisibility(View.VISIBLE);
                            // Only enterNo 10001 gets a group name; any other value leaves the
                            // text blank.
                            groupNameText
                                    .setText("10001".equals(enterNo) ? "示例控股公司" : "");
                            maskedIdText
                                    .setText(customerNo == null ? "" : FormatUtils.maskString(
                                            employeeId, 4, 4, "*"));
                            maskedNameText
                                    .setText(employeeName == null ? ""
                                            : FormatUtils.maskString(
                                            employeeName, 0, 1, "*"));
                            maskedCertText
                                    .setText(certNo == null ? "" : StringUtils
                                            .numberHide(certNo, 1));
                        } else {
                            showToast("集团编号和用户工号查询为空");
                        }
                    } else if ("validateRegisterId.app"
                            .equals(resultParams.getRequestUri())) {
                        // The ID field is re-enabled and every section hidden before deciding, so
                        // a repeated validation never leaves an earlier section open.
                        userIdEdit.setEnabled(true);
                        smsLayout.setVisibility(View.GONE);
                        passwordLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        smsCodeEdit.setText("");
                        // Registration path: only an ID accepted by UserInfoParser.isPhoneNumber opens the
                        // password section. Any other ID is cleared and has to be typed again.
                        if (UserInfoParser
                                .isPhoneNumber(userIdEdit.getText().toString()))
                        {
                            // The registration tip, the password section and the submit button
                            // appear together. The getRandomKey.app handler later relies on
                            // passwordLayout being visible to route to submitRegistration.
                            userIdTipText.setText(getString(R.string.msg_register_tip));
                            userIdTipText.setVisibility(View.VISIBLE);
                            passwordLayout.setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE);
                        } else {
                            showToastById(R.string.msg_account_error);
                            userIdEdit.setText("");
                        }
                    } else if ("ssoLogin.app".equals(resultParams.getRequestUri()))
                    {
                        // A successful SSO login, custEnterAuth.app or custRegistEnterAuth.app
                        // reply each end the activity with the result success.
                        finishWithResult("success");
                    } else if ("custEnterAuth.app"
                            .equals(resultParams.getRequestUri()))
                    {
                        finishWithResult("success");
                    } else if ("custRegistEnterAuth.app"
                            .equals(resultParams.getRequestUri())) {
                        finishWithResult("success");
                    } else if ("getRandomKey.app"
                            .equals(resultParams.getRequestUri())) {

                        // The key arrives after a submit found keyPrepared false. It is set on all
                        // three fields before any getOutput1 call reads them, and then the submit
                        // that started the round trip runs again, now past its key check.
                        RequestParams dataParams = (RequestParams) resultParams
                                .getValue("data");
                        String key = dataParams.getString("randomKey");
                        keyPrepared = true;

                        currentPasswordEdit.setCipherKey(key);
                        newPasswordEdit.setCipherKey(key);
                        passwordConfirmEdit.setCipherKey(key);
                        // Visibility picks which submit resumes. With the SMS section visible,
                        // custEnterAuth.app is retried. With only the password section visible,
                        // custRegistEnterAuth.app is retried. With neither visible, the key is
                        // only stored.
                        String userId = userIdEdit.getText().toString();
                        // register or activate
                        if (smsLayout.getVisibility() == View.VISIBLE) {
                            submitEnterAuth(userId);
                        } else if (passwordLayout.getVisibility() == View.VISIBLE) {
                            submitRegistration();
                        }
                    }
                }
                break;
            case 3: {
                // Any failure invalidates the key, so the next submit fetches a fresh one before
                // sending.
                keyPrepared = false;
                // The SMS code field is cleared only when a countdown sender exists to be stopped.
                if (smsTimer != null) {
                    smsTimer.stopCountdown();
                    smsCodeEdit.setText("");
                }
                resultMessage = (ApiResponse2) msg.obj;
                RequestParams resultParams = (RequestParams) resultMessage.data;
                // A failed SSO login with code PPERLG01 falls back to the employee lookup, using
                // the same encoded credentials. Any other code, including a missing one, ends the
                // activity with fail.
                if ("ssoLogin.app".equals(resultParams.getRequestUri())) {
                    String errorCode = resultParams.getString("errorCode");
                    if (null != errorCode &&
                            "PPERLG01".equals(errorCode)) {
                        RequestParams query = new RequestParams();
                        String token = authToken;
                        String source = authSource;
                        String langId = authLangId;
                        String appId = authAppId;
                        // Each variable was preset to its raw field, so if an encode call throws,
                        // that value and the ones after it are sent unencoded.
                        try {
                            token = URLEncoder.encode(authToken, "utf-8");
                            source = URLEncoder.encode(authSource, "utf-8");
                            langId = URLEncoder.encode(authLangId, "utf-8");
                            appId = URLEncoder.encode(authAppId, "utf-8");
                        }catch (Exception e){}
                        // For example, source "s 1", langId "zh", token "t" and appId "9" give
                        // Source=s+1&LangId=zh&EMMToken=t&AppId=9, because URLEncoder turns a
                        // space into a plus.
                        String queryData = "Source="+source+"&LangId="+langId+"&EMMToken="+token+"&AppId="+appId;
                        query.setValue("queryData", queryData);
                        query.setRequestUri("custQueryByEnter.app");
                        requestSender.sendRequest(query);
                    }else {
                        finishWithResult("fail");
                    }
                } else if ("custQueryByEnter.app"
                        .equals(resultParams.getRequestUri())) {
                    // A failed employee lookup ends the activity with fail, since no other path
                    // opens the sections from here.
                    finishWithResult("fail");

                } else if ("validateRegisterId.app"
                        .equals(resultParams.getRequestUri())) {
                    userIdEdit.setEnabled(true);
                    smsLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.GONE);
                    smsCodeEdit.setText("");
                    String errorCode = resultParams.getString("errorCode");
                    // Error code APERUR04 opens the SMS section with the activate tip and the
                    // submit button. Any other code clears the typed ID so that it has to be
                    // entered again.
                    if ("APERUR04".equals(errorCode)) {
                        userIdTipText.setText(getString(R.string.msg_activate_tip));
                        userIdTipText.setVisibility(View.VISIBLE);
                        smsLayout.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                    } else {
                        userIdEdit.setText("");
                    }
                } else if ("custEnterAuth.app"
                        .equals(resultParams.getRequestUri())) {
                    // A failed submit clears all three password fields. Because keyPrepared was
                    // already reset above, a retry first fetches a new key.
                    currentPasswordEdit.clear();
                    newPasswordEdit.clear();
                    passwordConfirmEdit.clear();
                } else if ("custRegistEnterAuth.app"
                        .equals(resultParams.getRequestUri())) {
                    currentPasswordEdit.clear();
                    newPasswordEdit.clear();
                    passwordConfirmEdit.clear();
                }
            }
            break;
            case 4:
                // Same reset as the failure case, but without clearing the SMS field or changing
                // any section.
                keyPrepared = false;
                if (smsTimer != null) {
                    smsTimer.stopCountdown();
                }
                break;
        }
    }

    @Override
    public final void initViews() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        authToken = data.getString("token");
        authSource = data.getString("source");
        authLangId = data.getString("langid");
        authAppId = data.getString("appid");
        // If any of the four extras is missing, the activity ends with fail before the SSO login
        // in onResume could use them.
        if (authToken == null || authSource == null || authLangId == null || authAppId == null)
            finishWithResult("fail");
    }

    @Override
    public final void initLayout() {
        Logger2.logErrorMessage("=========SdkPayAuthActivity=========initView()=====");
        titleText.setText(getResources().getString(R.string.title_auth));
        // The layout is added to the base class's container before the findViewById calls below,
        // which find its views only once it is attached.
        contentView = View
                .inflate(self, R.layout.activity_userpwd, null);
        contentContainer.addView(contentView);
        // initialize widgets
        // input user ID
        userInfoLayout = (LinearLayout) findViewById(R.id.userinfo_layout);
        groupNameText = (TextView) findViewById(R.id.group_name_text);
        maskedIdText = (TextView) findViewById(R.id.cert_no_text);
        maskedNameText = (TextView) findViewById(R.id.name_text);
        maskedCertText = (TextView) findViewById(R.id.certno_text);

        userIdEdit = (EditText) findViewById(R.id.username_edit);
        userIdTipText = (TextView) findViewById(R.id.name_tip_text);
        // Helper listeners receive the activity itself. The static getters and submit...For
        // methods near the end take an activity argument and reach these private members for them.
        userIdEdit.addTextChangedListener(new UserIdWatcher(this));
        // SMS code
        smsLayout = (LinearLayout) findViewById(R.id.sms_layout);
        currentPasswordEdit = (PassGuardEdit) findViewById(R.id.pwd_edit);
        passwordLayout = (LinearLayout) findViewById(R.id.pwd_confirm_layout);
        sendCodeButton = (Button) findViewById(R.id.send_code_button);
        smsCodeEdit = (EditText) findViewById(R.id.smscode_edit);
        // Guarded so that a repeated initLayout reuses the existing countdown sender.
        if (smsTimer == null) {
            smsTimer = new SmsCodeSender(this, sendCodeButton, requestSender);
        }
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));

        newPasswordEdit = (PassGuardEdit) findViewById(R.id.pwd_new_edit);
        passwordConfirmEdit = (PassGuardEdit) findViewById(R.id.pwd_new_confirm_edit);
        submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // init password widgets
        currentPasswordEdit.useNumberPad(false);
        // All three fields take at most 20 characters of letters, digits and the listed symbols.
        // The two new-password fields also need a full match of 6 to 20 such characters, which
        // CommonUtil.isPasswordValid is later asked about.
        currentPasswordEdit.setMaxLength(20);

        currentPasswordEdit.setEncrypt(true);
        currentPasswordEdit.setButtonPress(true);
        currentPasswordEdit.setShowPassword(true);
        currentPasswordEdit
                .setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
        currentPasswordEdit
                .setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        currentPasswordEdit.EditTextAlwaysShow(true);
        currentPasswordEdit.initPassGuardKeyBoard();
        // password strength tip text
        TextView loginPwdStrengthTip = (TextView) findViewById(R.id.pwd_new_tip);
        TextView payPwdStrengthTip = (TextView) findViewById(R.id.pwd_new_confirm_tip);


        newPasswordEdit.useNumberPad(false);
        newPasswordEdit.setMaxLength(20);
        newPasswordEdit.setEncrypt(true);
        newPasswordEdit.setButtonPress(true);
        newPasswordEdit.setShowPassword(true);
        newPasswordEdit
                .setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
        newPasswordEdit
                .setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
        newPasswordEdit
                .setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        newPasswordEdit.setWatchOutside(true);
        // The watcher on newPasswordEdit writes to pwd_new_tip and the one on passwordConfirmEdit
        // to pwd_new_confirm_tip. Their levels are read together in submitRegistration.
        loginPwdStrengthWatcher = new PasswordStrengthWatcher(this,
                newPasswordEdit, loginPwdStrengthTip);
        newPasswordEdit.addTextChangedListener(loginPwdStrengthWatcher);
        newPasswordEdit.EditTextAlwaysShow(true);
        newPasswordEdit.initPassGuardKeyBoard();

        passwordConfirmEdit.useNumberPad(false);
        passwordConfirmEdit.setMaxLength(20);
        passwordConfirmEdit.setEncrypt(true);
        passwordConfirmEdit.setButtonPress(true);
        passwordConfirmEdit.setShowPassword(true);
        passwordConfirmEdit
                .setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");
        passwordConfirmEdit
                .setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
        passwordConfirmEdit
                .setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        passwordConfirmEdit.setWatchOutside(true);

        passwordConfirmEdit.EditTextAlwaysShow(true);
        payPwdStrengthWatcher = new PasswordStrengthWatcher(this,
                passwordConfirmEdit, payPwdStrengthTip);
        passwordConfirmEdit.addTextChangedListener(payPwdStrengthWatcher);
        passwordConfirmEdit.EditTextAlwaysShow(true);

        passwordConfirmEdit.initPassGuardKeyBoard();

        // Keep widgets invisible at first
        userInfoLayout.setVisibility(View.GONE);
        // Every section starts hidden, so the first onResume finds userInfoLayout GONE and sends
        // the SSO login.
        smsLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        userIdTipText.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resends ssoLogin.app on every resume until the employee section has been made visible by
        // a custQueryByEnter.app reply.
        if (userInfoLayout.getVisibility() == View.GONE) {
            RequestParams query = new RequestParams();
            String token = authToken;
            String source = authSource;
            String langId = authLangId;
            String appId = authAppId;
            try {
                token = URLEncoder.encode(authToken, "utf-8");
                source = URLEncoder.encode(authSource, "utf-8");
                langId = URLEncoder.encode(authLangId, "utf-8");
                appId = URLEncoder.encode(authAppId, "utf-8");
            }catch (Exception e){}
            String queryData = "Source="+source+"&LangId="+langId+"&EMMToken="+token+"&AppId="+appId;
            query.setValue("ssoLoginData", queryData);
            query.setRequestUri("ssoLogin.app");
            requestSender.sendRequest(query);
        }
    }

    /**
     * @param userId validate the user id
     */
    public static void validateRegisterId(SdkPayAuthActivity activity, String userId) {
        // The reply is handled in handleMessage under validateRegisterId.app, and it opens either
        // the password section or, on APERUR04, the SMS section.
        RequestParams params = new RequestParams();
        params.setValue("registerType", "2");
        params.setValue("userId", userId);
        params.setRequestUri("validateRegisterId.app");
        activity.requestSender.sendRequest(params);
    }

    /**
     * upload entered info to the server
     *
     * @param userId the user id
     */
    private void submitEnterAuth(String userId) {
        // Without a key this call only requests one. The getRandomKey.app reply calls it again
        // while the SMS section is visible.
        if (!keyPrepared) {
            requestRandomKey(requestSender);
        } else {
            // The password is read only after the cipher key has been set, and an empty output
            // stops the request with a toast.
            String password = currentPasswordEdit.getOutput1();
            if (FormatUtils.isEmpty(password)) {
                showToastById(R.string.msg_password_empty);
            } else {
                RequestParams params = new RequestParams();
                params.setValue("registerType", "2");
                params.setValue("userId", userId);
                params.setValue("password", password);
                // These values come from the employee lookup and are still null if that reply
                // never arrived.
                params.setValue("enterno", enterNo);
                params.setValue("employeeId", employeeId);
                params.setValue("employeeName", employeeName);
                params.setRequestUri("custEnterAuth.app");
                requestSender.sendRequest(params);
            }
        }
    }

    /**
     * get the entered the sms number and upload
     */
    private void submitRegistration() {
        // Same two-step pattern as submitEnterAuth: the first call fetches a key, and the
        // getRandomKey.app reply re-enters here when only the password section is visible.
        if (!keyPrepared) {
            requestRandomKey(requestSender);
        } else {
            // A null text becomes an empty string before the SMS-code check.
            String smscode = smsCodeEdit.getText().toString();
            if (smscode == null) {
                smscode = "";
            }
            // The checks run in a fixed order: SMS code, regex match of both passwords, strength,
            // then difference. Each one returns after its own toast.
            if (!CommonUtil.isValidSmsCode(smscode)) {
                showToastById(R.string.msg_validate_code_error);
                return;
            }

            // These two reads serve only the equality check below; the request reads getOutput1
            // again for the values it sends.
            String password = newPasswordEdit.getOutput1();
            String passwordConfirm = passwordConfirmEdit.getOutput1();
            if (!CommonUtil.isPasswordValid(newPasswordEdit)
                    || !CommonUtil.isPasswordValid(passwordConfirmEdit)) {
                showToastById(R.string.msg_password_error);
                return;
            }
            // A level of 1 from either watcher rejects both passwords, even if the other one is
            // stronger.
            if (payPwdStrengthWatcher.getLevel() == 1
                    || loginPwdStrengthWatcher.getLevel() == 1) {
                showToastById(R.string.msg_strong_password);
                return;
            }
            // the pay password must differ from the login password
            if (password.equals(passwordConfirm)) {
                showToastById(R.string.msg_password_same);
                return;
            }
            // The user ID is read again from the field at send time.
            RequestParams params = new RequestParams();
            params.setValue("registerType", "2");
            params.setValue("userId", userIdEdit.getText().toString());
            params.setValue("password", newPasswordEdit.getOutput1());
            params.setValue("payPwd", passwordConfirmEdit.getOutput1());
            params.setValue("enterno", enterNo);
            params.setValue("employeeId", employeeId);
            params.setValue("employeeName", employeeName);
            params.setValue("mobileValidateCode", smscode);
            params.setRequestUri("custRegistEnterAuth.app");
            requestSender.sendRequest(params);
        }
    }

    /**
     * These static accessors expose private widgets, and the private submit methods, to code that
     * holds an activity reference.
     */
    public static TextView getTipText(SdkPayAuthActivity activity) {
        return activity.userIdTipText;
    }

    public static LinearLayout getCodeLayout(SdkPayAuthActivity activity) {
        return activity.smsLayout;
    }

    public static LinearLayout getPayPwdLayout(SdkPayAuthActivity activity) {
        return activity.passwordLayout;
    }

    /**
     * userId is not used; submitRegistration reads the ID field itself.
     */
    public static void submitRegistrationFor(SdkPayAuthActivity activity,
                                      String userId) {
        activity.submitRegistration();
    }

    public static void submitEnterAuthFor(SdkPayAuthActivity activity, String userId) {
        activity.submitEnterAuth(userId);
    }

    /**
     * Any result other than success gets the failure toast. Both cases return RESULT_OK with the
     * string under sdkauthresult, which SdkPayWayChoiceActivity reads in onActivityResult.
     */
    private void finishWithResult(String result) {

        if (result.equalsIgnoreCase("success")){
            showToast("激活成功");
        }else {
            result.equalsIgnoreCase("fail");
            showToast("激活失败！");
        }

        Intent intent = new Intent();
        intent.putExtra("sdkauthresult", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static Button getSubmitButton(SdkPayAuthActivity activity) {
        return activity.submitButton;
    }

    public static EditText getUserIdInput(SdkPayAuthActivity activity) {
        return activity.userIdEdit;
    }

    public static SmsCodeSender getSmsTimer(SdkPayAuthActivity activity) {
        return activity.smsTimer;
    }
}
