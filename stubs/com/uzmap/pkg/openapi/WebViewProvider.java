package com.uzmap.pkg.openapi;

import android.webkit.WebView;

/**
 * Stand-in for the APICloud engine's handle on a page (an outside SDK): the WebView that shows
 * the page.
 */
public final class WebViewProvider {

    private final WebView webView;

    WebViewProvider(WebView webView) {
        this.webView = webView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /** Runs the script in the page. */
    public void evaluate(String script) {
        webView.loadUrl("javascript:" + script);
    }
}
