/*
 * Handles the Volley reply to a request sent through ApiClient.sendRequestWithRetry, both for
 * plain retries and for the automatic login that must finish before a waiting request is resent.
 * The reply's "data" field holds the body string, which must pass CryptoUtil.verify before it is
 * parsed. The body's "success" flag then picks the branch. Failures go to deliverResultWithCode
 * with the server's message and error code. Successes update or clear the stored login info, then
 * either resend the waiting request or deliver the parsed reply.
 */
package unnamed;

import com.android.volley.Response;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.R;

import org.json.JSONObject;

final class ApiCallbackListener implements Response.Listener {

    private ApiClient client;

    private final String path;

    private final String requestName;

    /**
     * The request waiting on this one. When it is null, this reply itself is delivered to the
     * handler.
     */
    private final RequestParams params;

    /**
     * Copied onto the delivered params with setEnabled, so the handler sees the same flag the
     * original request carried.
     */
    private final boolean showLoading;

    /**
     * Copied onto the delivered params with setShowResult.
     */
    private final boolean cacheResult;

    ApiCallbackListener(ApiClient client,
            String path,
            String requestName,
            RequestParams params,
            boolean showLoading,
            boolean cacheResult) {
        this.client = client;
        this.path = path;
        this.requestName = requestName;
        this.params = params;
        this.showLoading = showLoading;
        this.cacheResult = cacheResult;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            String jsonData = (jsonResponse.get("data")).toString();
            Logger2.logDebugRaw(ApiClient.tag, "=service response=======");
            // A failed check skips parsing entirely and reports digest_error, with deliverResult
            // filling in empty default data.
            if (!CryptoUtil.verify(jsonData, FlagConverter.token)) {
                Logger2.logErrorRaw(ApiClient.tag, "response data digest error !");
                client.deliverResult(false, client.context.getString(R.string.digest_error), null);
            } else {
                jsonResponse = new JSONObject(jsonData);
                if (!jsonResponse.getBoolean("success")) {
                    // getString throws if errorCode or errors.msg is missing. That lands in the
                    // catch below, and the generic app error is reported instead of the server
                    // message.
                    String errorCode = jsonResponse.getString("errorCode");
                    String msg = jsonResponse.getJSONObject("errors").getString("msg");
                    Logger2.logErrorRaw(ApiClient.tag, "response data error msg...." + msg);
                    // success field is false
                    RequestParams requestParams = CommonUtil.toParams(jsonData);
                    requestParams.setBsCode(requestName);
                    // When a request is waiting, the failure carries that request's URI rather
                    // than this path. An auto-login that fails is therefore reported under the
                    // request that started it.
                    requestParams.setRequestUri(params != null ? params.getRequestUri() : path);
                    requestParams.setEnabled(showLoading);
                    requestParams.setShowResult(cacheResult);
                    // A null or empty server message falls back to oper_fail.
                    client.deliverResultWithCode(false,
                            msg == null || "".equals(msg) ? client.context.getString(R.string.oper_fail) : msg,
                            requestParams,
                            errorCode);
                } else {
                    // success field is true
                    if ("login.app".equals(path)
                            || "autoLogin.app".equals(path)
                            || "ssoLogin.app".equals(path)) {
                        // For login paths, the inner "data" object is stored as the login info. If
                        // it is not a RequestParams, the cast throws and the generic error is
                        // reported.
                        RequestParams tempParams = CommonUtil.toParams(jsonData);
                        RequestParams dataValue = (RequestParams) tempParams.get("data");
                        CommonUtil.saveLoginInfo(dataValue);
                        // save customer info
                    } else if ("logout.app".equals(path)) {
                        CommonUtil.clearLoginInfo();
                        // clean logout user info
                    }
                    // With a waiting request, this reply is not delivered at all. Passing null as
                    // the next waiting request means the resent request's own reply is delivered
                    // and nothing further is chained.
                    if (params != null) {
                        // resend the request that was waiting for this one
                        client.sendRequestWithRetry(params, null);
                    } else {
                        RequestParams requestParams = CommonUtil.toParams(jsonData);
                        requestParams.setBsCode(requestName);
                        requestParams.setRequestUri(path);
                        requestParams.setEnabled(showLoading);
                        requestParams.setShowResult(cacheResult);
                        client.deliverResult(true, "", requestParams);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse, cast or send failure ends here as a toast_tip_app_error result.
            Logger2.logErrorWithMessage(ApiClient.tag, e);
            client.deliverResult(false, client.context.getString(R.string.toast_tip_app_error), null);
        }
    }

}
