/*
 * The web view client for the payment pages. It keeps navigation inside the same WebView and
 * reports page state to a WebPageCallback: a loading title when a page starts, then the page title
 * or a rejection message when it finishes, and an error message on load errors. The app's
 * JavaScript API is injected on every page finish.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelor.zpay.utils.WebViewUtil;
import com.talletia.utils.str.StringUtils;

public final class PayWebViewClient extends WebViewClient {

	private final WebPageCallback callback;
	private final Activity activity;
	
	/**
	 * The WebView that receives the app API; onPageFinished injects into this field rather than
	 * into its view argument.
	 */
	private final WebView webView;
	
	public PayWebViewClient(WebPageCallback callback, Activity activity,
			WebView webView) {
		this.callback = callback;
		this.activity = activity;
		
		this.webView = webView;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		
		super.onPageFinished(view, url);
		Logger2.logErrorRaw(getClass().getSimpleName(), "onPageFinished");
		WebViewUtil.injectAppApi(webView);
		// A title of Payment is shown as it is, while an empty title, or one such as a host name
		// containing a dot, shows the h5_reject message instead.
		String title = view.getTitle();
		// titles that look like a url or host are rejected
		if(!StringUtils.isEmpty(title)&&!title.contains(":")&&!title.contains(".")){
			callback.setTitle(view.getTitle());
		}else{
			callback.showError(activity.getString(R.string.h5_reject));
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		super.onPageStarted(view, url, favicon);
		Logger2.logErrorRaw(getClass().getSimpleName(), "onPageStarted");
		callback.setTitle(activity.getString(R.string.h5_loadding_txt));
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		
		Logger2.logErrorRaw(getClass().getSimpleName(), "onReceivedError");
		// The error text shown is fixed, whatever errorCode and description say.
		callback.showError(activity.getString(R.string.h5_get_error));
		super.onReceivedError(view, errorCode, description, failingUrl);
	};
	
	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every SSL error cancels the load, so a page with a certificate problem is not displayed,
		// and no error callback is made from here.
		handler.cancel();
	};
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		Logger2.logErrorRaw(getClass().getSimpleName(), "shouldOverrideUrlLoading=="+url);
		// Loading the URL here and returning true keeps link navigation in this WebView rather
		// than handing it to another app; onPageStarted then fires for the new URL.
		view.loadUrl(url);
		return true;
		
	}
}
