/*
 * Shows an agreement page in a WebView and picks both the title and the local HTML page from
 * intent extras. initLayout sets the title, builds the WebView with JavaScript and file access,
 * and attaches listener objects built around this activity. initViews then chooses which page to
 * load. The static accessors let those listeners reach the WebView and close the page, and the
 * back key walks the WebView history before it leaves the activity.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import unnamed.AgreementBackClickListener;
import unnamed.AgreementWebChromeClient;
import unnamed.AgreementWebViewClient;

public class AgreementActivity extends BaseMyFunctionActivity {
	private WebView webView;
	private View contentView;

	/**
	 * These static accessors let the listener classes built with this activity reach its private
	 * WebView and close the page.
	 */
	public static WebView getWebView(AgreementActivity activity) {
		return activity.webView;
	}

	public static void invokeBaseHandler(AgreementActivity activity) {
		activity.closeActivity();
	}

	@Override
	public final void initViews() {
		WebSettings ws = webView.getSettings();
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		String urlLocal = getIntent().getStringExtra("load_local_url");
		if(!StringUtils.isEmpty(urlLocal)&&urlLocal.startsWith("file:///")){
			webView.loadUrl(urlLocal);
		}else{
			boolean isFromShortCut = getIntent().getBooleanExtra("fromshortcut", false);
			boolean isFromzpayProtocal = getIntent().getBooleanExtra("zpayProtocal", false);
			if(isFromShortCut){
				webView.loadUrl("file:///android_asset/html/Quick_payment_protocol.html");
			}else{
				webView.loadUrl("file:///android_asset/html/cmbagreement.html");
			}
			// This check comes after the shortcut choice, so when zpayProtocal is set its page
			// replaces whichever page was just requested.
			if(isFromzpayProtocal)
				webView.loadUrl("file:///android_asset/html/zpayprotocol.html");
		}
		
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	
	
	@Override
	public final void initLayout() {
		boolean isFromShortCut = getIntent().getBooleanExtra("fromshortcut", false);
		boolean isFromzpayProtocal = getIntent().getBooleanExtra("zpayProtocal", false);
		if(isFromShortCut){
			titleText.setText(R.string.shortcut_paymentregister);
		}else {
			titleText.setText(R.string.cbmalibaba_title);
		}
		// Title precedence: zpayProtocal overrides the shortcut choice, and a non-empty web_title
		// overrides both.
		if(isFromzpayProtocal){
			titleText.setText(R.string.zpayprotocol);
		}
		
		String title = getIntent().getStringExtra("web_title");
		if(!StringUtils.isEmpty(title)){
			titleText.setText(title);
		}
		
		contentView = View.inflate(self,R.layout.activity_bank_agreement,null);
		contentContainer.addView(contentView);
		webView = (WebView) contentView.findViewById(R.id.wb_bank_agreement);
		WebSettings ws = webView.getSettings(); 
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new AgreementWebViewClient(this));
		webView.setWebChromeClient(new AgreementWebChromeClient(this));
		
		backButton.setOnClickListener(new AgreementBackClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key first steps back through pages opened inside the WebView; only when there
		// is no history does it fall through to the base handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && webView.canGoBack()){
			webView.goBack();
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		} 
		return ret;
	}
}
