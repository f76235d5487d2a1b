/*
 * Builds, signs and queues Volley POST requests to the service, and turns their outcomes into
 * Handler messages for the caller's screen. sendRequest is the main entry: it checks the network,
 * sets or strips session fields, attaches upload files, merges the base params, converts to JSON,
 * signs and encrypts it, and queues a MultipartJsonRequest answered by ApiSuccessListener and
 * ApiErrorListener. sendRequestWithRetry repeats the same build without the network check, loading
 * message or pending tracking, and is answered by ApiCallbackListener and ApiSimpleErrorListener.
 * The listeners call it to log in again and resend. The multipartEntity field is shared state: it
 * is set per send by attachUploadFiles and read later, when the queued request builds its body.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.R;
import com.dralelor.net.common.ZTEPayApplication;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * client for sending api requests to the service
 */
public class ApiClient {

    /**
     * Loaded lazily from the application's base params on the first send, then merged into every
     * outgoing request after the session fields are set.
     */
    private RequestParams defaultParams;

    /**
     * Tags of requests sent with isSubmitted set. Each tag is the request URI plus this client's
     * toString, the same string sendRequest passes to addToQueue, so cancelRequests cancels only
     * this client's requests.
     */
    private List pendingRequests = new ArrayList();

    /**
     * Package-private so the listeners can read localized messages through it.
     */
    Context context;

    /**
     * Receives every result: what 1 before a send whose params are enabled, 2 on success, 3 on
     * failure, and 4 when deliverResultWithCode sees one of its two session error codes.
     */
    private Handler handler;

    static String tag = ApiClient.class.getSimpleName();

    /**
     * Shared by all clients and created on the first displayImage call.
     */
    private static ImageLoader imageLoader = null;

    public ApiClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns false only for the listed paths, whose requests must go out without customerNo and
     * sessionId. Every other path returns true, including null, because equals on a literal with
     * null is false. For example, "login.app" returns false, so the session fields are removed
     * before sending.
     */
    private static boolean requiresSession(String requestPath) {
        return !("queryToneInfo.app".equals(requestPath)
                || "custRegistEnterAuth.app".equals(requestPath)
                || "custEnterAuth.app".equals(requestPath)
                || "custQueryByEnter.app".equals(requestPath)
                || "ssoLogin.app".equals(requestPath)
                || "autoLogin.app".equals(requestPath)
                || "login.app".equals(requestPath)
                || "validateRegisterId.app".equals(requestPath)
                || "validateRegisterId2.app".equals(requestPath)
                || "sendMobileValidateCode.app".equals(requestPath)
                || "validateMobileCode.app".equals(requestPath)
                || "checkUpdate.app".equals(requestPath)
                || "findLoginPwd.app".equals(requestPath)
                || "setMobilePayPwd.app".equals(requestPath)
                || "closeMobilePayPwd.app".equals(requestPath)
        );
    }

    /**
     * Non-null only after attachUploadFiles found at least one existing file. MultipartJsonRequest
     * reads it for the body and content type, and sets it back to null after a response.
     */
    MultipartEntity multipartEntity;

    /**
     * Always removes "UPLOAD_FILES_KEY" from the params so the file list never reaches the JSON,
     * and always resets the entity. An entry with a colon uses the text after the first colon:
     * "img:/a/b.jpg" becomes /a/b.jpg, while an entry without a colon is used whole. Missing files
     * and directories are skipped, so when none exist the entity stays null and a plain JSON body
     * is sent.
     */
    void attachUploadFiles(RequestParams requestParameters) {
        Object value = requestParameters.get("UPLOAD_FILES_KEY");
        requestParameters.remove("UPLOAD_FILES_KEY");
        multipartEntity = null;
        if (value != null && value instanceof List) {
            List<String> files = (List<String>) value;
            try {
                for (String path : files) {
                    String[] paths = path.split(":");
                    File file = paths.length > 1 ? new File(paths[1])
                            : new File(paths[0]);
                    if (file.exists() && !file.isDirectory()) {
                        if (multipartEntity == null) {
                            multipartEntity = new MultipartEntity();
                        }
                        FileBody bin = new FileBody(file);
                        multipartEntity.addPart("file", bin);
                    }
                }
            } catch (Exception e) {
                // An exception such as a non-String element stops the loop, and the parts added so
                // far are kept.
                Logger2.logError(e);
            }
        }
    }

