/*
 * Handles Volley replies to requests queued by ApiClient.sendRequest. The reply's "data" field
 * holds the body string, which must pass CryptoUtil.verify before it is parsed; its "success" flag
 * then picks the branch. A failure with code JPUBCM03 while a user is logged in clears the stored
 * cookie and sends autoLogin.app through sendRequestWithRetry, handing over the original params so
 * ApiCallbackListener resends them after that login succeeds. Other failures go to
 * deliverResultWithCode. Successes store or clear login info for the login and logout paths, then
 * deliver the parsed reply.
 */
package unnamed;

import com.android.volley.Response;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.R;

import org.json.JSONObject;

final class ApiSuccessListener implements Response.Listener {

    private ApiClient client;

    private final String path;

    private final String requestName;

    private final boolean showLoading;

    private final boolean cacheResult;

    /**
     * The original request, kept so it can be resent after an automatic login.
     */
    private final RequestParams params;

    ApiSuccessListener(ApiClient client,
            String path,
            String requestName,
            boolean showLoading,
            boolean cacheResult,
            RequestParams params) {
        this.client = client;
        this.path = path;
        this.requestName = requestName;
        this.showLoading = showLoading;
        this.cacheResult = cacheResult;
        this.params = params;
    }
    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject)response;
        try {
            String jsonData = (jsonResponse.get("data")).toString();
            Logger2.logDebugRaw(ApiClient.tag, "=service response=======");
            if (!CryptoUtil.verify(jsonData, FlagConverter.token)) {
                Logger2.logErrorRaw(ApiClient.tag, "response data digest error !");
                client.deliverResult(false, client.context.getString(R.string.digest_error), null);
            } else {
                jsonResponse = new JSONObject(jsonData);
                if (!jsonResponse.getBoolean("success")) {
                    // success field is false
                    String errorCode = jsonResponse.getString("errorCode");
                    // A missing errorCode or errors.msg throws here, and the generic app error is
                    // reported from the catch.
                    String msg = jsonResponse.getJSONObject("errors").getString("msg");
                    Logger2.logErrorRaw(ApiClient.tag, "response data error msg...." + msg);
                    // Stays null when no user is logged in, which makes the blank check below skip
                    // the automatic login.
                    String userId = null;
                    if (CommonUtil.getLoginUser() != null) {
                        userId = CommonUtil.getLoginUser().getUserId();
                    }
                    RequestParams requestParams = CommonUtil.toParams(jsonData);
                    requestParams.setBsCode(requestName);
                    requestParams.setRequestUri(path);
                    requestParams.setEnabled(showLoading);
                    requestParams.setShowResult(cacheResult);
                    if ("JPUBCM03".equals(errorCode) && !UserInfoParser.isBlank(userId)) {
                        // session lost: log in again automatically, then resend the request
                        AppPrefs.remove2("cookie");
                        RequestParams cachedParams = new RequestParams();
                        cachedParams.setRequestUri("autoLogin.app");
                        cachedParams.put("userId", userId);
                        cachedParams.put("loginType", userId.contains("@") ? "1" : "2");
                        client.sendRequestWithRetry(cachedParams, this.params);
                    } else {
                        // A null or empty server message falls back to oper_fail.
                        // deliverResultWithCode may still turn the code into a login-lost message.
                        client.deliverResultWithCode(false,
                                msg == null || "".equals(msg) ? client.context.getString(R.string.oper_fail) : msg,
                                requestParams,
                                errorCode);
                    }
                } else {
                    // success field is true
                    if ("login.app".equals(path)
                            || "autoLogin.app".equals(path)
                            || "ssoLogin.app".equals(path)) {
                        RequestParams tempParams = CommonUtil.toParams(jsonData);
                        // If the inner "data" is not a RequestParams, the cast throws and the
                        // generic error is reported.
                        RequestParams dataValue = (RequestParams) tempParams.get("data");
                        CommonUtil.saveLoginInfo(dataValue);
                        // save customer info
                    } else if ("logout.app".equals(path)) {
                        CommonUtil.clearLoginInfo();
                        // clean logout user info
                    }
                    RequestParams requestParams = CommonUtil.toParams(jsonData);
                    requestParams.setBsCode(requestName);
                    requestParams.setRequestUri(path);
                    requestParams.setEnabled(showLoading);
                    requestParams.setShowResult(cacheResult);
                    client.deliverResult(true, "", requestParams);
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithMessage(ApiClient.tag, e);
            // Any parse, cast or send failure becomes a toast_tip_app_error result.
            client.deliverResult(false, client.context.getString(R.string.toast_tip_app_error), null);
        }
    }
}
