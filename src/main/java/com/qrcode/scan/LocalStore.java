package com.qrcode.scan;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralelor.net.common.ZTEPayApplication;

import java.io.File;

/**
 * Values kept between runs: strings in the app's shared preferences ("ztepay_sharedprefs", the
 * file GuideActivity keeps its guide flag in) and files under the app's external files folder.
 */
public final class LocalStore {

    private static final String PREFS_NAME = "ztepay_sharedprefs";

    private static SharedPreferences getPrefs() {
        return ZTEPayApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when none is stored under key. */
    public static String getValue(String key) {
        return getPrefs().getString(key, null);
    }

    /** Stores value under key; true when it was written. */
    public static boolean putValue(String key, String value) {
        return getPrefs().edit().putString(key, value).commit();
    }

    /** Removes key; true when the change was written. */
    public static boolean removeValue(String key) {
        return getPrefs().edit().remove(key).commit();
    }

    /**
     * Absolute path of relativePath under the app's files folder on external storage, with its
     * parent folders made; "" when that storage is not available.
     */
    public static String getFilePath(String relativePath) {
        File root = ZTEPayApplication.getInstance().getExternalFilesDir(null);
        if (root == null) {
            return "";
        }
        File file = new File(root, relativePath);
        file.getParentFile().mkdirs();
        return file.getAbsolutePath();
    }
}
