/*
 * Starts an SDK payment request. It reads the order serial number, app digest and SSO extras,
 * registers a receiver for the result_cancel broadcast, then tries ssoLogin.app and falls back to
 * autoLogin.app or to PayLoginActivity. A PPERLG01 failure launches SdkPayAuthActivity, and a
 * success result from it retries the SSO login. Outcomes go back to the caller through
 * finishWithStatus under sdkpayresult. After a successful login, clickerKey becomes 1 and the
 * masked user details and avatar are shown.
 */
package com.talletia.payclient.sdk;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.PayLoginActivity;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.broadcastreceiver.PayResultReceiver;
import com.talletia.utils.str.StringUtils;

import java.net.URLEncoder;

import unnamed.BankCardManager;
import unnamed.InitThread;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.Resettable;
import unnamed.NetMessageHandler;
import unnamed.ApiResponse2;
import unnamed.UserProfile;
import unnamed.UserInfoParser;

public class SdkPayWayChoiceActivity extends BaseMyFunctionActivity implements
        Resettable {

    private ImageView logoImage;
    /**
     * Holds only the PayResultReceiver, which is registered in initLayout and unregistered in
     * onDestroy.
     */
    private BankCardManager resultReceiverHolder;

    private String orderSerialNo;
    private String appDigest;
    private String authToken, source, langId, appId;
    private TextView userInfoText;

    /**
     * Stays -1 until a login succeeds. A successful ssoLogin.app or autoLogin.app reply sets it to
     * 1, and the login screen's result sets it to its clicker_key extra, which defaults to -1.
     */
    private int clickerKey = -1;

    /**
     * These static accessors give helper classes that receive the activity access to its private
     * state and to finishWithStatus.
     */
    public static String getOrderSerialNo(SdkPayWayChoiceActivity activity) {
        return activity.orderSerialNo;
    }

    public static void finishWithStatusFor(SdkPayWayChoiceActivity activity, String status) {
        activity.finishWithStatus(status);
    }

    public static String getAppDigest(SdkPayWayChoiceActivity activity) {
        return activity.appDigest;
    }

    public static ImageView getLogoImage(SdkPayWayChoiceActivity activity) {
        return activity.logoImage;
    }

    public static int getClickerKey(SdkPayWayChoiceActivity activity) {
        return activity.clickerKey;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initLayout() {
        callback = this;
        resultReceiverHolder = new BankCardManager();
        Logger2.logInfo("\n=======register Pay BroadCast======");
        resultReceiverHolder.payResultReceiver = new PayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("result_cancel");
        // Only this app, which holds its signature permission, can send it.
        registerReceiver(resultReceiverHolder.payResultReceiver, filter, "com.qrcode.scan.permission.APP_BROADCAST", null);

        titleBar.setVisibility(View.GONE);
        View beginPayView = View.inflate(self,
                R.layout.activity_sdk_pay, null);
        contentContainer.addView(beginPayView);
        try {
            // Missing extras, or a missing orderserialno or appdigest, end the activity with fail
            // before any login. Token, source, langid and appid may be absent; they only change
            // which path startSsoLogin takes.
            if (getIntent() == null || getIntent().getExtras() == null) {
                finishWithStatus("fail");
                return;
            }
            Bundle bundle = getIntent().getExtras();
            orderSerialNo = bundle.getString("orderserialno");
            bundle.getString("ex_mode");
            appDigest = bundle.getString("appdigest");
            authToken = bundle.getString("token");
            source = bundle.getString("source");
            langId = bundle.getString("langid");
            appId = bundle.getString("appid");

            if (appDigest == null || orderSerialNo == null)
            {
                finishWithStatus("fail");
                return;
            }

                logoImage = (ImageView) findViewById(R.id.logoImage);
                userInfoText = (TextView) findViewById(R.id.userInfoText);
                startSsoLogin();
        } catch (Exception exc) {
            Logger2.logError(exc);
        }

        // Reached only when no early return fired; an exception inside the try is logged and still
        // falls through to here.
        new InitThread(this).start();
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Case 2 handles successful login replies by URI, and case 3 handles failures.
        switch (msg.what) {
            case 2:
                ApiResponse2 resultMessage = null;
                if (msg.obj instanceof ApiResponse2) {
                    resultMessage = (ApiResponse2) msg.obj;
                    RequestParams resultParams = (RequestParams) (resultMessage).data;
                    // get the login status
                    if ("ssoLogin.app".equals(resultParams.getRequestUri())) {
                        // A successful ssoLogin.app still needs CommonUtil to hold a logged-in
                        // user with an ID; without one the code falls back to autoLogin.
                        String userId = CommonUtil.getLoginUser() == null ? null : CommonUtil.getLoginUser().getUserId();
                        if (userId != null) {
                            //重置clicker_key
                            clickerKey = 1;
                            showUserInfo();
                        } else {
                            showToast("APP程序内部错误");
                            autoLogin();
                        }
                    } else if ("autoLogin.app".equals(resultParams
                            .getRequestUri())) {
                        //重置clicker_key
                        clickerKey = 1;
                        showUserInfo();
                    }

                }
                break;
            case 3: {
                resultMessage = (ApiResponse2) msg.obj;
                RequestParams resultParams = (RequestParams) resultMessage.data;
                // A failure reply without data ends the activity with fail.
                if (resultParams == null) {
                    showToast("网络异常，请求超时");
                    finishWithStatus("fail");
                } else {
                    if (resultMessage.code != null
                            && resultMessage.code.equals("JAPPSY01")) {
                        // super.handleMessage has already started the update check for JAPPSY01
                    } else if ("ssoLogin.app".equals(resultParams
                            .getRequestUri())) {
                        // PPERLG01 passes the four SSO extras to SdkPayAuthActivity under request
                        // code 3. Any other error code shows the server's errors text and tries
                        // autoLogin instead.
                        String errorCode = resultParams.getString("errorCode");
                        if (null != errorCode &&
                                "PPERLG01".equals(errorCode)) {
                            showToast(resultParams.getString("errors"));
                            Intent intent = new Intent(this,
                                    SdkPayAuthActivity.class);
                            intent.putExtra("token", authToken);
                            intent.putExtra("source", source);
                            intent.putExtra("langid", langId);
                            intent.putExtra("appid", appId);
                            startActivityForResult(intent,
                                    SdkPayWayChoiceActivity.CHOOSE_SDKAUTH_ACTIVITY);
                        } else {
                            showToast(resultParams.getString("errors"));
                            autoLogin();
                        }
                    } else if ("autoLogin.app".equals(resultParams
                            .getRequestUri())) {
                        // A failed autoLogin.app ends the activity with cancel, not fail.
                        finishWithStatus("cancel");
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.logInfo("\n=======unregister Pay BroadCast======");
        // Pairs with the registerReceiver call in initLayout, which runs before any of that
        // method's early returns.
        unregisterReceiver(resultReceiverHolder.payResultReceiver);
        super.onDestroy();
    }

    @Override
    public final void reset() {
        // reset always ends the payment with cancel.
        finishWithStatus("cancel");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extra) {
        super.onActivityResult(requestCode, resultCode, extra);
        // Only RESULT_OK results that carry extras are handled; any other result leaves the
        // activity open.
        if (extra != null && extra.getExtras() != null
                && resultCode == RESULT_OK)
        {

            if (requestCode == CHOOSE_PAYMENT_ACTIVITY) {
                // payment result
                String status = extra.getStringExtra("sdkpayresult");
                finishWithStatus(status);

            } else if (SdkPayWayChoiceActivity.CHOOSE_SDKAUTH_ACTIVITY == requestCode) {
                // authorization result
                String status = extra.getStringExtra("sdkauthresult");
                // Only the exact string success from SdkPayAuthActivity restarts the SSO login;
                // anything else, including null, ends with fail.
                if (extra != null && status != null
                        && "success".equals(status)) {
                    startSsoLogin();
                } else {
                    finishWithStatus("fail");
                }
            } else if (SdkPayWayChoiceActivity.CHOOSE_LOGIN_ACTIVITY == requestCode) {
                // login result
                clickerKey = extra.getIntExtra("clicker_key", -1);
            }
        }
    }

    /**
     * Every exit path sets RESULT_OK. The status string carries the outcome, for example fail,
     * cancel, or a status forwarded from the payment screen.
     */
    private void finishWithStatus(String sesultStatu) {
        Logger2.logInfo("\n========sesultStatu=" + sesultStatu);
        Intent intent = new Intent();
        intent.putExtra("sdkpayresult", sesultStatu);
        setResult(RESULT_OK, intent);
        finish();
    }

    private static final int CHOOSE_PAYMENT_ACTIVITY = 1000;
    private static final int CHOOSE_SDKAUTH_ACTIVITY = 3;
    private static final int CHOOSE_LOGIN_ACTIVITY = 4;

    public Handler handler = new Handler(new NetMessageHandler(this));

    private void startSsoLogin() {
        // A non-blank token and source are required. langId and appId may be null and are then
        // sent as empty values. Without a token or source the code goes straight to autoLogin.
        if (authToken != null && source != null && authToken.trim().length() > 0 && source.trim().length() > 0) {
            RequestParams login = new RequestParams();
            String token = authToken;
            String sourceStr = source;
            String langIdStr = langId;
            String appIdStr = appId;
            try {
                token = URLEncoder.encode(authToken, "utf-8");
                sourceStr = URLEncoder.encode(source, "utf-8");
                langIdStr = langId == null ? "" : URLEncoder.encode(langId, "utf-8");
                appIdStr = appId == null ? "" : URLEncoder.encode(appId, "utf-8");
            }catch (Exception e){}
            // For example, token t, source s and no langId or appId give
            // Source=s&LangId=&EMMToken=t&AppId=.
            String loginData = "Source="+sourceStr+"&LangId="+langIdStr+"&EMMToken="+token+"&AppId="+appIdStr;
            login.setValue("ssoLoginData", loginData);
            login.setRequestUri("ssoLogin.app");
            requestSender.sendRequest(login);
        }else{
            autoLogin();
        }
    }

    private void autoLogin(){
        String idStr =  null;
        if (CommonUtil.getLoginUser()!= null){
            idStr =  CommonUtil.getLoginUser().getLoginName();
        }else{
            idStr =  null;
        }

        // With no stored login name, PayLoginActivity is opened and its result comes back under
        // request code 4. Otherwise autoLogin.app is sent for that name.
        if (idStr == null){
            Intent intent = new Intent(SdkPayWayChoiceActivity.this, PayLoginActivity.class);
            startActivityForResult(intent, CHOOSE_LOGIN_ACTIVITY);
        }else{
            RequestParams params = new RequestParams();
            params.setRequestUri("autoLogin.app");
            String type = "2";
            if (idStr.contains("@")) {
                type = "1";
            }
            params.setValue("loginType", type);
            params.setValue("userId",idStr);
            requestSender.sendRequest(params);
        }
    }

    private void showUserInfo(){
        UserProfile userInfo = CommonUtil.getLoginUser();
        if (userInfo != null){
            if (!StringUtils.isEmpty(userInfo.getLoginName())) {
                // The login name is masked with arguments 3 and 6 and the real name with 0 and 0.
                // The real name is added on a second line only when it is not empty.
                String id = CommonUtil.maskText(userInfo.getLoginName(), 3, 6);
                String name = StringUtils.isEmpty(userInfo.getRealName()) ? ""
                        : "\n" + CommonUtil.maskText(userInfo.getRealName(), 0, 0);
                userInfoText.setText(id + name);
            }

            // load the logo
            if (!UserInfoParser.isBlank(CommonUtil.getAvatarUrl())) {
                requestSender.displayImage(logoImage,
                        CommonUtil.getAvatarUrl());
            }
        }else{
            // With no logged-in user the activity closes without setting a result here.
            finish();
        }
    }
}
