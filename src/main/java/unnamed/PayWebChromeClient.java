/*
 * The chrome client for the payment WebView. It logs console output, replaces the page's alert and
 * confirm dialogs with app UI, drives an optional progress bar and forwards page titles to a
 * WebPageCallback. Alerts are confirmed at once and replaced by a fixed error toast. Confirms go
 * through the shared ToastDialog, whose two buttons answer the JsResult.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dralelor.net.base.BaseNetActivity;

public final class PayWebChromeClient extends WebChromeClient {

	private final WebPageCallback callback;
	private final Activity activity;
	private final ProgressBar progressBar;
	
	/**
	 * When false, every progress update keeps the progress bar hidden.
	 */
	private final boolean showProgress;
	
	public PayWebChromeClient(WebPageCallback callback, boolean showProgress, ProgressBar progressBar, Activity activity) {
		this.callback = callback;
		this.showProgress = showProgress;
		this.progressBar = progressBar;
		this.activity = activity;
	}
	
	@Override
	public final boolean onConsoleMessage(ConsoleMessage message) {
		// Page console output of every level goes to the error log, tagged with its source line
		// and script.
		Logger2.logErrorRaw("WebView  ", message.message() + " -- From line "
				+ message.lineNumber() + " of "
				+ message.sourceId());
		return super.onConsoleMessage(message);
	}
	
	@Override
	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		Logger2.logErrorMessage("----onJsAlert------"+message);
		result.confirm();
		if(activity instanceof BaseNetActivity){
			BaseNetActivity btact = (BaseNetActivity)activity;
			btact.showToast(R.string.home_err_msg);
		}
		return true;
	};
	
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		if (ToastDialog.getInstance() == null) {
			ToastDialog.show(this.activity, false, message, new ConfirmClickListener2(this, result), new CancelClickListener3(this, result));
		}
		ToastDialog.getInstance().show();
		return true;
	};
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		
		super.onProgressChanged(view, newProgress);
		Logger2.logErrorRaw(getClass().getSimpleName(), "=="+"currentProgress===="+newProgress);
		// With showProgress true, a value of 40 shows the bar at 40, and 100 sets it full and
		// hides it.
		if (showProgress) {
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		Logger2.logErrorRaw(getClass().getSimpleName(), "=="+"onReceivedTitle===="+title);
		// Passes every title WebView reports, with no filtering; PayWebViewClient applies its own
		// check when the page finishes.
		callback.setTitle(title);
	}
}
