package com.priberio.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import java.security.SecureRandom;

/**
 * The sound SDK's settings: its servers, the merchant and the package that its licence is issued
 * to, the licence's expiry, its switches, and the details of the phone that its requests carry.
 */
public class Static_Var {
	public static String PribeRioUrlTW = "https://tw.sound-server.example/api/";
	public static String PribeRioUrlCN = "https://cn.sound-server.example/api/";
	public static String RealUrl = PribeRioUrlTW;

	public static String merID = "YOUR_MERCHANT_ID";
	/** The only package that the licence lets listen. */
	private static final String licensedPackage = "YOUR_LICENSED_PACKAGE";
	/** When the licence ends, in seconds since 1970. */
	public static long timestamp = 0;

	/** Ask the licence server (initLaunch.php) at the first start. */
	public static boolean order = true;
	/** Set once the licence server has accepted this app. */
	public static boolean isWork = false;
	/** Receive gives the tone id, which the app looks up itself. */
	public static boolean isID = true;
	public static boolean isPackageNameCheck = true;
	public static boolean isEnc = true;

	public static Context mContext;
	public static SharedPreferences mySharedPreferences;
	public static SharedPreferences.Editor myEditor;

	public static String appID;
	public static String MANUFACTURER;
	public static String MODEL;
	public static String VERSIONRELEASE;
	public static String LANGUAGE;
	public static double dLng;
	public static double dLat;

	/** True when the package is not the one the licence is issued to. */
	public static boolean checkPackageName(String packageName) {
		return !licensedPackage.equals(packageName);
	}

	/** A new session id of 32 letters and digits. */
	public static String getRandomString() {
		String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** The phone's last known position, when the app may read it. */
	public static void getLocationInfo() {
		try {
			LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				dLng = location.getLongitude();
				dLat = location.getLatitude();
			}
		} catch (SecurityException e) {
			dLng = 0;
			dLat = 0;
		}
	}
}
