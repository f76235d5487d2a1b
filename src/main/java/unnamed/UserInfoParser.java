/*
 * Turns the parameters returned by login into a UserProfile and persists it, and also offers
 * string helpers for blank checks, phone number matching and amount formatting. parseUserInfo
 * copies the fields by key, stores a cache-busted avatar URL through AppPrefs and clears the
 * avatar cache directory. It then writes the profile through LoginInfoStore, which is the file
 * AppPrefs.loadConfig reads to rebuild login_info.
 */
package unnamed;

import com.qrcode.scan.LocalStore;
import com.dralelor.net.common.ZTEPayApplication;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 登录过程中对服务端返回的客户信息进行解析处理
 */
public final class UserInfoParser {
    static {
        // 邮箱匹配正则表达式
        Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        new DateTimeFormatCache();
        new DateFormatCache();
    }
    
    /**
     * 解析用户登录信息
     * @param rpt 登录请求返回的RequestParams对象
     * @return UserProfile对象 
     */
    public static UserProfile parseUserInfo(RequestParams rpt) {
        UserProfile userInfoModel = new UserProfile();
        userInfoModel.setSessionId(rpt.getString("sessionId"));
        userInfoModel.setLoginName(rpt.getString("loginName"));
        userInfoModel.setCustomerNo(rpt.getString("customerNo"));
        userInfoModel.setCustomerNameCN(rpt.getString("customerNameCN"));
        userInfoModel.setLastLogonTime(rpt.getString("lastLogonTime"));

        // 预约信息
        userInfoModel.setPretentInfo((String) rpt.getString("pretentInfo"));
        // 认证方式
        userInfoModel.setAuthStatus(rpt.getString("authStatus"));
        userInfoModel.setCertNo(rpt.getString("certNo"));

        // 实名认证状态
        userInfoModel.setTrueNameState((String) rpt.getString("trueNameStatus"));

        userInfoModel.setMobileNo(rpt.getString("mobileNo")); // 手机号
        userInfoModel.setEmail(rpt.getString("email")); // 邮箱地址
        userInfoModel.setMobileLogin(rpt.getString("mobileLogin"));
        userInfoModel.setEmailLogin(rpt.getString("emailLogin"));
        userInfoModel.setSafeQuestion(rpt.getString("securityQuestion"));
        
        userInfoModel.setAuthDayPayTimesLimit(rpt.getString("authDayPayTimesLimit")); // 日限定支付交易次数
        userInfoModel.setAuthDayTransferTimesLimit(rpt.getString("authDayTransferTimesLimit")); // 日限定转账交易次数 
        userInfoModel.setAuthDayWithdrawTimesLimit(rpt.getString("authDayWithdrawTimesLimit")); // 日限定提现交易次数 
        userInfoModel.setAuthDaySinglePayLimit(rpt.getString("authDaySinglePayLimit")); // 日限定单笔支付限额 
        userInfoModel.setAuthDaySingleTransferLimit(rpt.getString("authDaySingleTransferLimit")); // 日限定单笔转账限额 
        userInfoModel.setAuthDaySingleWithdrawLimit(rpt.getString("authDaySingleWithdrawLimit")); // 日限定单笔提现限额 
        userInfoModel.setAuthDayPayLimit(rpt.getString("authDayPayLimit")); // 日限定支付总限额 
        userInfoModel.setAuthDayPayTransferLimit(rpt.getString("authDayPayTransferLimit")); // 日限定转账总限额 
        userInfoModel.setAuthDayPayWithdrawLimit(rpt.getString("authDayPayWithdrawLimit")); // 日限定提现总限额 
        
        // 处理交易限额
        List transactionLimits = (List) rpt.get("limits");
        // limits is cast to List with no type check, so a value of any other type throws
        // ClassCastException.
        userInfoModel.setTransactionLimits(transactionLimits);

        // 处理头像部分
        String headImageUrl = rpt.getString("avatarURL"); // 用户头像链接
        if (!UserInfoParser.isBlank(headImageUrl)) {
            // Example: avatar.png becomes avatar.png?<current millis>, so each login produces a
            // different URL.
            headImageUrl += "?" + System.currentTimeMillis();
            // The cached value joins the mobile number and the URL with ';', for example
            // "<mobile>;avatar.png?<millis>".
            String cacheImageUrl = userInfoModel.getMobileNo() + ";" + headImageUrl;

            // 存储头像链接
            AppPrefs.putString("cache_app_user_headimg", cacheImageUrl);
            // 将缓存中的头像信息统统删掉
            File tempDirectory = new File(LocalStore.getFilePath("temp" + File.separator + "temp")).getParentFile();
            // The parent of the path LocalStore builds for temp/temp is the avatar cache
            // directory, and all of its contents are deleted.
            PhoneUtil.deleteRecursively(tempDirectory);
        }
        // A blank URL is stored as it is, with no suffix and no cache clearing.
        userInfoModel.setAvatarUrl(headImageUrl);

        boolean flag = false;
        String sendFlag = rpt.getString("sendFlag");
        // Only a sendFlag of exactly "1" sets the flag to true; null or any other value gives
        // false.
        if ("1".equals(sendFlag)) {
            flag = true;
        }
        userInfoModel.setSendFlag(flag);

        // 将用户登录信息持久化
        LoginInfoStore loginInfoHelper = new LoginInfoStore(ZTEPayApplication.getInstance());
        // clear followed by saveMap overwrites the login file with this profile; save errors are
        // only logged, and the returned profile is unaffected.
        loginInfoHelper.clear();
        loginInfoHelper.saveMap(userInfoModel);

        return userInfoModel;
    }
    