    /**
     * The optional ids set the image shown while loading (first) and on error (second), each
     * defaulting to dafult_img. For example, displayImage(view, uri, a) shows a while loading and
     * dafult_img on failure.
     */
    public final void displayImage(ImageView imageView, String uri, int... ids) {
        // Checked again inside the class lock so only the first caller builds the loader. Its disk
        // cache is created with the client that made that first call.
        if (imageLoader == null) {
            synchronized (ApiClient.class) {
                if (imageLoader == null) {
                    RequestQueue queue = ZTEPayApplication.getInstance()
                            .getRequestQueue();
                    imageLoader = new ImageLoader(queue, new ImageDiskCache(this));
                }
            }
        }
        int errorImageId = R.drawable.dafult_img;
        int defaultImageId = R.drawable.dafult_img;
        if (ids != null && ids.length > 0) {
            defaultImageId = ids[0];
            if (ids.length > 1) {
                errorImageId = ids[1];
            }
        }
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, defaultImageId, errorImageId);
        imageLoader.get(uri, listener);
    }

    /**
     * Null params throw and are caught below, so the caller gets a toast_tip_app_error result
     * rather than an exception.
     */
    public final void sendRequest(RequestParams params) {
        try {
            if (params == null) {
                throw new IllegalArgumentException();
            }
            boolean goOn = true;
            // With no network, a net_not_connect failure is delivered and nothing is queued or
            // tracked.
            if (!PhoneUtil.isNetworkConnected()) {
                deliverResult(false, context.getString(R.string.net_not_connect), null);
                goOn = false;
            } else {
                if (params.isEnabled()) {
                    handler.sendEmptyMessage(1);
                }
                if (params.isSubmitted()) {
                    pendingRequests.add(params.getRequestUri() + this.toString());
                }
            }
            if (goOn) {
                if (defaultParams == null) {
                    defaultParams = ZTEPayApplication.getInstance().getBaseParams();
                }
                String requestName = params.getBsCode();
                String requestPath = params.getRequestUri();
                boolean showLoading = params.isEnabled();
                boolean cacheResult = params.isShowResult();
                // Public paths have their session fields stripped. Other paths get the current
                // customer number and session id, but only those that are non-null.
                if (!ApiClient.requiresSession(requestPath)) {
                    params.remove("customerNo");
                    params.remove("sessionId");
                } else {
                    // add customer info
                    String customerId = CommonUtil.getCustomerNo();
                    String sessionId = CommonUtil.getSessionId();
                    if (customerId != null) {
                        params.setValue("customerNo", customerId);
                    }
                    if (sessionId != null) {
                        params.setValue("sessionId", sessionId);
                    }
                }
                // Must run before toJson so the upload key is gone from the payload.
                attachUploadFiles(params);
                params.putAll(defaultParams);
                JSONObject sendParams = CommonUtil.toJson(params);
                // These internal keys are dropped after conversion so they never enter the signed
                // and encrypted payload.
                sendParams.remove("BSCODE");
                sendParams.remove("REQUEST_URI");
                sendParams.remove("REQUEST_DIALOG_CONTI");
                // The sign result keys the encryption. The encrypted string is both the JSON body
                // and, for uploads, the "json" part of the multipart entity.
                String digest = CryptoUtil.sign(sendParams.toString(), FlagConverter.token);
                String encryptData = CryptoUtil.encrypt(sendParams.toString(), digest);
                if (multipartEntity != null) {
                    StringBody stringBody = new StringBody(encryptData, Charset.forName("UTF-8"));
                    multipartEntity.addPart("json", stringBody);
                }
                // The URL is the server base stored in AppPrefs, or the built-in default, followed
                // directly by the request path, so the base must end with a slash.
                String serviceURI = ((String) AppPrefs.get2("app_server_url", "http://10.0.0.1:8080/")) + requestPath;
                Logger2.logDebugRaw(tag, "==request encrypt data==");
                // The success listener keeps the original params so a lost session can trigger an
                // automatic login and a resend.
                Response.Listener<JSONObject> listener = new ApiSuccessListener(
                        this, requestPath, requestName, showLoading, cacheResult, params);
                Response.ErrorListener errorListener = new ApiErrorListener(this, params);
                Request<JSONObject> jsonObjectRequest = new MultipartJsonRequest(
                        this,
                        Request.Method.POST,
                        serviceURI,
                        encryptData,
                        listener,
                        errorListener);
                // Volley's DefaultRetryPolicy with a 20-second timeout, zero retries and a backoff
                // multiplier of 1.
                jsonObjectRequest.setRetryPolicy(
                        new DefaultRetryPolicy(
                                20000,
                                0,
                                1.0F));
                ZTEPayApplication.getInstance().addToQueue(jsonObjectRequest, requestPath + this.toString());
            }
        } catch (Exception e) {
            // show unknown error
            Logger2.logErrorWithMessage(tag, e);
            deliverResult(false, context.getString(R.string.toast_tip_app_error), null);
        }
    }

    /**
     * userRequest is the request to resend once this one succeeds, and is handed to
     * ApiCallbackListener. Unlike sendRequest, this skips the network check and loading message,
     * removes only two internal keys so BSCODE stays in the payload, and tags the request with the
     * path alone. That tag is never added to pendingRequests.
     */
    public final void sendRequestWithRetry(RequestParams requestParams, RequestParams userRequest) {
        try {
            if (requestParams == null) {
                throw new IllegalArgumentException();
            }
            if (defaultParams == null) {
                defaultParams = ZTEPayApplication.getInstance().getBaseParams();
            }
            String requestName = requestParams.getBsCode();
            String requestPath = requestParams.getRequestUri();
            boolean showLoading = requestParams.isEnabled();
            boolean cacheResult = requestParams.isShowResult();
            if (!ApiClient.requiresSession(requestPath)) {
                requestParams.remove("customerNo");
                requestParams.remove("sessionId");
            } else {
                // add customer info
                String customerId = CommonUtil.getCustomerNo();
                String sessionId = CommonUtil.getSessionId();
                if (customerId != null) {
                    requestParams.setValue("customerNo", customerId);
                }
                if (sessionId != null) {
                    requestParams.setValue("sessionId", sessionId);
                }
            }
            attachUploadFiles(requestParams);
            requestParams.putAll(defaultParams);
            JSONObject sendParams = CommonUtil.toJson(requestParams);
            sendParams.remove("REQUEST_URI");
            sendParams.remove("REQUEST_DIALOG_CONTI");
            String digest = CryptoUtil.sign(sendParams.toString(), FlagConverter.token);
            String encryptData = CryptoUtil.encrypt(sendParams.toString(), digest);
            if (multipartEntity != null) {
                StringBody stringBody = new StringBody(encryptData, Charset.forName("UTF-8"));
                multipartEntity.addPart("json", stringBody);
            }
            String serviceURI = ((String) AppPrefs.get2("app_server_url", "http://10.0.0.1:8080/")) + requestPath;
            Logger2.logDebugRaw(tag, "==request encrypt data==");
            Response.Listener<JSONObject> listener = new ApiCallbackListener(
                    this, requestPath, requestName, userRequest, showLoading, cacheResult);
            Response.ErrorListener errorListener = new ApiSimpleErrorListener(this);
            Request<JSONObject> jsonObjectRequest = new CookieJsonRequest(
                    this,
                    Request.Method.POST,
                    serviceURI,
                    encryptData,
                    listener,
                    errorListener);
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            20000,
                            0,
                            1.0F));
            ZTEPayApplication.getInstance().addToQueue(jsonObjectRequest, requestPath);
        } catch (Exception e) {
            // show unknown error
            Logger2.logErrorWithMessage(tag, e);
            deliverResult(false, context.getString(R.string.toast_tip_app_error), null);
        }
    }

    /**
     * Null data is replaced with an empty RequestParams whose URI is empty and whose flags are
     * true, so the handler always gets non-null data. isOk picks what 2 or 3.
     */
    protected final void deliverResult(boolean isOk, String message, Object data) {
        if (data == null) {
            data = new RequestParams();
            ((RequestParams) data).setRequestUri("");
            ((RequestParams) data).setEnabled(true);
            ((RequestParams) data).setShowResult(true);
        }
        Message msg = handler.obtainMessage();
        msg.what = isOk ? 2 : 3;
        ApiResponse2 response2 = new ApiResponse2();
        response2.message = message;
        response2.data = data;
        msg.obj = response2;
        handler.sendMessage(msg);
    }

    /**
     * Never sends what 2, whatever isOk is. Error codes JPUBCM04 and JPUBCM03, compared ignoring
     * case, give what 4 and replace the message with net_login_status_lost. Any other code, blank
     * or not, gives what 3. The code itself travels in the response's code field.
     */
    protected final void deliverResultWithCode(
            boolean isOk,
            String message,
            Object data,
            String errorCode) {
        if (data == null) {
            data = new RequestParams();
            ((RequestParams) data).setRequestUri("");
            ((RequestParams) data).setEnabled(true);
            ((RequestParams) data).setShowResult(true);
        }
        Message msg = handler.obtainMessage();
        if (!UserInfoParser.isBlank(errorCode)
                && (errorCode.equalsIgnoreCase("JPUBCM04")
                || errorCode.equalsIgnoreCase("JPUBCM03"))) {
            // login status lost, user has to log in again
            msg.what = 4;
            message = context.getString(R.string.net_login_status_lost);
        } else {
            msg.what = 3;
        }
        ApiResponse2 response2 = new ApiResponse2();
        response2.message = message;
        response2.code = errorCode;
        response2.data = data;
        msg.obj = response2;
        handler.sendMessage(msg);
    }

    /**
     * Cancels each recorded tag and the "VolleyPatterns" tag, then empties the list. It always
     * returns true.
     */
    public final boolean cancelRequests() {
        for (int i = 0; i < pendingRequests.size(); i++) {
            ZTEPayApplication.getInstance().cancelAll(pendingRequests.get(i));
        }
        pendingRequests.clear();
        ZTEPayApplication.getInstance().cancelAll("VolleyPatterns");
        return true;
    }
}
