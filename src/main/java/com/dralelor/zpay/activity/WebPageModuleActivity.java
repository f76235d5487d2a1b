/*
 * Hosts a web page and bridges it to native payment screens. Page calls arrive in
 * onHtml5AccessRequest, which stores the caller's module context and dispatches on its "name"
 * field. Three names open a PayView popup with their own pay and verify types, one shows a toast,
 * one reloads through openApp, and one starts SetSafeCradActivity for result 1000. Results go back
 * through sendPayResult, which answers the most recently stored module context, so a page request
 * must arrive before any result is sent. An openApp.app reply relaunches this activity on a
 * load.html start URL and finishes the current one.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.qrcode.scan.R;
import com.dralelor.zpay.view.PayView;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BooleanCallback;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.ToastUtil;
import unnamed.WebDebugRunnable;
import unnamed.WebPayCallback;

public class WebPageModuleActivity extends BaseExternalActivity {

	/**
	 * Set on every page request and overwritten by the next, so sendPayResult replies to the
	 * latest caller.
	 */
	private UZModuleContext mModuleContext;

	/**
	 * One callback object is shared by every PayView created in this activity.
	 */
	private BooleanCallback payCallback = new WebPayCallback(this);

	private void sendPayResult(String rb) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("result", rb);
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		// The JSON carries only the result key; onActivityResult passes either "payok" or
		// "payfail".
		mModuleContext.success(ret, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		if (resultIntent != null) {
			Bundle bundle = resultIntent.getExtras();
			if (bundle != null) {
				// Only request code 1000, the code used for bindSafeBankCard, is handled, and only
				// with RESULT_OK plus a non-null intent and extras; any other result sends nothing
				// to the page.
				if (resultCode == RESULT_OK && requestCode == 1000) {
					String sdkReturn = resultIntent.getStringExtra("sdkpayresult");
					// Exactly "1" counts as success; every other value of sdkpayresult is reported
					// as payfail.
					if (sdkReturn.equals("1")) {
						System.out.println("-----------交易成功-----------");
						sendPayResult("payok");
					} else {
						System.out.println("-----------交易失败-----------");
						sendPayResult("payfail");
					}

				}
			}
		}
	}

	public static void sendResultToPage(WebPageModuleActivity webModuleActivity, String rb) {
		webModuleActivity.sendPayResult(rb);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object subData = msg.obj;
			if (subData instanceof ApiResponse2) {
				RequestParams param = (RequestParams) ((ApiResponse2) subData).data;
				if ("openApp.app".equals(param.getRequestUri())) {
					try {
						RequestParams p = (RequestParams) param.getValue("data");
						if (p != null && p.containsKey("url")) {
							// Both parts are URL-encoded as UTF-8 so separators in the target do
							// not break the load.html query; for example "a/b?c=1" becomes
							// "a%2Fb%3Fc%3D1". The two parts are joined with ";" rather than "&".
							String url = "load.html?url=" + URLEncoder.encode(p.getString("url"), "utf-8") + ";title="
									+ URLEncoder.encode("理财", "utf-8");

							// A new instance of this activity starts with the built URL and the
							// current one finishes, so only the new page remains.
							Intent intent = new Intent(WebPageModuleActivity.this, WebPageModuleActivity.class);
							intent.putExtra("startUrl", url);
							this.startActivity(intent);
							WebPageModuleActivity.this.finish();
						}

					} catch (Exception e) {
						// Any exception from reading the reply or encoding shows the generic error
						// toast for 3000 ms and is logged; the activity stays on its current page.
						ToastUtil.showToast(WebPageModuleActivity.this, this.getString(R.string.exectpion_error),
								3000);
						Logger2.logError(e);
					}

				}
			}
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 5秒之后调用
		this.handler.postDelayed(new WebDebugRunnable(this), 5000);
	}

	@Override
	protected boolean onHtml5AccessRequest(WebViewProvider provider, UZModuleContext moduleContext) {
		mModuleContext = moduleContext;
		String action = moduleContext.optString("name");
		Object extra = moduleContext.optObject("extra");
		String orderNo = "";
		String payInfo = "";

		// Both extras are read in one try block: if "orderNo" is missing both stay empty, and if
		// only "digest" is missing orderNo keeps its value while payInfo stays empty.
		if (extra instanceof JSONObject) {
			try {
				orderNo = ((JSONObject) extra).getString("orderNo");
				payInfo = ((JSONObject) extra).getString("digest");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Names not matched below are ignored, but the method still returns true.
		if (action.equals("reloadApp")) {
			openApp("2");
		} else if (action.equals("financeRecharge")) {
			Logger2.logInfo("--financeRecharge--" + orderNo);
			// The three PayView branches differ only in pay type and verify type: financeRecharge
			// uses finance_recharge with 1, financeWithdraw uses finance_cash with 1, and orderPay
			// uses order_pay with 2.
			PayView payView = new PayView(WebPageModuleActivity.this, orderNo, payInfo);
			payView.setPayType("finance_recharge");
			payView.setOrderType("1");
			payView.setVerifyType("1");
			// The popup is shown against a fresh, unattached View, and the description and
			// callback are set after it is shown.
			payView.showPopup(new View(WebPageModuleActivity.this));
			payView.setPayDsp();
			payView.setCallBack(payCallback);
		} else if (action.equals("financeWithdraw")) {
			Logger2.logInfo("--financeWithdraw--" + orderNo);
			PayView payView = new PayView(WebPageModuleActivity.this, orderNo, payInfo);
			payView.setPayType("finance_cash");
			payView.setOrderType("1");
			payView.setVerifyType("1");
			payView.showPopup(new View(WebPageModuleActivity.this));
			payView.setPayDsp();
			payView.setCallBack(payCallback);
		} else if (action.equals("topAlert")) {
			String type = "";
			String msg = "";
			if (extra instanceof JSONObject) {
				try {
					type = ((JSONObject) extra).getString("type");
					msg = ((JSONObject) extra).getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Logger2.logInfo(String.format("--topAlert--type=%s----msg=%s----", type, msg));
			// The type value is only logged; only msg reaches the toast.
			ToastUtil.showToast(this, msg, 3000);
		} else if (action.equals("bindSafeBankCard")) {
			Intent bindSafeCardIntent = new Intent(WebPageModuleActivity.this, SetSafeCradActivity.class);
			// The outcome comes back in onActivityResult under request code 1000.
			this.startActivityForResult(bindSafeCardIntent, 1000);
		} else if (action.equals("orderPay")) {
			Logger2.logInfo("--orderpay--" + orderNo);
			PayView payView = new PayView(WebPageModuleActivity.this, orderNo, payInfo);
			payView.setPayType("order_pay");
			payView.setOrderType("1");
			payView.setVerifyType("2");
			payView.showPopup(new View(WebPageModuleActivity.this));
			payView.setPayDsp();
			payView.setCallBack(payCallback);
		}

		return true;
	}

	@Override
	protected void onReceivedTitle(WebViewProvider provider, String title) {
	}

	@Override
	protected void onProgressChanged(WebViewProvider provider, int newProgress) {
		System.out.println("=====onProgressChanged====================="+newProgress);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebViewProvider provider, String url) {
		// Returning false means no URL is intercepted here; each one is left to the web view.
		return false;
	}

	@Override
	protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
		System.out.println("=====onPageStarted============url==========="+provider.getUrl());
	}

	@Override
	protected void onPageFinished(WebViewProvider provider, String url) {
		System.out.println("===========onPageFinished===============");
	}

	@Override
	protected boolean shouldForbiddenAccess(String forbiddenUrl, String protocol, String pluginName) {
		// Returns true for every URL, protocol and plugin name.
		return true;
	}

}
