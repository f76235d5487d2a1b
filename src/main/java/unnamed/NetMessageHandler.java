/*
 * Handler.Callback that reacts to the network message codes of a BaseNetActivity before passing
 * each message on. Code 1 shows the loading tip. Code 2 handles a success response: it shows its
 * message, processes pay-password-status and customer-info replies and dismisses loading unless
 * the request asks to keep it. Code 3 toasts failure messages, with some codes and URIs exempt.
 * Code 4 treats the session as invalid and restarts at a login screen. After the switch,
 * activity.handleMessage always receives the message.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralelor.net.R;
import com.dralelor.net.base.BaseNetActivity;

public final class NetMessageHandler implements Handler.Callback {
    private BaseNetActivity activity;

    public NetMessageHandler(BaseNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        ApiResponse2 apiResponse;
        // Message codes: 1 loading, 2 successful response, 3 failed response, 4 invalid session;
        // any other code goes straight to activity.handleMessage.
        switch (msg.what) {
            case 1:
                try {
                    if (activity.tipHelper != null) {
                        // The loading tip is shown only when tipHelper exists, and any exception
                        // it throws is logged rather than propagated.
                        activity.tipHelper.showLoading();
                    }
                } catch (Exception e) {
                    Logger2.logError(e);
                }
                break;
            case 2:
                if (msg.obj instanceof ApiResponse2) {
                    apiResponse = (ApiResponse2) msg.obj;
                    if (apiResponse.message != null) {
                        activity.tipHelper.showToast(apiResponse.message);
                    }
                    // apiResponse.data is cast to RequestParams; its request URI tells which call
                    // answered, and its "data" value holds the reply payload.
                    RequestParams requestParams = (RequestParams) apiResponse.data;
                    RequestParams requestParams2;
                    String string;
                    String string2;
                    if (requestParams == null || !"custInfoQuery.app".equals(requestParams.getRequestUri())) {
                        if (requestParams != null && "payPwdStatusQuery.app".equals(requestParams.getRequestUri())) {
                            try {
                                requestParams2 = (RequestParams) requestParams.getValue("data");
                                if (requestParams2 != null) {
                                    string = requestParams2.getString("payPwdStatus");
                                    // A pay-password status of "0" or "1" is stored and chained
                                    // into a customer-info query that is enabled, not yet
                                    // submitted and set to show its result. Any other value,
                                    // including null, calls onActivityResumed on the info callback
                                    // instead.
                                    if ("0".equals(string) || "1".equals(string)) {
                                        com.qrcode.scan.CommonUtil.savePayPwdStatus(string);
                                        RequestParams custInfoRequest = new RequestParams();
                                        custInfoRequest.setEnabled(true);
                                        custInfoRequest.setSubmitted(false);
                                        custInfoRequest.setShowResult(true);
                                        custInfoRequest.setRequestUri("custInfoQuery.app");
                                        activity.requester.sendRequest(custInfoRequest);
                                    } else {
                                        if (BaseNetActivity.getInfoCallback(activity) != null) {
                                            BaseNetActivity.getInfoCallback(activity).onActivityResumed(activity);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.logError(e);
                            }
                        }
                    } else {
                        // The customer-info branch is not wrapped in try, unlike the pay-password
                        // branch, so exceptions from reading the payload propagate out of
                        // handleMessage.
                        requestParams2 = (RequestParams) requestParams.getValue("data");
                        if (requestParams2 != null) {
                            String string4 = requestParams2.getString("authStatus");
                            string = requestParams2.getString("customerNameCN");
                            string2 = requestParams2.getString("certNo");
                            // An authStatus of exactly "1" stores the name and certificate number
                            // as certified and calls onEvent. Any other value, including null,
                            // stores them as not certified and calls onActivityStopped.
                            if ("1".equals(string4)) {
                                com.qrcode.scan.CommonUtil.saveCertifyInfo(true, string, string2);
                                if (BaseNetActivity.getInfoCallback(activity) != null) {
                                    BaseNetActivity.getInfoCallback(activity).onEvent();
                                }
                            } else {
                                com.qrcode.scan.CommonUtil.saveCertifyInfo(false, string, string2);
                                if (BaseNetActivity.getInfoCallback(activity) != null) {
                                    BaseNetActivity.getInfoCallback(activity).onActivityStopped(activity);
                                }
                            }
                        }
                    }
                    // A disabled request, or an enabled one with showResult false, leaves the
                    // switch here and keeps the loading tip visible. A null request falls through
                    // and dismisses it.
                    if ((requestParams != null && !requestParams.isEnabled())
                            || (requestParams != null
                                    && requestParams.isEnabled()
                                    && !requestParams.isShowResult())) {
                        break;
                    }
                }
                // Also reached when msg.obj is not an ApiResponse2, so loading is still dismissed
                // for such payloads.
                if (activity.tipHelper != null) {
                    activity.tipHelper.dismissLoading();
                }
                break;
            case 3:
                if (msg.obj instanceof ApiResponse2) {
                    apiResponse = (ApiResponse2) msg.obj;
                    RequestParams requestParams3 = (RequestParams) apiResponse.data;
                    // The failure message is toasted unless one of these holds: a
                    // validateRegisterId.app reply has code EBPG0006 or APERUR04, the code is
                    // JAPPSY01, or the request was availableLimitOfBankcardQuery.app. Codes are
                    // compared ignoring case, and a null message never toasts.
                    if ((requestParams3 == null
                                    || !"validateRegisterId.app".equals(requestParams3.getRequestUri())
                                    || (!"EBPG0006".equalsIgnoreCase(apiResponse.code)
                                            && !"APERUR04".equalsIgnoreCase(apiResponse.code)))
                            && (apiResponse.code == null
                                    || !apiResponse.code.equalsIgnoreCase(
                                            "JAPPSY01"))
                            && (requestParams3 == null
                                    || !"availableLimitOfBankcardQuery.app".equals(requestParams3.getRequestUri()))
                            && apiResponse.message != null) {
                        activity.tipHelper.showToast(apiResponse.message);
                    }
                    // Only a disabled request keeps the loading tip; unlike code 2, showResult is
                    // not consulted here.
                    if (requestParams3 != null && !requestParams3.isEnabled()) {
                        break;
                    }
                }
                if (activity.tipHelper != null) {
                    activity.tipHelper.dismissLoading();
                }
                break;
            case 4:
                // Loading is dismissed for every code 4 message, before the payload type is
                // checked.
                if (activity.tipHelper != null) {
                    activity.tipHelper.dismissLoading();
                }
                if ((msg.obj instanceof ApiResponse2)) {
                    ToastUtil.showToast(activity, R.string.tip_activity_session_inval, 3000);
                    try {
                        com.qrcode.scan.CommonUtil.clearLoginInfo();
                        // The login activity class name is read from AppPrefs key
                        // "login_page_class_name". If that class is not found, the error is logged
                        // and the activity stack is left as it is, because finishAll and clear are
                        // skipped.
                        activity.startActivity(new Intent(activity, Class.forName((String) AppPrefs.get2("login_page_class_name", null))));
                        ActivityStack.finishAll();
                        ActivityStack.clear();
                    } catch (ClassNotFoundException e2) {
                        Logger2.logError(e2);
                    }
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler that owns this callback also run its own handleMessage.
        activity.handleMessage(msg);
        return false;
    }
}
