/*
 * Volley JSON request used by ApiClient.sendRequest. It switches to a multipart body when the
 * client holds an upload entity, and keeps a session cookie across requests. getBody and
 * getBodyContentType read client.multipartEntity, falling back to the JSON string given to the
 * constructor. getHeaders sends the stored cookie. parseNetworkResponse stores any Set-Cookie
 * value, wraps the raw body text under "data" for the listeners, and after an upload clears the
 * entity and deletes the temp folder.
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

final class MultipartJsonRequest extends JsonObjectRequest {

    private ApiClient client;

    MultipartJsonRequest(ApiClient client,
            int method,
            String url,
            String requestBody,
            Response.Listener listener,
            Response.ErrorListener errorListener) {
        // The method argument is ignored, so the request is always a POST.
        super(Method.POST, url, requestBody, listener, errorListener);
        this.client = client;
    }

    @Override
    public final byte[] getBody() {
        if (client.multipartEntity != null) {
            ByteArrayOutputStream bos = null;
            byte[] postContent = null;
            try {
                bos = new ByteArrayOutputStream();
                client.multipartEntity.writeTo(bos);
                postContent = bos.toByteArray();
            } catch (IOException e) {
                Logger2.logError(e);
                // If writing the entity fails, the plain encrypted JSON string from the
                // constructor is sent as the body.
                return super.getBody();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        Logger2.logError(e);
                    }
                }
            }
            return postContent;
        } else {
            return super.getBody();
        }
    }

    @Override
    public final String getBodyContentType() {
        String contentType = null;
        if (client.multipartEntity != null) {
            contentType = client.multipartEntity.getContentType().getValue();
        } else {
            contentType = super.getBodyContentType();
        }
        return contentType;
    }

    @Override
    public final Map getHeaders() throws AuthFailureError {
        HashMap<String, String> map = new HashMap<String, String>();
        String cookie = (String) AppPrefs.get2("cookie", null);
        Map headers;
        if (cookie == null) {
            headers = super.getHeaders();
        } else {
            map.put("Cookie", cookie);
            headers = map;
        }
        return headers;
    }

    @Override
    public final RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(
                20000,
                0,
                1.0F);
    }

    @Override
    protected final Response parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.headers != null) {
                String cookie = (String) response.headers.get("Set-Cookie");
                if (cookie != null) {
                    AppPrefs.put2("cookie", cookie);
                }
            }
            // The body is not parsed as JSON here; the listeners parse it only after verification.
            String jsonString = new String(response.data, "UTF-8");
            JSONObject jb = new JSONObject();
            jb.put("data", jsonString);
            if (client.multipartEntity != null) {
                client.multipartEntity = null;
                // remove the uploaded temp files
                PhoneUtil.deleteRecursively(new File(
                        LocalStore.getFilePath("temp"
                                + File.separator + "temp")).getParentFile());
            }
            return Response.success(jb, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A bad charset or a JSON put failure reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }
}
