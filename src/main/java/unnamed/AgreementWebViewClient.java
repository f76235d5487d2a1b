/*
 * Web view client for the agreement page that copies a usable page title into the activity's title
 * bar and loads every link inside the same web view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelor.zpay.activity.AgreementActivity;
import com.talletia.utils.str.StringUtils;

/**
 * webView协议网页显示控制状态
 */
public final class AgreementWebViewClient extends WebViewClient {

	private AgreementActivity activity;
	
	public AgreementWebViewClient(AgreementActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		String title = view.getTitle();
        // Empty titles and titles containing ':' or '.' are skipped, so a title such as
        // 'example.com/terms' leaves the current title unchanged.
        if(!StringUtils.isEmpty(title) && !title.contains(":") && !title.contains(".")) {
            activity.titleText.setText(view.getTitle());
        }
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the navigation in this web view instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
	}

}