    /** 判断str是否是空字符串 */
    public static boolean isBlank(String str) {
        // Counts leading spaces, tabs, CR and LF up to the first other character; the string is
        // blank only if that count reaches the full length. Example: " \t" is blank and " a" is
        // not, while other whitespace such as a form feed counts as content.
        if (str == null || "".equals(str)) {
            return true;
        } else {
            int blankLen = 0;
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n') {
                    blankLen++;
                } else {
                    break;
                }
            }
            if (blankLen < str.length()) {
                return false;
            } else {
                return true;
            }
        }
    }
    
    /**
     * 校验手机号是否正确
     * @param mobileNo 手机号
     * @return boolean
     */
    public static boolean isPhoneNumber(String mobileNo) {
        if (mobileNo != null && mobileNo.length() > 0) {
            // The alternatives accept 7 or 8 digits, 10 to 12 digits, 11 digits with an optional
            // leading 0, or 11 digits after an optional '+' and 86. Example: a 13-digit string
            // starting with 86 matches, but 9 digits do not.
            Matcher m = Pattern.compile("(^[0-9]{3,4}[0-9]{7,8}$)|(^[0-9]{7,8}$)|(^[0-9]{3,4}[0-9]{7,8}$)|(^0{0,1}[0-9]{11}$)|(^\\+{0,1}86[0-9]{11}$)").matcher(mobileNo);
            return m.matches();
        }
        return false;
    }

    /**
     * 金额格式化：大于等于10000时除以10000后加“万”字，能被10000整除时只保留整数部分；
     * 小于10000时原样返回
     */
    public static String formatAmount(String str) {
        // parseDouble throws NumberFormatException on null or non-numeric input, and it is not
        // caught. Values below 10000, including negatives, return the original string unchanged.
        double d = Double.parseDouble(str);
        // 大于10000的数字 format后缀输出 "万"
        if (d >= 10000) {
            double w = d / 10000;
            Double r = Double.valueOf(d % 10000);

            // 整除时转换成整数
            if (r.doubleValue() == 0.0) {
                int i = (int) w;
                str = String.valueOf(i) + "万";
            } else {
                str = String.valueOf(w) + "万";
            }
        }

        return str;
    }
}
