package com.qrcode.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dralelor.net.common.ZTEPayApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.passguard.PassGuardEdit;
import unnamed.AppPrefs;
import unnamed.IdCardUtils;
import unnamed.LoginInfoStore;
import unnamed.RequestParams;
import unnamed.UserInfoParser;
import unnamed.UserProfile;

/**
 * The logged-in user and its session, the JSON form of requests and replies, and the checks and
 * masks of what the user types and sees.
 */
public final class CommonUtil {

    // ---- JSON ----

    /** params as JSON: nested maps become objects, lists arrays, null JSONObject.NULL. */
    public static JSONObject toJson(RequestParams params) throws JSONException {
        return (JSONObject) toJsonValue(params);
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                json.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * A JSON object text as RequestParams: nested objects become RequestParams, arrays lists;
     * JSON null stays JSONObject.NULL, which RequestParams.getString reads as "".
     */
    public static RequestParams toParams(String json) throws JSONException {
        return (RequestParams) toParamsValue(new JSONObject(json));
    }

    private static Object toParamsValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            RequestParams params = new RequestParams();
            for (Iterator keys = json.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                params.put(key, toParamsValue(json.get(key)));
            }
            return params;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(toParamsValue(array.get(i)));
            }
            return list;
        }
        return value;
    }

    // ---- the logged-in user ----

    /** The logged-in user, or null when nobody is logged in. */
    public static UserProfile getLoginUser() {
        return (UserProfile) ZTEPayApplication.getCommonParams().get("login_info");
    }

    /**
     * Keeps the data of a login reply: the user (login_info, also in the login file), its
     * customerNo and sessionId.
     */
    public static void saveLoginInfo(RequestParams data) {
        UserProfile user = UserInfoParser.parseUserInfo(data);
        // autoLogin.app sends the login name back as userId when the session is lost
        user.setUserId(user.getLoginName());
        AppPrefs.put2("login_info", user);
        AppPrefs.putString("customerNo", user.getCustomerNo());
        AppPrefs.putString("sessionId", user.getSessionId());
    }

    /** Forgets the logged-in user and its session. */
    public static void clearLoginInfo() {
        ZTEPayApplication.getCommonParams().remove("login_info");
        new LoginInfoStore(ZTEPayApplication.getInstance()).clear();
        AppPrefs.remove2("customerNo");
        AppPrefs.remove2("sessionId");
    }

    /** The customer number of the session, or null when nobody is logged in. */
    public static String getCustomerNo() {
        return (String) AppPrefs.get2("customerNo", null);
    }

    /** The session id, or null when nobody is logged in. */
    public static String getSessionId() {
        return (String) AppPrefs.get2("sessionId", null);
    }

    /**
     * Keeps the real-name state of a custInfoQuery reply or a verification step: authStatus "1"
     * when certified, else "0", with the name and certificate number.
     */
    public static void saveCertifyInfo(boolean certified, String name, String certNo) {
        UserProfile user = getLoginUser();
        if (user != null) {
            user.setAuthStatus(certified ? "1" : "0");
            user.setCustomerNameCN(name);
            user.setCertNo(certNo);
            AppPrefs.put2("login_info", user);
        }
    }

    /** Marks the logged-in user as real-name certified or not. */
    public static void setVerified(boolean verified) {
        UserProfile user = getLoginUser();
        if (user != null) {
            user.setAuthStatus(verified ? "1" : "0");
            AppPrefs.put2("login_info", user);
        }
    }

    /** True when the logged-in user is real-name certified (authStatus "1"). */
    public static boolean isVerified() {
        UserProfile user = getLoginUser();
        return user != null && "1".equals(user.getAuthStatus());
    }

    /** Keeps the pay password status of payPwdStatusQuery.app ("1" set, "0" not set). */
    public static void savePayPwdStatus(String status) {
        UserProfile user = getLoginUser();
        if (user != null) {
            user.setValue("payPwdStatus", status);
            AppPrefs.put2("login_info", user);
        }
    }

    /** Keeps whether payments of the logged-in user ask for an SMS code. */
    public static void setSendFlag(boolean sendFlag) {
        UserProfile user = getLoginUser();
        if (user != null) {
            user.setSendFlag(sendFlag);
            AppPrefs.put2("login_info", user);
        }
    }

    /** The avatar URL of the logged-in user, or null. */
    public static String getAvatarUrl() {
        UserProfile user = getLoginUser();
        return user == null ? null : user.getAvatarUrl();
    }

    /**
     * The avatar URL kept from the last login (cache_app_user_headimg, "mobile;url") when that
     * login was with mobileNo, else null.
     */
    public static String getAvatarUrl(String mobileNo) {
        String cached = (String) AppPrefs.get2("cache_app_user_headimg", null);
        if (cached != null) {
            String[] phoneAndUrl = cached.split(";");
            if (phoneAndUrl.length > 1 && phoneAndUrl[0].equals(mobileNo)) {
                return phoneAndUrl[1];
            }
        }
        return null;
    }

    /** The phone number the previous screen handed on as the extra "userPhone". */
    public static String getUserPhone(Activity activity) {
        return activity.getIntent().getStringExtra("userPhone");
    }

    // ---- screens ----

    /** Opens the screen cls. */
    public static void launchActivity(Context context, Class cls) {
        context.startActivity(new Intent(context, cls));
    }

    // ---- what the user types ----

    /** A password of 6 to 20 characters (the edits only take letters, digits and symbols). */
    public static boolean isPasswordValid(PassGuardEdit edit) {
        int length = edit.getOutput3();
        return length >= 6 && length <= 20;
    }

    /** True when a password was typed. */
    public static boolean isPasswordEntered(PassGuardEdit edit) {
        return edit.getOutput3() > 0;
    }

    /**
     * Refuses a weak password (level 1 of the keyboard, as PasswordStrengthWatcher shows it),
     * marking the edit with the reason.
     */
    public static boolean verifyPassword(PassGuardEdit edit) {
        if (edit.getPassLevel()[0] == 1) {
            edit.setError(edit.getContext().getString(R.string.msg_strong_password));
            edit.requestFocus();
            return false;
        }
        return true;
    }

    /** An SMS code: six digits. */
    public static boolean isValidSmsCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /** An amount of yuan with at most two decimals, e.g. "12", "0.5", "100.25". */
    public static boolean isValidAmount(String amount) {
        return amount != null && amount.matches("\\d+(\\.\\d{1,2})?");
    }

    /**
     * Typed amount text without grouping commas and spaces, with two decimals ("1,234.5" gives
     * "1234.50"); "" when it is no amount or has more than two decimals.
     */
    public static String normalizeAmount(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new BigDecimal(text.replaceAll("[,\\s]", "")).setScale(2).toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A resident identity card number: 15 digits, or 17 digits and the mod-11 check character.
     */
    public static boolean isCertNoValid(String certNo) {
        if (certNo == null) {
            return false;
        }
        if (certNo.length() == 15) {
            return IdCardUtils.isNumeric(certNo);
        }
        if (certNo.length() != 18 || !IdCardUtils.isNumeric(certNo.substring(0, 17))) {
            return false;
        }
        int sum = new IdCardUtils().weightedSum(IdCardUtils.toDigitArray(certNo.substring(0, 17).toCharArray()));
        return certNo.substring(17).equalsIgnoreCase(IdCardUtils.checkCodeFromRemainder(sum));
    }

    /** A person's name: 2 to 15 Chinese characters, "·" allowed between them. */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    }

    // ---- what the user sees ----

    /**
     * text with the characters from start to end (counted from 0, end included) as '*':
     * ("13812345678", 3, 6) gives "138****5678", ("张三", 0, 0) gives "*三"; null gives "".
     */
    public static String maskText(String text, int start, int end) {
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();
        for (int i = start; i <= end && i < chars.length; i++) {
            chars[i] = '*';
        }
        return new String(chars);
    }
}
