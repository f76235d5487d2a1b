/*
 * Reports Volley errors for requests sent through ApiClient.sendRequestWithRetry as failure
 * results, with no retry. A missing network response gives net_exception_error, and an HTTP
 * response gives net_status_code_error formatted with its status code.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralelor.net.R;

final class ApiSimpleErrorListener implements Response.ErrorListener {

    private ApiClient client;

    ApiSimpleErrorListener(ApiClient client) {
        this.client = client;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (error != null) {
            if (error.networkResponse == null) {
                client.deliverResult(false, client.context.getString(R.string.net_exception_error), null);
            }
            Logger2.logErrorWithMessage(" error=" + error.getMessage(), error);
        }
        if (error.networkResponse != null) {
            client.deliverResult(false,
                    String.format(client.context.getString(R.string.net_status_code_error),
                            error.networkResponse.statusCode), null);
            Logger2.logErrorMessage(" statucode" + error.networkResponse.statusCode);
        }
    }
}
