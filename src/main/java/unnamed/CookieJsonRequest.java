/*
 * Volley JSON request that carries a session cookie and can send a multipart body held by its
 * ApiClient. getHeaders replays the cookie stored in AppPrefs, and parseNetworkResponse saves any
 * Set-Cookie header back there, so successive requests share one session. getBody and
 * getBodyContentType switch to the client's multipart entity whenever it is set. After a response
 * to a multipart request, the client's upload files are reset and the temp folder is deleted. The
 * raw response text is wrapped as the "data" field of a new JSON object instead of being parsed as
 * JSON.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.qrcode.scan.LocalStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CookieJsonRequest extends JsonObjectRequest {

    private ApiClient request;

    CookieJsonRequest(ApiClient apiClient, int method, String url,
                      String requestBody, Response.Listener listener,
                      Response.ErrorListener errorListener) {
        // Volley method code 1 is POST, and requestBody is the JSON string sent when there is no
        // multipart entity.
        super(1, url, requestBody, listener, errorListener);
        request = apiClient;
    }

    public final byte[] getBody() {
        byte[] body;
        // The entity is buffered whole in memory, so a large upload takes its full size in heap.
        if (request.multipartEntity != null) {
            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                request.multipartEntity.writeTo(stream);
                body = stream.toByteArray();
                return body;
            } catch (IOException writeError) {
                Logger2.logError(writeError);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        Logger2.logError(closeError);
                    }
                }
            }
            // the multipart entity could not be written, send the plain body instead
            body = super.getBody();
        } else
            body = super.getBody();
        return body;
    }

    public final String getBodyContentType() {
        return request.multipartEntity != null ? request.multipartEntity.getContentType().getValue() : super.getBodyContentType();
    }

    public final Map getHeaders() throws AuthFailureError {
        Map map = null;
        HashMap<String, String> cookieHeaders = new HashMap<String, String>();
        String cookie = (String) AppPrefs.get2("cookie", null);
        // When a cookie is stored, the returned map holds only the Cookie header, in place of
        // whatever super.getHeaders would return.
        if (cookie == null)
            map = super.getHeaders();
        else {
            cookieHeaders.put("Cookie", cookie);
            map = cookieHeaders;
        }
        return map;
    }

    public final RetryPolicy getRetryPolicy() {
        // Sets a 20000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow server
        // fails the request after a single attempt.
        return new DefaultRetryPolicy(20000, 0, 1.0F);
    }

    protected final Response parseNetworkResponse(
            NetworkResponse networkResponse) {
        Response response;
        try {
            if (networkResponse.headers != null) {
                // Only one Set-Cookie value is read from the headers map, and that whole header
                // string is stored as the cookie for the next request.
                String cookie = networkResponse.headers.get("Set-Cookie");
                Logger2.logInfo("-------response.cookie----" + (cookie != null));
                if (cookie != null) {
                    AppPrefs.put2("cookie", cookie);
                }
            }
            // The body is decoded as UTF-8 text and is not parsed; callers read it from the "data"
            // key. Any failure in this block, including a JSON put error, becomes a ParseError.
            String body = new String(networkResponse.data, "UTF-8");
            JSONObject result = new JSONObject();
            result.put("data", body);
            if (request.multipartEntity != null) {
                // Runs only after a multipart upload. The parent of the temp/temp path is the temp
                // folder itself, and that folder is what gets passed to
                // PhoneUtil.deleteRecursively.
                request.attachUploadFiles(null);
                PhoneUtil.deleteRecursively(new File(LocalStore.getFilePath("temp" + File.separator + "temp")).getParentFile());
            }
            response = Response.success(result,
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException encodingError) {
            response = Response.error(new ParseError(encodingError));
        } catch (Exception parseError) {
            response = Response.error(new ParseError(parseError));
        }
        return response;
    }
}
