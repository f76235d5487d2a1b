/*
 * Builds the app's payment WebView from a layout and injects a script read from assets into a
 * page. initWebView inflates the layout, configures WebSettings, attaches a sharelinkPayJs bridge,
 * and wires the chrome and view clients with the page callback and progress bar. injectAppApi
 * keeps the script text in a static field shared by every WebView, so the asset is read again only
 * while that field is still empty.
 */
package com.dralelor.zpay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talletia.smartpay.R;
import com.talletia.utils.str.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import unnamed.ConsumeLongClickListener;
import unnamed.PayWebChromeClient;
import unnamed.PayWebViewClient;
import unnamed.WebPageCallback;

public class WebViewUtil {

    /**
     * Holds the script text across calls; an empty value means the asset has not been read
     * successfully yet, so the next call retries.
     */
    private static String js = "";

    // 读取并缓存assets中的js/appapi.js，然后注入到页面
    public static void injectAppApi(WebView webView){
        if(StringUtils.isEmpty(js)) {
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] buffer;
                int len = 0;

                is = webView.getContext().getAssets().open("js/appapi.js");
                buffer = new byte[1024];
                baos = new ByteArrayOutputStream();

                // Copies the asset in 1 KB chunks until read returns -1 at end of stream.
                while((len = is.read(buffer)) != -1){
                    baos.write(buffer, 0, len);
                }

                // toString decodes the collected bytes with the platform's default charset.
                js = baos.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The script runs in whatever document the WebView shows at that moment, so the call only
        // has an effect once a page is loaded.
        webView.loadUrl("javascript:" + js);
    }


    /**
     * Returns the inflated layout that holds the WebView and progress bar; the caller must attach
     * it to a view hierarchy itself. isH5Tog2 and ipc are passed unchanged to the clients.
     */
    @SuppressLint("NewApi")
    public static LinearLayout initWebView(final Activity activity, final boolean isH5Tog2,
                                           final WebPageCallback ipc) {
        LinearLayout llayout = (LinearLayout) View
                .inflate(activity, R.layout.layout_web, null);
        final ProgressBar pb = (ProgressBar) llayout
                .findViewById(R.id.layout_web_progressbar);
        WebView mWebView = (WebView) llayout.findViewById(R.id.webview);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Color 0 is fully transparent, so whatever sits behind the layout shows through until the
        // page paints.
        mWebView.setBackgroundColor(0);

        WebSettings webSettings = mWebView.getSettings();

        //提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //支持缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //支持localStorage
        webSettings.setDomStorageEnabled(true);
        //支持file
        webSettings.setAllowFileAccess(true);
        //file页面不允许跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许访问content://URL
        webSettings.setAllowContentAccess(true);
        //支持JS执行
        webSettings.setJavaScriptEnabled(true);

        // Pages in this WebView can call the bridge's @JavascriptInterface methods through the
        // global object named sharelinkPayJs.
        mWebView.addJavascriptInterface(new sharelinkPayJs(activity, mWebView), "sharelinkPayJs");
        mWebView.setOnLongClickListener(new ConsumeLongClickListener());
        mWebView.setWebChromeClient(new PayWebChromeClient(ipc, isH5Tog2, pb, activity));
        mWebView.setWebViewClient(new PayWebViewClient(ipc, activity, mWebView));
        return llayout;
    }
}
