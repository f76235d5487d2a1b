package com.uzmap.pkg.uzkit.request;

import android.content.Context;

/**
 * Stand-in for the APICloud engine's HTTP client (an outside SDK). The stand-in engine loads its
 * pages through the WebView, so there is nothing to set up here.
 */
public final class APICloudHttpClient {

    private APICloudHttpClient() {
    }

    public static void createInstance(Context context) {
    }
}
