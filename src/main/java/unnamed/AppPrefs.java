/*
 * Keeps app settings and session values in one shared map held by the application object, backed
 * by LocalStore and a serialized login file. loadConfig builds the starting map from a properties
 * file in the app assets, from values stored in LocalStore and from the saved login record. The
 * get2, put2, putString and remove2 helpers then read and write that shared map. Reads check the
 * in-memory map before LocalStore, so a value put only in memory hides a different stored value.
 */
package unnamed;

import com.qrcode.scan.LocalStore;
import com.dralelor.net.common.ZTEPayApplication;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * App配置文件信息读取
 */
public class AppPrefs {
    /** 类名称 */
    private static String TAG = AppPrefs.class.getSimpleName();

    /**
     * 读取配置文件信息
     * @param commonParams 公共参数
     * @return 公共参数HashMap
     */
    public static Map loadConfig(Map commonParams) {
        // commonParams is never filled in; the try block replaces retMap with an empty HashMap
        // first, so after any later exception the caller gets only the keys put before the
        // failure.
        Map retMap = commonParams;

        // 存储配置信息
        Properties props = new Properties();
        try {
            // 读取Assets文件夹下的配置文件
            retMap = new HashMap();
            // The inner finally closes the stream whether or not load succeeds; a failure in open
            // or load skips every key below and leaves the returned map empty.
            InputStream in = ZTEPayApplication.getInstance().getAssets().open("ztepay.properties");
            try {
                props.load(in);
            } finally {
                in.close();
            }

            retMap.put("app_server_url", props.getProperty("app_server_url"));

            // 返回列表的默认查询条数
            int queryPageSize = Integer.valueOf(props.getProperty("query_page_size")).intValue();
            // queryPageSize came from Integer.valueOf, so a missing or non-numeric query_page_size
            // has already thrown NumberFormatException before this put; the catch then logs it and
            // the map holds only app_server_url.
            retMap.put("query_page_size", queryPageSize);

            retMap.put("digest_key_code", props.getProperty("digest_key_code"));

            retMap.put("login_page_class_name", props.getProperty("login_page_class_name"));
            retMap.put("gesture_page_class_name", props.getProperty("gesture_page_class_name"));
            retMap.put("supported_phones_smartcard", props.getProperty("supported_phones_smartcard"));
            retMap.put("supported_phones_fingerprint", props.getProperty("supported_phones_fingerprint"));

            // 获取持久化数据
            retMap.put("customerNo", LocalStore.getValue("customerNo"));
            retMap.put("sessionId", LocalStore.getValue("sessionId"));
            retMap.put("cookie", LocalStore.getValue("cookie"));

            // 读取持久化的登录信息
            LoginInfoStore loginInfoHelper = new LoginInfoStore(ZTEPayApplication.getInstance());
            // loadLoginInfo returns null when the file is missing or unreadable, and also after
            // clear() wrote a null object; in those cases login_info is left out of the map.
            Map loginInfoMap = loginInfoHelper.loadLoginInfo();
            UserProfile loginInfoObj = null;
            if (loginInfoMap != null) {
                loginInfoObj = new UserProfile();
                for (Object key : loginInfoMap.keySet()) {
                    // Each stored entry is copied key by key into a fresh UserProfile through
                    // setValue.
                    loginInfoObj.setValue((String)key, loginInfoMap.get(key));
                }
                retMap.put("login_info", loginInfoObj);
            }
        } catch (Exception e) {
            // Every failure here is only logged, so callers must cope with keys that are missing
            // from the returned map.
            Logger2.logErrorWithTag(TAG, "get properties error", e);
        }        
        return retMap;
    }

    /**
     * 重置HashMap数据 
     * @param key key
     * @param value Object
     */
    public static synchronized void put2(String key, Object value) {
        // Keys other than login_info go only into the in-memory map, unlike putString, which
        // writes LocalStore first.
        ZTEPayApplication.getCommonParams().put(key, value);
        
        // A UserProfile stored under login_info is also rewritten to the login file: clear()
        // first, then saveMap() with the new profile.
        if ("login_info".equals(key) && value instanceof UserProfile) {
            LoginInfoStore loginInfoHelper = new LoginInfoStore(ZTEPayApplication.getInstance());
            loginInfoHelper.clear();
            loginInfoHelper.saveMap((UserProfile)value); 
        }
    }
    
    /**
     * 持久化数据
     * @param key key
     * @param value String
     */
    public static synchronized void putString(String key, String value) {
        // The shared map is updated only when LocalStore reports that the write succeeded, so the
        // map never takes a value that failed to persist.
        if (LocalStore.putValue(key, value)) {
            ZTEPayApplication.getCommonParams().put(key, value);
        }
    }
    
    public static boolean remove2(String key) {
        // A null or empty key returns false before either store is touched; otherwise the result
        // reflects only the LocalStore removal.
        if (key == null || "".equals(key)) {
            return false;
        } else {
            // 现将CommonParams中的内容删除，然后删除持久化数据
            ZTEPayApplication.getCommonParams().remove(key);
            return LocalStore.removeValue(key);
        }
    }
    
    /**
     * 根据key取得Object
     * @param key HashMap的key
     * @param defaultValue null or Default value
     * @return Object
     */
    public static Object get2(String key, Object defaultValue) {
        // Example: a key absent from memory but stored in LocalStore as "abc" returns "abc", while
        // a key absent from both returns defaultValue. A value read from storage comes back as a
        // String and is not cached into the map.
        Object retObj = ZTEPayApplication.getCommonParams().get(key);
        if (retObj == null) {
            // 这里进行持久化数据的读取
            String storedValue = LocalStore.getValue(key);
            if (storedValue != null) {
                defaultValue = storedValue;
            }
        } else {
            defaultValue = retObj;
        }
        return defaultValue;
    }
}
