/*
 * Runs a sound-wave payment screen whose content container switches between a ripple animation
 * view and a web view. startPlaying loads a placeholder page and starts a SoundReceiverThread.
 * stopReceiving, called from stopRipple and onDestroy, interrupts rsmitReader and then joins that
 * thread. queryToneInfo sends a tone id to the server; when the reply's contentType is "1", its
 * content URL is loaded into the web view. One URL prefix is rebuilt so that it carries the user's
 * customer number and the tone id stored by setToneId. Static methods that take the activity give
 * other classes access to its fields and steps.
 */
package com.dralelor.zpay.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.utils.WebViewUtil;
import com.dralelor.zpay.view.RippleBackground;
import com.priberio.rsmit.RSMIT2;

import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.SoundActivityCallback;
import unnamed.SoundReceiverThread;
import unnamed.SoundScreenOffReceiver;
import unnamed.SoundToggleClickListener;
import unnamed.UserProfile;

/**
 * 声波支付的页面
 * 
 */
public class SoundActivity extends BaseMyFunctionActivity {

	private RippleBackground rippleView;

	private ImageView playButton;

	private WebView webView;

	private IntentFilter screenOffFilter;

	private Thread playThread;

	private LinearLayout webContainer;

	private View rippleContainer;

	private Activity activity;

	public RSMIT2 rsmitReader;

	private Vibrator vibrator;

	public boolean playing;

	private String toneId;

	private SoundScreenOffReceiver screenOffReceiver;

	/**
	 * Holds the first page URL taken from a tone reply. onBackPressed compares the web view's
	 * current URL with it to decide whether back returns to the ripple view.
	 */
	private String pageUrl = "http://wap.shop.example/pay/product/1199743/10192358.html";

	@Override
	public final void initViews() {
		activity = self;
		titleText.setText(activity.getResources().getText(R.string.soundpay));
		
		// The web view is built once. The null check keeps a repeated initViews call from creating
		// a second one.
		if (webView == null) {
			webContainer = WebViewUtil.initWebView(activity, true, new SoundActivityCallback(this));
			webView = (WebView) webContainer.findViewById(R.id.webview);
		}

		// 将ripple view的布局转化
		rippleContainer = View.inflate(this, R.layout.activity_sound, null);
		contentContainer.addView(rippleContainer);

		rippleView = (RippleBackground) rippleContainer.findViewById(R.id.ripple_anim);
		playButton = (ImageView) rippleContainer.findViewById(R.id.toggle_playing);
		playButton.setOnClickListener(new SoundToggleClickListener(this));
	}

	public static RippleBackground getRippleView(SoundActivity activity) {
		return activity.rippleView;
	}

	public static void startPlaying(SoundActivity activity) {

		// 没有开始播放
		activity.playing = false;

		// The local placeholder page replaces any page from an earlier tone before a new receive
		// starts.
		activity.webView.loadUrl("file:///android_asset/html/placeholder_page.html");

		// 开始接收声音
		activity.playThread = new SoundReceiverThread(activity);

		activity.playThread.start();
	}

	@Override
	public final void initLayout() {

	}

