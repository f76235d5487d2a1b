package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the APICloud web-app engine's page activity (an outside SDK): a plain activity
 * showing the "startUrl" extra (relative to assets/widget/ unless it names a scheme) in a WebView.
 * Each page gets the engine's "api" object; its api.accessNative({name, extra}, callback) calls
 * reach onHtml5AccessRequest, and UZModuleContext.success answers the callback.
 */
public class ExternalActivity extends Activity {

    private static final String API = "window.api=window.api||{n:0,cb:{},"
            + "accessNative:function(p,cb){var id='c'+(++api.n);api.cb[id]=cb;"
            + "uzBridge.accessNative(id,JSON.stringify(p||{}));},"
            + "_reply:function(id,ret,del){var f=api.cb[id];if(del)delete api.cb[id];if(f)f(ret,null);}};"
            + "if(typeof apiready=='function'&&!api.ready){api.ready=1;apiready();}";

    private WebViewProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        provider = new WebViewProvider(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "uzBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ExternalActivity.this.shouldOverrideUrlLoading(provider, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ExternalActivity.this.onPageStarted(provider, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:" + API);
                ExternalActivity.this.onPageFinished(provider, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ExternalActivity.this.onReceivedTitle(provider, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                ExternalActivity.this.onProgressChanged(provider, newProgress);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("startUrl");
        if (url != null) {
            webView.loadUrl(url.contains("://") ? url : "file:///android_asset/widget/" + url);
        }
    }

    /** A module call of the page; true when the activity has handled it. */
    protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
        return false;
    }

    protected void onReceivedTitle(WebViewProvider provider, String title) {
    }

    protected void onProgressChanged(WebViewProvider provider, int newProgress) {
    }

    protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
        return false;
    }

    protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebViewProvider provider, String url) {
    }

    /** Asked before a page reaches a blocked URL or plugin; true forbids it. */
    protected boolean shouldForbiddenAccess(String forbiddenUrl, String protocol, String pluginName) {
        return true;
    }

    /** The engine's side of api.accessNative, called on the page's thread. */
    final class Bridge {
        @JavascriptInterface
        public void accessNative(final String callId, final String params) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        onHtml5AccessRequest(provider, new UZModuleContext(provider, callId, new JSONObject(params)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
