/*
 * Activity that can appear over the lock screen. Its setContentView also drops the title and adds
 * window flags to show over and dismiss the keyguard, turn the screen on and keep it on. A partial
 * wake lock is taken in onResume and released in onPause, and the Back key finishes the activity
 * only while exitEnabled is set.
 */
package com.dralelor.zpay.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import unnamed.Logger2;

public class LockShowActivity extends Activity {

	/**
	 * Null whenever no lock is held: onResume acquires one only when it is null and
	 * wakeLockEnabled is true, and onPause releases it and clears it.
	 */
	protected PowerManager.WakeLock wakeLock;
	public boolean wakeLockEnabled = true;
	public boolean exitEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity directly, unless exitEnabled is off.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitEnabled)
				this.finish();
			// Back is consumed even when exitEnabled is false, so in that case the key does
			// nothing.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.logInfo("--new intent--");
	}

	/**
	 * activity按home键或者进入后台或者按back键, 均会调用该方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld()) {
			try {
				wakeLock.release();
				// Clearing the field lets the next onResume acquire a fresh lock.
				wakeLock = null;
			} catch (Exception ex) {
				Logger2.logError(ex);
			}
		}
	}

	/**
	 * activity从home键切回前台或者是刚创建时，均会调动该方法
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger2.logInfo("--onResume--");
		if (wakeLock == null && wakeLockEnabled == true) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"zpay_pos");
			wakeLock.acquire();
		}
	}

	@Override
	public void setContentView(int layoutResId) {
		// Must come before super.setContentView, since window features cannot be requested after
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(layoutResId);
		Window window = this.getWindow();
		window.addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Logger2.logInfo("---lockshowactivity-in-----");
	}
}