	private void stopReceiving() {
		// Both the reader and the thread must exist. interruptReceive is called before join, so
		// the receive is asked to stop before the calling thread waits for it.
		if (rsmitReader != null && playThread != null) {
			try {
				rsmitReader.interruptReceive();
				playThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void showWebView() {
		// Removes the ripple view and whatever else is in the container, then shows the web
		// container.
		contentContainer.removeAllViews();
		contentContainer.addView(webContainer);
	}

	public static void queryToneInfo(SoundActivity activity, String toneId) {
		RequestParams params = new RequestParams();
		params.setRequestUri("queryToneInfo.app");
		params.put("toneId", toneId);
		params.put("appId", "YOUR_APP_ID");
		activity.requestEngine.sendRequest(params);
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// 成功返回
		case 2:
			Object object = msg.obj;
			if (object instanceof ApiResponse2) {
				RequestParams returnParam = (RequestParams) ((ApiResponse2) object).data;
				String requestUri = returnParam.getRequestUri();
				if ("queryToneInfo.app".equals(requestUri)) {
					Object data = returnParam.getValue("data");
					// The data value may be an empty string instead of a nested block. Both that
					// case and null are skipped before the cast.
					if (data != null && !data.equals("")) {
						RequestParams dataParam = (RequestParams) returnParam.getValue("data");
						if (dataParam != null) {
							String contentType = dataParam.getString("contentType");
							// Only contentType "1" is handled; replies with any other type load
							// nothing.
							if (contentType .equals("1")) {//1为网页
								pageUrl = dataParam.getString("content");
								// For this prefix the server URL is replaced by one rebuilt from
								// the customer number and the stored toneId. If no user is logged
								// in, url stays null and pageUrl is set to null.
								if(pageUrl.startsWith("https://www.paysite.example/luckymoney/moa/lucky.action")){
									String toneId = this.toneId;
									
									String url = null;
									UserProfile profile = CommonUtil.getLoginUser();
									if(profile != null){
										url = "https://www.paysite.example/luckymoney/moa/lucky.action?customerNo=" + profile.getCustomerNo() + "&toneId=" + toneId;
									}
									
									
									pageUrl = url;
								}
								webView.loadUrl(pageUrl);
							} 
						}
					}
				} 

			}
			break;

		default:
			break;
		}
	}

	public static Activity getActivity(SoundActivity activity) {
		return activity.activity;
	}

	/**
	 * 震动手机的方法
	 */
	public static void vibrate(SoundActivity activity) {
		// The vibrator service is fetched on first use and reused afterwards.
		if (activity.vibrator == null) {			
			activity.vibrator = (Vibrator)activity.activity.getSystemService(Service.VIBRATOR_SERVICE);
		}
		// The pattern has zero delay and then 400 ms of vibration. A repeat index of -1 plays it
		// once.
		long[] pattern = { 0, 400 };
		activity.vibrator.vibrate(pattern, -1);
	}

	/**
	 * play ringtone.
	 */
	public static void playRingtone(SoundActivity activity) {
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(activity.activity, notification);
		r.play();
	}

	// set tone id.
	public static void setToneId(SoundActivity activity, String toneId) {
		activity.toneId = toneId;
	}

	public static String getToneId(SoundActivity activity) {
		return activity.toneId;
	}

	@Override
	public void onBackPressed() {
		// A LinearLayout as the container's first child is taken to mean the web view is showing.
		if (contentContainer.getChildAt(0) instanceof LinearLayout) {
			if (webView != null && webView.canGoBack()) { // WebView视图可返回上级页面
				// 第一次加载网页返回时，直接退回到声波动画页面中
				if (webView.getUrl().equals(pageUrl)) {
					showRippleView();
				} else {
					webView.goBack();
				}

			} else {
				showRippleView();
			}
		} else {
			// On the ripple view, the first back press stops a running ripple and the receiver; a
			// later back press closes the screen.
			if (rippleView.isRunning()) {
				stopRipple();
			} else {
				finish();
			}
			
		}
	}

	public final void stopRipple() {
		if (rippleView != null && rippleView.isRunning()) {
			rippleView.stop();
			stopReceiving();
		}
	}

	private void showRippleView() {
		titleText.setText(R.string.soundpay);
		contentContainer.removeAllViews();
		contentContainer.addView(rippleContainer);
	}

	/**
	 *注册screen off receiver
	 */
	public static void registerScreenOffReceiver(SoundActivity activity) {
		// The receiver and the filter are created once and reused, but each call registers the
		// receiver again.
		if (activity.screenOffReceiver == null) {
			activity.screenOffReceiver = new SoundScreenOffReceiver(activity, (byte) 0);
		}

		if (activity.screenOffFilter == null) {
			activity.screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		}
		
		activity.activity.registerReceiver(activity.screenOffReceiver, activity.screenOffFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopReceiving();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is caught and only printed. The field is then cleared.
		if (screenOffReceiver != null) {
			try {
				activity.unregisterReceiver(screenOffReceiver);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			screenOffReceiver = null;
		}
	}
}
