package com.dralelor.net.common;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityLifecycleTracker;
import unnamed.AppPrefs;
import unnamed.ApplicationInitThread;
import unnamed.CrashHandler;
import unnamed.Logger2;
import unnamed.RequestParams;

/**
 * The application base: settings and stored values (commonParams), the Volley queue every request
 * goes through, and the parts started for the whole app (init thread, crash handler, lifecycle
 * tracker of the gesture lock).
 */
public class ZTEPayApplication extends Application {

	private static ZTEPayApplication instance;

	private static Map commonParams;

	private RequestQueue requestQueue;

	public static ZTEPayApplication getInstance() {
		return instance;
	}

	/** Settings of assets/ztepay.properties and the stored login, loaded once. */
	public static synchronized Map getCommonParams() {
		if (commonParams == null) {
			commonParams = AppPrefs.loadConfig(new HashMap());
		}
		return commonParams;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		commonParams = null;
		new ApplicationInitThread(this).start();
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.newInstance());
		registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
	}

	/** Parameters sent with every request. */
	public RequestParams getBaseParams() {
		RequestParams params = new RequestParams();
		PackageInfo info = getPackageInfo2();
		params.setValue("appVersion", info == null ? "" : info.versionName);
		params.setValue("platform", "android");
		return params;
	}

	public PackageInfo getPackageInfo2() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			Logger2.logError(e);
			return null;
		}
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

	public void addToQueue(Request request, String tag) {
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	public void cancelAll(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	/** Stops the queue; the next request makes a new one. */
	public synchronized void stopQueue() {
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
	}
}
