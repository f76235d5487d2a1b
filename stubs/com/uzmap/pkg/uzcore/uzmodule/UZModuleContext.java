package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.openapi.WebViewProvider;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's module call context (an outside SDK): the parameters of one
 * api.accessNative call of a page, and the way back to the page's callback.
 */
public class UZModuleContext {

    private final WebViewProvider provider;
    private final String callId;
    private final JSONObject params;

    public UZModuleContext(WebViewProvider provider, String callId, JSONObject params) {
        this.provider = provider;
        this.callId = callId;
        this.params = params;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public Object optObject(String name) {
        return params.opt(name);
    }

    /** Hands ret to the page's callback; delete ends the call, otherwise it may answer again. */
    public void success(JSONObject ret, boolean delete) {
        provider.evaluate("api._reply(" + JSONObject.quote(callId) + "," + ret + "," + delete + ")");
    }
}
