package walletserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in, register, login, forgotten passwords, logout: users with hashed login and pay
 * passwords (read from the PassGuard output with the client's random key), SMS codes per phone
 * and template (sent to the log, each checked once), sessions.
 */
final class AccountRequests {

    private final WalletServer server;

    AccountRequests(WalletServer server) {
        this.server = server;
        server.open("validateRegisterId.app", this::validateRegisterId);
        server.open("sendMobileValidateCode.app", this::sendCode);
        server.open("userRegister.app", this::register);
        server.open("login.app", this::login);
        server.open("autoLogin.app", this::autoLogin);
        server.user("logout.app", this::logout);
        server.open("findLoginPwdValidate.app", call -> findValidate(call, null, "106"));
        server.user("findPayPwdValidate.app", call -> findValidate(call, call.user, "107"));
        server.open("findLoginPwd.app", this::findLoginPwd);
        server.user("findPayPwd.app", this::findPayPwd);
        server.user("verifyPwd.app", this::verifyPwd);
    }

    /**
     * The transaction limits a new user gets: one per type of the setting account.limit.types,
     * its values from account.limit.TYPE.
     */
    static List<Map<String, Object>> defaultLimits(WalletServer server) {
        String[] keys = { "singleMax", "dayMax", "monthMax", "yearMax", "dayTimesMax", "monthTimesMax",
                "yearTimesMax" };
        List<Map<String, Object>> limits = new ArrayList<>();
        for (String type : server.setting("account.limit.types").split(",")) {
            String[] values = server.setting("account.limit." + type).split(",");
            Map<String, Object> limit = new LinkedHashMap<>();
            limit.put("transactionType", type);
            for (int i = 0; i < keys.length; i++) {
                limit.put(keys[i], values[i]);
            }
            limits.add(limit);
        }
        return limits;
    }

    /** A free mobile number gets the registration code (template 101); a taken one APERUR04. */
    private Object validateRegisterId(WalletServer.Call call) throws WalletServer.Fail {
        String phone = free(call.need("userId"));
        server.sendSms(phone, "101");
        return Map.of("userId", phone);
    }

    private Object sendCode(WalletServer.Call call) throws WalletServer.Fail {
        String phone = call.need("mobileNo");
        String template = call.get("temptype");
        if ("101".equals(template)) {
            free(phone);
        }
        server.sendSms(phone, template);
        return Map.of("mobileNo", phone);
    }

    private Object register(WalletServer.Call call) throws WalletServer.Fail {
        String phone = free(call.need("userId"));
        String password = newPassword(call, call.need("password"));
        server.checkSms(phone, "101", call.need("smsCode"));
        Map<String, Object> user = server.newUser(phone);
        user.put("_loginPwd", server.hash(password));
        return Map.of("customerNo", user.get("customerNo"), "loginName", phone);
    }

    private Object login(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> user = server.userByPhone(call.need("userId"));
        String password = server.decryptPassword(call, call.need("password"));
        if (user == null || !server.hash(password).equals(user.get("_loginPwd"))) {
            throw new WalletServer.Fail("EPERLG01", "wrong mobile number or password");
        }
        // a lost session of this user may log in again by itself (autoLogin.app) until logout
        user.put("_autoLogin", true);
        return server.loginReply(call, user);
    }

    private Object autoLogin(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> user = server.userByPhone(call.need("userId"));
        if (user == null || !Boolean.TRUE.equals(user.get("_autoLogin"))) {
            throw new WalletServer.Fail("JPUBCM04", "please log in again");
        }
        return server.loginReply(call, user);
    }

    private Object logout(WalletServer.Call call) {
        server.sessions.remove(call.get("sessionId"));
        call.user.remove("_autoLogin");
        return null;
    }

    /**
     * First step of a forgotten password: isExist "0" when the number is the account's (for the
     * pay password, the logged-in user's), which then gets the reset code; needCertValidate "0"
     * when the account is verified, so the login password reset asks for its ID card number.
     */
    private Object findValidate(WalletServer.Call call, Map<String, Object> sessionUser, String template)
            throws WalletServer.Fail {
        String phone = call.need("userId");
        Map<String, Object> user = server.userByPhone(phone);
        boolean exists = user != null && (sessionUser == null || sessionUser == user);
        if (exists) {
            server.sendSms(phone, template);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isExist", exists ? "0" : "1");
        data.put("needCertValidate", exists && !"".equals(user.get("certNo")) ? "0" : "1");
        return data;
    }

    /** A new login password; the account's sessions end and it must log in with the new one. */
    private Object findLoginPwd(WalletServer.Call call) throws WalletServer.Fail {
        String phone = call.need("userName");
        Map<String, Object> user = server.userByPhone(phone);
        if (user == null) {
            throw new WalletServer.Fail("EPERFP01", "no account uses this mobile number");
        }
        String password = confirmedPassword(call);
        String certNo = (String) user.get("certNo");
        if (!certNo.isEmpty() && !certNo.equalsIgnoreCase(call.get("certNo"))) {
            throw new WalletServer.Fail("EPERFP02", "the ID card number is not the account's");
        }
        server.checkSms(phone, "106", call.need("smsCode"));
        user.put("_loginPwd", server.hash(password));
        user.remove("_autoLogin");
        server.sessions.values().removeIf(user.get("customerNo")::equals);
        return Map.of("loginName", phone);
    }

    private Object findPayPwd(WalletServer.Call call) throws WalletServer.Fail {
        String phone = ownPhone(call, "userName");
        String password = confirmedPassword(call);
        server.checkSms(phone, "107", call.need("smsCode"));
        call.user.put("_payPwd", server.hash(password));
        return Map.of("customerNo", call.user.get("customerNo"));
    }

    /**
     * Checks the login password (pwdType "1") or the pay password (pwdType "2"); userName is the
     * user's mobile number or, from the mobile pay password screens, the user's real name.
     */
    private Object verifyPwd(WalletServer.Call call) throws WalletServer.Fail {
        if (!call.need("userName").equals(call.user.get("customerNameCN"))) {
            ownPhone(call, "userName");
        }
        String pwdType = "2".equals(call.get("pwdType")) ? "2" : "1";
        Object kept = call.user.get("2".equals(pwdType) ? "_payPwd" : "_loginPwd");
        String password = server.decryptPassword(call, call.need("password"));
        if (kept == null || !kept.equals(server.hash(password))) {
            throw new WalletServer.Fail("EPERPW02", "wrong password");
        }
        return Map.of("pwdType", pwdType);
    }

    private String free(String phone) throws WalletServer.Fail {
        if (server.userByPhone(phone) != null) {
            throw new WalletServer.Fail("APERUR04", "this mobile number is already registered");
        }
        return phone;
    }

    private String ownPhone(WalletServer.Call call, String key) throws WalletServer.Fail {
        String phone = call.need(key);
        if (!phone.equals(call.user.get("mobileNo"))) {
            throw new WalletServer.Fail("EPERFP03", "this is not your mobile number");
        }
        return phone;
    }

    private String newPassword(WalletServer.Call call, String output) throws WalletServer.Fail {
        String password = server.decryptPassword(call, output);
        if (password.length() < 6 || password.length() > 20) {
            throw new WalletServer.Fail("EPERPW01", "the password needs 6 to 20 characters");
        }
        return password;
    }

    private String confirmedPassword(WalletServer.Call call) throws WalletServer.Fail {
        String password = newPassword(call, call.need("password"));
        if (!password.equals(server.decryptPassword(call, call.need("confirmPassword")))) {
            throw new WalletServer.Fail("EPERPW03", "the passwords do not match");
        }
        return password;
    }
}
