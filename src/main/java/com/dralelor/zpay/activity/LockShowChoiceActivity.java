/*
 * Full-screen lock-screen activity that checks whether fingerprint unlock is ready and, when it
 * is, starts listening for a finger. onCreate disables exit, wires the retry button and opens an
 * SE connection. onResume queries the fingerprint manager and picks one of three status messages,
 * dispatching the shared callback through the application only when a fingerprint is bound.
 * onDestroy cancels that same callback, and onActivityResult re-enables the keyguard when request
 * 1 returns. The static getters let the helper listener and handler classes reach private state.
 */
package com.dralelor.zpay.activity;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.dralelor.zpay.base.LockShowActivity;
import com.dralelor.zpay.globle.FingerApplication;
import com.garsatec.service.ZTEFingerprintManager;

import java.util.Arrays;

import unnamed.FingerprintDialog;
import unnamed.FingerprintSetupListener;
import unnamed.LockShowChoiceHandler;
import unnamed.Logger2;
import unnamed.MainThreadCallback;
import unnamed.MenuResources;
import unnamed.OpenFingerprintSettingsListener;
import unnamed.WalletConnectListener;

public class LockShowChoiceActivity extends LockShowActivity {
	public PayCardManager cardManager;
	private TextView statusText;
	private TextView retryButton;
	public SEConnection seConnection;
	public boolean resumed;
	public boolean needCard;
	/**
	 * Defaults to the first entry of the card AID list.
	 */
	public String defaultType = MenuResources.cardAids[0];
	public KeyguardManager.KeyguardLock keyguardLock;

	/**
	 * Held in a final field so onDestroy cancels exactly the instance that onResume dispatched.
	 */
	private final MainThreadCallback callback = new FingerprintSetupListener(
			this);
	private Handler handler = new LockShowChoiceHandler(this);

	public static TextView getStatusText(LockShowChoiceActivity activity) {
		return activity.statusText;
	}

	public static Handler getHandler(LockShowChoiceActivity activity) {
		return activity.handler;
	}

	public static MainThreadCallback getCallback(LockShowChoiceActivity activity) {
		return activity.callback;
	}

	public static PowerManager.WakeLock getWakeLock(LockShowChoiceActivity activity) {
		return activity.wakeLock;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockshow_choice);
		// 禁用界面的退出功能
		this.exitEnabled = false;
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.statusText = (TextView) this
				.findViewById(R.id.activity_lockshow_choice_status_text);
		this.retryButton = (TextView) this
				.findViewById(R.id.activity_lockshow_choice_retry_tv);
		// The listener receives this activity. The button is only made visible when no fingerprint
		// ids are found.
		this.retryButton.setOnClickListener(new OpenFingerprintSettingsListener(
				this));

		// Create the seConnection object.
		this.seConnection = SEConnectionFactory.getSEConnection(
				getApplicationContext(), null, new WalletConnectListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((FingerApplication) this.getApplication())
				.cancelDispatch(callback);
	}

	/**
	 * The fingerprint settings (request 1) are back: the keyguard disabled to show them is
	 * enabled again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing happens for other request codes or when no keyguard lock has been stored.
		if (requestCode == 1 && keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		//判断指纹可用
		ZTEFingerprintManager mFingerManager = ZTEFingerprintManager.getManager();
		// If no manager is returned, the status text and retry button keep whatever state they
		// had.
		if(null != mFingerManager)
		{
			// The id list is read before release(), and the error log records it together with the
			// fingerdown result.
			int[] deviceids=mFingerManager.getIds();
			mFingerManager.release();
			int fingerdown=mFingerManager.fingerdown();
			
			Logger2.logErrorMessage("ids="+Arrays.toString(deviceids)+";idName0;fingerdown="+fingerdown);
			// There are three outcomes. If ids are present and a fingerprint is bound, the
			// callback is dispatched. If ids are present but none is bound, the locker-not-enabled
			// message shows. If ids are null or empty, the not-ready message shows together with
			// the retry button.
			if (deviceids != null && deviceids.length != 0) 
			{
				if (FingerprintDialog.hasBoundFingerprint()) {
					retryButton.setVisibility(View.GONE);
					// 已经注册有可用的指纹
					statusText.setText(getString(R.string.attention_register));
					((FingerApplication) getApplication())
							.dispatch(callback);
				} else {
					retryButton.setVisibility(View.GONE);
					// 没有激活TEE
					statusText.setText(getString(R.string.locker_not_enabled));
				}
			}else{
				retryButton.setVisibility(View.VISIBLE);
				// 即没有激活TEE 也没有建立指纹模板
				statusText.setText(getString(R.string.attention_locker_not_ready));
			}
		}
	}

}
