/*
 * Logs JavaScript alerts and console messages from the payment WebView through Logger. It
 * otherwise keeps WebChromeClient's default behaviour, and the constructor ignores the activity it
 * is given.
 */
package com.dralelor.zpay.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import unnamed.Logger;

public class PayWapChromeClient extends WebChromeClient {

	public PayWapChromeClient(WapPayActivity wapPayActivity) {
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		Logger.info("--onJsAlert---","----url="+url+"-----message="+message+"----result="+result.toString());

        // Returning false leaves the alert to the WebView's default handling after it has been
        // logged.
        return false;
    }

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		
		String content=String.format("--jsconsole--mesg=%s----linenumer=%d----sorucid=%s", message,lineNumber,sourceID);
		Logger.info(content);
	}

}
