/*
 * Handles Volley errors for requests queued by ApiClient.sendRequest. A certificate failure,
 * recognized by its exception name in the error message, stops the request queue and sends the
 * same params again through sendRequestWithRetry. Otherwise a missing network response reports
 * net_exception_error, and an HTTP response reports net_status_code_error with its status code.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralelor.net.R;
import com.dralelor.net.common.ZTEPayApplication;

final class ApiErrorListener implements Response.ErrorListener {

    private ApiClient client;

    private final RequestParams params;

    ApiErrorListener(ApiClient client, RequestParams params) {
        this.client = client;
        this.params = params;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error != null) {
            String messege = error.getMessage();
            Logger2.logErrorWithMessage(" error=" + messege, error);
            if (!UserInfoParser.isBlank(messege)
                    && (messege
                    .contains("CertPathValidatorException")
                    || messege
                            .contains("SSLPeerUnverifiedException"))) {
                // certificate failure: stop the queue and send the request again
                ZTEPayApplication.getInstance().stopQueue();
                // The params go in as both the request and the waiting request. After this resend
                // succeeds, ApiCallbackListener sends them once more with nothing waiting, and
                // that second reply is delivered.
                client.sendRequestWithRetry(params, this.params);
                return;
            }
            // When a response exists, its status code is reported by the check below.
            if (error.networkResponse == null) {
                client.deliverResult(false, client.context.getString(R.string.net_exception_error), null);
            }
        }
        if (error.networkResponse != null) {
            client.deliverResult(
                    false, String.format(client.context.getString(R.string.net_status_code_error), error.networkResponse.statusCode),
                    null);
            Logger2.logErrorMessage(" statucode" + error.networkResponse.statusCode);
        }
    }
}
