/*
 * Shows a recharge or transfer page in a web view and reports a payment screen's result back to
 * the page through JavaScript. initViews loads the URL from the "urlKey" extra into mWebView, so
 * it depends on initLayout having created the web view first. A back press walks the web history
 * before it can close the screen.
 */
package com.dralelor.zpay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.utils.WebViewUtil;
import com.talletia.utils.str.StringUtils;

import unnamed.ThirdPartyRechargeCallback;

/**
 * webview 转账充值页面
 */
public class ThirdPartyRechargeActivity extends BaseMyFunctionActivity {

	/**
	 * WebView页面加载
	 */
	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final void initViews() {
		Intent intent = getIntent();
		String urlPath = intent.getStringExtra("urlKey");
		// An empty or missing URL leaves the web view without a page.
		if (!StringUtils.isEmpty(urlPath)) {
			mWebView.loadUrl(urlPath);
		}
	}

	@Override
	public final void handleMessage(Message msg) {

	}

	@Override
	public final void initLayout() {
		backButton.setImageResource(R.drawable.web_return);
		titleText.setText("加载中");
		LinearLayout webContainer = WebViewUtil.initWebView(this, true, new ThirdPartyRechargeCallback(this));
		mWebView = (WebView) webContainer.findViewById(R.id.webview);
		contentContainer.addView(webContainer);
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// resultCode -1 is Activity.RESULT_OK, and the result must carry request code 1000 and
			// extras. An sdkpayresult of "1" calls payOk; any other value calls payFail. The
			// script checks that ZxiPay exists first.
			if (resultCode == -1 && requestCode == 1000 && data.getExtras() != null) {
				if (data.getStringExtra("sdkpayresult").equals("1")) {
					mWebView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payOk);");
				} else {
					mWebView.loadUrl("javascript: if (ZxiPay) ZxiPay.callback(ZxiPay.payFail);");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the base class's onDestroy runs.
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (null != mWebView) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
