/*
 * Same flow as WebPayFragment inside a BaseUpdateView: loadData creates the WebView once, then
 * requests openApp.app for appId 2 on each call, and handleMessage loads the returned url. Back
 * walks the web history and otherwise returns MainActivity2 to its first page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dralelor.zpay.activity.MainActivity2;
import com.dralelor.zpay.utils.WebViewUtil;
import com.talletia.utils.str.StringUtils;

@SuppressLint("ValidFragment")
public final class WebViewFragment extends BaseUpdateView {
    private WebView webView;

    @Override
    public void loadData() {
        if (webView == null) {
            // initWebView gets null here instead of an activity, unlike WebPayFragment, which
            // passes its host activity.
            LinearLayout contentView = WebViewUtil.initWebView(null, true, new WebViewCallback(WebViewFragment.this));
            webView = contentView.findViewById(R.id.webview);
            container.addView(contentView);
        }

        RequestParams params = new RequestParams();
        params.put("appId", "2");
        params.setRequestUri("openApp.app");
        helper.sendRequest(params);
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
    }

    @Override
    public boolean isBlocking() {
        if (webView != null && webView.canGoBack()) {
            // Back first walks the web history; with none, a MainActivity2 host shows page 0 and
            // any other host is left alone, and true is returned in every case.
            webView.goBack();
        } else if (activity instanceof MainActivity2) {
            ((MainActivity2) activity).getContentFragment().setCurrentPage(0);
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
                                // Empty or null urls are skipped; other request URIs, a missing
                                // data map or a missing url key do nothing.
                                if (!StringUtils.isEmpty(url)) {
                                    webView.loadUrl(url);
                                }
                            }
                        } catch (Exception e) {
                            showToastById(R.string.open_app_error);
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

    protected WebViewFragment() {
        // Passes a null activity to the base class.
        super(null);
    }
}
