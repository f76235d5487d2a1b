/*
 * Hosts a WebView that loads the payment URL passed in the "wap_url" intent extra, with JavaScript
 * enabled and a "payWapJs" bridge object exposed to the page. initView reads the extra, adds a
 * loading layout, configures the WebView and its chrome and view clients, and then loads the URL.
 * Both the back key and finishWithStatus end the activity through setResultAndFinish. The
 * presenter inherited from the base class is released in onDestroy and can be reached from outside
 * through getPresenter.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.Logger;
import unnamed.PayPresenter;
import unnamed.PayWapJsInterface;
import unnamed.PayWapViewClient;
import unnamed.WapPayPresenterFactory;

public class WapPayActivity extends BaseMyFunctionActivity {
	private WebView webView;
	private String payUrl;
	private View loadingView;

    private PayWapChromeClient chromeClient;
	public WapPayActivity(){
		// Builds a presenter factory with this activity; this class keeps no reference to the
		// factory.
		new WapPayPresenterFactory(this);
	}
	@Override
	public final void initView() {
		
		try {
			Intent intent = getIntent();
			payUrl = intent.getStringExtra("wap_url");
			// A missing or empty URL calls finish(), but setup below still runs for this call.
			if (payUrl == null || payUrl.equals("")) {
				finish();
			}
			Logger.debug("-----------payUrl=" + payUrl);
		} catch (Exception e) {
			Logger.error(e);
		}
		titleView.setText(getResources().getString(2131493163));
		
		// loading page layout
		loadingView =  View.inflate(this.context,  2130903097, null);
		contentLayout.addView(loadingView);
		webView =(WebView) findViewById(2131099904);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLightTouchEnabled(true);
		settings.setAllowFileAccess(true);
		// LOAD_NO_CACHE makes each load of the payment page come from the network rather than the
		// WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		PayWapJsInterface payWapJs=new PayWapJsInterface(this, webView);
		webView.addJavascriptInterface(payWapJs, "payWapJs");
		webView.setHapticFeedbackEnabled(false);

		webView.requestFocus();

		chromeClient = new PayWapChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		// Both clients get this activity; the chrome client is kept in a field and the view client
		// is not.
		webView.setWebViewClient(new PayWapViewClient(this));
		try {
			webView.loadUrl(payUrl);
		} catch (Exception e) {
			Logger.error(e);
		}
	
	}

	@Override
	public final void initData() {
		
		
	}

	@Override
	public final void handleMessage(Message msg) {
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.release();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed (returns true) and reports "cancel" to the caller; other keys go to the
		// default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResultAndFinish("cancel");
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private void setResultAndFinish(String cancel) {
		Intent data = new Intent();
		data.putExtra("resultstatus", cancel);
		// The result code is always RESULT_OK, so callers must read the "resultstatus" extra to
		// learn the outcome.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
	
	/**
	 * Static accessor that exposes the inherited presenter field to code outside this class.
	 */
	public static PayPresenter getPresenter(
			WapPayActivity payactivity) {
		return payactivity.presenter;
	}
	public static void finishWithStatus(WapPayActivity payactivity, String cancel) {
		payactivity.setResultAndFinish(cancel);
		
	}
	    
}
