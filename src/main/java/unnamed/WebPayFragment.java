/*
 * Shows a WebView for the app with appId 2. setupViews creates the WebView only once but sends a
 * fresh openApp.app request on every call, and handleMessage loads the returned url into that
 * view. onMessageReceived reports a payment result to the page by calling ZxiPay.callback with
 * payOk or payFail.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dralelor.zpay.utils.WebViewUtil;
import com.talletia.utils.str.StringUtils;

public final class WebPayFragment extends BaseTitleView {
    private WebView webView;
    private Activity hostActivity;

    @Override
    public void setupViews() {
        // Keeps a second WebView from being added to contentContainer when setupViews runs again.
        if (webView == null) {
            LinearLayout contentView = WebViewUtil.initWebView(hostActivity, true, new WebPayCallback2(WebPayFragment.this));
            webView = contentView.findViewById(R.id.webview);
            contentContainer.addView(contentView);
        }
        RequestParams params = new RequestParams();
        params.put("appId", "2");
        params.setRequestUri("openApp.app");
        helper.sendRequest(params);
    }

    @Override
    public boolean isBlocking() {
        // Back first walks the web history; only when there is none does it switch to the home
        // tab, and it returns true either way.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            openHomeTab();
        }
        return true;
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2: {

                Object object = message.obj;
                if (object instanceof ApiResponse2) {
                    ApiResponse2 response = (ApiResponse2) object;
                    RequestParams data = (RequestParams) response.data;
                    if ("openApp.app".equals(data.getRequestUri())) {
                        try {
                            RequestParams params = (RequestParams) data.getValue("data");
                            if (params != null && params.containsKey("url")) {
                                String url = params.getString("url");
                                // Empty or null urls are skipped, so the page keeps what it shows.
                                if (!StringUtils.isEmpty(url)) {
                                    webView.loadUrl(url);
                                }
                            }
                        } catch (Exception e) {
                            showToast(R.string.open_app_error);
                            Logger2.logError(e);
                        }
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onMessageReceived(String resultCode) {
        if (resultCode.equals("1")) {
            // Only the exact result code 1 counts as success; any other code sends payFail. The
            // JavaScript checks that ZxiPay exists before calling it, so a page without that
            // object ignores the call.
            webView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payOk);");
        } else {
            webView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payFail);");
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
    }

    public WebPayFragment(Activity activity) {
        super(activity);
        this.hostActivity = activity;
        // Shows a loading title until the page callback sets the real one.
        titleText.setText("加载中");

    }
}
