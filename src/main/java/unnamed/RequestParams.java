/*
 * HashMap of request fields plus three flags: enabled, submitted and showResult. ResultHandler
 * reads the flags to decide which callbacks to fire. BSCODE and REQUEST_URI have typed accessors
 * whose getters go through getString.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public final class RequestParams extends HashMap implements Serializable {
    /**
     * When false, ResultHandler skips onFinish after both message types 2 and 3.
     */
    private boolean enabled = true;
    private boolean submitted = false;
    /**
     * When false on an enabled request, ResultHandler skips onFinish for message type 2.
     */
    private boolean showResult = true;

    public final Object getValue(String key) {
        return super.get(key);
    }

    public final String getBsCode() {
        return getString("BSCODE");
    }

    public final void setValue(String key, Object value) {
        super.put(key, value);
    }

    public final void setSubmitted(boolean status) {
        this.submitted = status;
    }

    public final String getRequestUri() {
        return getString("REQUEST_URI");
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setBsCode(String bsCode) {
        super.put("BSCODE", bsCode);
    }

    public final void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public final boolean isSubmitted() {
        return this.submitted;
    }

    /**
     * Never returns null: a missing key, a null value, the string "null" and JSONObject.NULL all
     * give an empty string. Any other value goes through FormatUtils.toSafeString.
     */
    public final String getString(String key) {
        String ret = "";

        if ((super.get(key) != null) && (!"null".equals(super.get(key))) && (!JSONObject.NULL.equals(super.get(key)))) {
            ret = FormatUtils.toSafeString(super.get(key));
        }

        return ret;
    }

    public final void setRequestUri(String requestUri) {
        super.put("REQUEST_URI", requestUri);
    }

    public final void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public final boolean isShowResult() {
        return this.showResult;
    }
}
