/*
 * Static helpers for devices and packages. They cover dp-to-pixel conversion, a device identifier
 * with fallbacks, recursive directory deletion, installed-package and version checks, raw phone
 * details, network state and the app's own version name. Methods without a Context argument reach
 * system services through the application instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dralelor.net.common.ZTEPayApplication;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class PhoneUtil {
    private static final String TAG = PhoneUtil.class.getSimpleName();

    /**
     * 像素密度无关，即不随手机大小分辨率改变而改变
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 1.5 gives 15.5, cut to 15, and 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取手机的唯一标识
     */
    public static String getDeviceId2(Context context) {
        String id;
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The fallbacks run in order: telephony device id, Wi-Fi MAC address, ANDROID_ID, then a
        // UUID stored under "UUID_ONLY". Each step runs only when the previous result is blank
        // according to UserInfoParser.isBlank.
        id = telephonyManager.getDeviceId();

        if (UserInfoParser.isBlank(id)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            id = info.getMacAddress();
        }

        if (UserInfoParser.isBlank(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (UserInfoParser.isBlank(id)) {
            // A UUID saved by an earlier call is reused, so this last fallback stays stable across
            // calls. A new one is generated and saved only when none is stored.
            id = (String) AppPrefs.get2("UUID_ONLY", null);
            if (id == null) {
                // 生成机器码
                id = UUID.randomUUID().toString();
                AppPrefs.put2("UUID_ONLY", id);
            }
        }

        Logger2.logDebugRaw("getPhoneOnlyNo", "--this phone device id--" + id);
        return id;
    }



    /**
     * Deletes children depth first and then the directory itself; a null or non-directory argument
     * is left untouched. Any exception, including one from a null listFiles result, stops the walk
     * and is only logged, which can leave part of the tree in place.
     */
    public static void deleteRecursively(File f) {
        if (f != null && f.isDirectory()) {
            try {
                File[] childs = f.listFiles();
                for (File child : childs) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
                // The directory goes last because File.delete fails on a directory that still has
                // entries.
                f.delete();
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Matches package names case-insensitively. A blank name returns false without querying the
     * package manager.
     */
    public static boolean isPackageInstalled(String packageName) {
        boolean isExist = false;

        if (UserInfoParser.isBlank(packageName)) {
            return isExist;
        }

        List<PackageInfo> pkgList = ZTEPayApplication.getInstance().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase(packageName)) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /**
     * Versions are compared part by part, each part by the number it starts with. The result is
     * true only when the named package is installed and its versionName is wantVersion or later.
     */
    public static boolean isPackageVersionAtLeast(String packageName, String wantVersion) {
        boolean isAtLeast = false;
        List<PackageInfo> pkgList = ZTEPayApplication.getInstance().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            String pn = pI.packageName;
            // A result <= 0 means the installed versionName is equal or newer. For example,
            // wanting "2.1" against an installed "2.10" compares 1 with 10, which gives a negative
            // result, so the check passes.
            if (pn.equalsIgnoreCase(packageName) && compareVersions(wantVersion, pI.versionName) <= 0) {
                isAtLeast = true;
                break;
            }
        }

        return isAtLeast;
    }

    /**
     * Returns a negative, zero or positive value by comparing the dot-separated parts as longs
     * from left to right, and the first part that differs decides. Missing parts count as 0, so
     * "1.2" and "1.2.0" compare equal.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part keeps only its leading digits: "3-beta" becomes 3, and a part that starts
            // with a non-digit becomes empty and counts as 0. A digit run too long for a long
            // makes parseLong throw.
            String p = i < x.length ? x[i].replaceAll("\\D.*", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D.*", "") : "";
            int d = Long.compare(p.isEmpty() ? 0 : Long.parseLong(p), q.isEmpty() ? 0 : Long.parseLong(q));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * 获取手机信息
     * 
     * @return 0:手机IMEI 1:手机IMSI 2：手机号码 3：手机品牌 4：手机型号 5：系统SDK版本 6：系统版本号
     */
    public static String[] getPhoneInfo() {

        // The seven slots follow the index order in the doc comment above. The telephony values
        // can be null when the device does not supply them.
        String[] phoneInfo = new String[7];
        TelephonyManager tm = (TelephonyManager) ZTEPayApplication.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);
        phoneInfo[0] = tm.getDeviceId(); // 手机IMEI
        phoneInfo[1] = tm.getSubscriberId(); // 手机IMSI
        phoneInfo[2] = tm.getLine1Number(); // 手机号码
        phoneInfo[3] = android.os.Build.BRAND; // 手机品牌
        phoneInfo[4] = android.os.Build.MODEL; // 手机型号
        phoneInfo[5] = android.os.Build.VERSION.SDK; // 系统SDK版本
        phoneInfo[6] = android.os.Build.VERSION.RELEASE; // 系统版本号
        return phoneInfo;
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        // Returns true as soon as any network reports CONNECTED. A missing manager or a null info
        // array gives false.
        NetworkInfo[] info = null;
        ConnectivityManager manager = (ConnectivityManager) ZTEPayApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            info = manager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** 获取版本名称 */
    public static String getVersionName() {

        // Returns the app's own versionName, or "" when it is null or empty or when the lookup
        // throws; the exception is logged under the tag "VersionInfo".
        PackageInfo pInfo = null;
        String strVersionName = "";
        try {
            pInfo = ZTEPayApplication.getInstance().getPackageManager()
                    .getPackageInfo(ZTEPayApplication.getInstance().getPackageName(), 0);
            if (pInfo != null) {
                strVersionName = pInfo.versionName;
                if (null != strVersionName && strVersionName.length() > 0)
                    return strVersionName;
                strVersionName = "";
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag("VersionInfo", "Exception", e);
        }
        return strVersionName;
    }

    public static String getTag() {
        return TAG;
    }
}
