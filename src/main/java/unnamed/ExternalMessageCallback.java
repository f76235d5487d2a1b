/*
 * Handles request lifecycle messages for external activities, then passes every message on to the
 * activity's own handleMessage. A what value of 1 shows loading, 2 handles a successful response,
 * 3 a failed one and 4 an expired session. Responses arrive as ApiResponse2 objects whose data is
 * the original RequestParams, and its request URI selects any follow-up work. A successful
 * payPwdStatusQuery.app sends a custInfoQuery.app request, and the result of that request saves
 * the certification info. Returning false lets the Handler run its own handleMessage as well.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.BaseExternalActivity;

/**
 *  {@link BaseExternalActivity}基于{@link Handler.Callback}的回调处理类
 */
public final class ExternalMessageCallback implements Handler.Callback {
    private BaseExternalActivity activity;
    
    public ExternalMessageCallback(BaseExternalActivity externalActivity) {
        this.activity = externalActivity;
    }
    
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1: 
            // Errors while showing the loading view are only logged, so dispatch continues to the
            // activity.
            try {
                if (this.activity.appHelper != null) {
                    this.activity.appHelper.showLoading();
                }
            } catch (Exception e) {
                Logger2.logError(e);
            }
            break;
        case 2: {
            Object retObj = msg.obj;
            if (retObj instanceof ApiResponse2) {
                ApiResponse2 resultBack = (ApiResponse2)retObj;
                // Any non-null message is toasted before the URI-specific handling below.
                if (resultBack.message != null) {
                    activity.appHelper.showToast(resultBack.message);
                }
                
                RequestParams rpt = (RequestParams)resultBack.data;
                if (rpt != null && "custInfoQuery.app".equals(rpt.getRequestUri())) {
                    RequestParams data = (RequestParams)rpt.getValue("data");
                    if (data != null) {
                        String authStatus = data.getString("authStatus");
                        String certifyName = data.getString("customerNameCN");
                        String certifyCode = data.getString("certNo");
                        // An authStatus of "1" saves the user as certified; any other value,
                        // including null, saves the user as uncertified with the same name and
                        // certificate number.
                        if ("1".equals(authStatus)) {
                            CommonUtil.saveCertifyInfo(true, certifyName, certifyCode);
                        } else {
                            CommonUtil.saveCertifyInfo(false, certifyName, certifyCode);
                        }
                    }
                } else if (rpt != null && "payPwdStatusQuery.app".equals(rpt.getRequestUri())) {
                    try {
                        RequestParams reqBody = (RequestParams)rpt.getValue("data");
                        if (reqBody != null) {
                            String payPwdStatus = reqBody.getString("payPwdStatus");
                            // Only a status of "0" or "1" is saved and triggers the
                            // custInfoQuery.app follow-up; any other value is silently ignored.
                            if ("0".equals(payPwdStatus) || "1".equals(payPwdStatus)) {
                                CommonUtil.savePayPwdStatus(payPwdStatus);
                                RequestParams rpt2 = new RequestParams();
                                // The follow-up is enabled, not submitted and set to show its
                                // result, so when its response comes back through case 2 the
                                // loading view is dismissed.
                                rpt2.setEnabled(true);
                                rpt2.setSubmitted(false);
                                rpt2.setShowResult(true);
                                rpt2.setRequestUri("custInfoQuery.app");
                                this.activity.requestClient.sendRequest(rpt2);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
                
                // 请求未启用，或启用但不显示结果时，不隐藏等待框
                if (rpt != null && !rpt.isEnabled() || rpt != null && rpt.isEnabled() && !rpt.isShowResult()) {
                    // This break skips the dismissal below, but control still reaches
                    // activity.handleMessage after the switch.
                    break;
                }
            }
            // Loading is hidden when obj is not a ApiResponse2, when rpt is null, or when rpt is
            // enabled and shows its result.
            if (this.activity.appHelper != null) {
                this.activity.appHelper.dismissLoading();
            }
            break; }
        case 3: {
            Object retObj = msg.obj;
            
            if (retObj instanceof ApiResponse2) {
                ApiResponse2 resultBack = (ApiResponse2)retObj;
                
                RequestParams rpt = (RequestParams)resultBack.data;
                boolean isErp = false;
                // For validateRegisterId.app only, the codes EBPG0006 and APERUR04 (compared
                // ignoring case) set isErp, which keeps their messages from being toasted.
                if (rpt != null && "validateRegisterId.app".equals(rpt.getRequestUri())) {
                    if ("EBPG0006".equalsIgnoreCase(resultBack.code) || "APERUR04".equalsIgnoreCase(resultBack.code)) {
                        isErp = true;
                    }
                }
                
                // JAPPSY01 不提示错误信息
                if (!isErp && (resultBack.code == null || !resultBack.code.equalsIgnoreCase("JAPPSY01")) && resultBack.message != null) {
                    activity.appHelper.showToast(resultBack.message);
                }
                
                // Unlike case 2, only a disabled request keeps loading shown here; an enabled
                // request dismisses it whatever its showResult setting.
                if (rpt != null && !rpt.isEnabled()) {
                    break;
                }
            }
            if (this.activity.appHelper != null) {
                this.activity.appHelper.dismissLoading();
            }
            break; }
        // Loading is hidden for any obj. Only a ApiResponse2 clears the login info and restarts
        // at the login page.
        case 4: {
            if (this.activity.appHelper != null) {
                this.activity.appHelper.dismissLoading();
            }
            if (msg.obj instanceof ApiResponse2) {
                ToastUtil.showToast(this.activity, R.string.tip_activity_session_inval, 3000);
                
                // Stored login info is cleared first, then the configured login activity is
                // started and finishAll closes the activity stack; if the class is not found, the
                // error is only logged and the current screen stays open.
                CommonUtil.clearLoginInfo();
                
                try {
                    // 跳转到登录页面
                    String loginPageClassName = (String)AppPrefs.get2("login_page_class_name", null);
                    Class<?> loginPageClass = Class.forName(loginPageClassName);
                    Intent intentExit = new Intent(this.activity, loginPageClass);
                    this.activity.startActivity(intentExit);
                    ActivityStack.getInstance();
                    ActivityStack.finishAll();
                } catch (ClassNotFoundException e1) {
                    Logger2.logError(e1);
                }
            }
            break; }
        default:
            break;
        }
        // Runs for every what value, including cases 2 and 3 after an early break, so the activity
        // sees each message after the default handling.
        this.activity.handleMessage(msg);
        return false;
    }
}
