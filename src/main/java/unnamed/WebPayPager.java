/*
 * Payment web page: setupViews creates the WebView once and then asks the server for a page URL
 * with the openApp.app request, and handleMessage loads the URL from the reply. Payment results
 * arrive in onMessageReceived and are handed to the page as a JavaScript call. The back action
 * walks the web history before falling back to the home tab. The WebView exists only after
 * setupViews, so onMessageReceived needs setupViews to have run.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dralelor.zpay.utils.WebViewUtil;
import com.talletia.utils.str.StringUtils;

public final class WebPayPager extends BaseTitleView {
   private Activity activity3;
   private WebView webView = null;

   public WebPayPager(Activity hostActivity) {
      super(hostActivity);
      this.activity3 = hostActivity;
      // Placeholder title until WebPayCallback3 sets the page's own title.
      this.titleText.setText("加载中");
   }

   @Override
   protected final void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch(msg.what) {
      case 2:
         Object object = msg.obj;
         if(object instanceof ApiResponse2) {
            RequestParams requestParams = (RequestParams)((ApiResponse2)object).data;
            if("openApp.app".equals(requestParams.getRequestUri())) {
               try {
                  RequestParams data = (RequestParams)requestParams.getValue("data");
                  // A reply with no data, no url key or an empty url leaves the current page; a
                  // parse failure shows a toast and is logged.
                  if(data != null && data.containsKey("url")) {
                     String url = data.getString("url");
                     if(!StringUtils.isEmpty(url)) {
                        this.webView.loadUrl(url);
                     }
                  }
               } catch (Exception error) {
                  showToast(R.string.app_parse_response_failed);
                  Logger2.logError(error);
               }
            }
         }
      default:
      }
   }

   @Override
   public final boolean isBlocking() {
      // Each back press pops one web history entry, and only when none remains does it switch to
      // the home tab; it returns true either way.
      if(this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
      } else {
         openHomeTab();
      }

      return true;
   }

   @Override
   public final void onMessageReceived(String resultCode) {
      // Only exactly "1" selects the pay-OK callback, and every other code selects pay-fail; the
      // script checks that the global it calls exists first.
      if(resultCode.equals("1")) {
         this.webView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payOk);");
      } else {
         this.webView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payFail);");
      }
   }

   @Override
   public final void refreshData() {
      super.refreshData();
   }

   @Override
   public final void setupViews() {
      // The null guard keeps repeated setupViews calls from adding a second WebView, while the URL
      // request below is sent on every call.
      if(this.webView == null) {
         LinearLayout linearLayout = WebViewUtil.initWebView(this.activity3, true, new WebPayCallback3(this));
         this.webView = (WebView)linearLayout.findViewById(R.id.webview);
         this.contentContainer.addView(linearLayout);
      }

      RequestParams requestParams = new RequestParams();
      requestParams.setEnabled(false);
      requestParams.put("appId", "6");
      requestParams.setRequestUri("openApp.app");
      this.helper.sendRequest(requestParams);
   }
}
