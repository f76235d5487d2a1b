package walletserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in, real-name verification, enterprise auth, safety settings, passwords.
 * Per user it keeps the real-name step "_authStep" ("0_0_0" nothing done, "1_1_1"
 * ID checked, "2_1_1"/"2_2_1" card checked and waiting for the SMS / micro amount back-fill,
 * "2_1_2"/"2_2_2" verified), the card, bank and mobile of that step, the micro amount paid into the
 * card ("_microAmount", written to the log), the enterprises joined ("_enters": enterprise number
 * -> employee id), and the hashed pay and mobile pay passwords ("_payPwd", "_mobilePayPwd").
 * Enterprises are in the settings: security.enter.NO=name, security.enter.NO.employee.ID=password.
 * setMobilePayPwd.app and closeMobilePayPwd.app come without a session: they act for the user whose
 * session last sent a request from the same client (cookie).
 */
final class SecurityRequests {

    private final WalletServer server;

    SecurityRequests(WalletServer server) {
        this.server = server;
        user("getPerCstAuthInfo.app", this::authInfo);
        user("custEnterQuery.app", this::enters);
        user("certificateVerify.app", this::certificate);
        user("authByBankCard.app", this::authByBankCard);
        user("smsBackfillVerify.app", this::smsBackfill);
        user("bankBackfillVerify.app", this::bankBackfill);
        user("certifyByCompany.app", this::certifyByCompany);
        user("enterAuthNotify.app", this::leaveEnterprise);
        user("openOrCloseSmsValidCode.app", this::smsValidCode);
        user("modifyLoginPwd.app", this::modifyLoginPwd);
        user("setPayPwd.app", this::setPayPwd);
        user("modifyPayPwd.app", this::modifyPayPwd);
        user("payPwdStatusQuery.app", this::payPwdStatus);
        server.open("setMobilePayPwd.app", this::setMobilePayPwd);
        server.open("closeMobilePayPwd.app", this::closeMobilePayPwd);
    }

    /** Registers a request that needs a session, and notes the session's user on the client. */
    private void user(String name, WalletServer.Handler handler) {
        server.user(name, call -> {
            call.client.put("customerNo", call.user.get("customerNo"));
            return handler.handle(call);
        });
    }

    /**
     * Checks a pay password typed on the PassGuard keyboard (encrypted with the client's random
     * key) against the user's: EPUBPW03 when none is set, EPUBPW02 when it is wrong.
     */
    static void checkPayPwd(WalletServer server, WalletServer.Call call, Map<String, Object> user, String output)
            throws WalletServer.Fail {
        if (user.get("_payPwd") == null) {
            throw new WalletServer.Fail("EPUBPW03", "no pay password is set");
        }
        if (!server.hash(server.decryptPassword(call, output)).equals(user.get("_payPwd"))) {
            throw new WalletServer.Fail("EPUBPW02", "wrong pay password");
        }
    }

    /** The new password of a form: 6 to 20 characters, typed the same twice. */
    private String newPassword(WalletServer.Call call, String key, String confirmKey) throws WalletServer.Fail {
        String password = server.decryptPassword(call, call.need(key));
        if (!password.equals(server.decryptPassword(call, call.need(confirmKey)))) {
            throw new WalletServer.Fail("EPERPW02", "the passwords do not match");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw new WalletServer.Fail("EPERPW03", "a password has 6 to 20 characters");
        }
        return password;
    }

    private static String step(Map<String, Object> user) {
        Object step = user.get("_authStep");
        return step == null ? "0_0_0" : (String) step;
    }

    private static boolean verified(Map<String, Object> user) {
        return "1".equals(user.get("authStatus"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> joined(Map<String, Object> user) {
        return (Map<String, String>) user.computeIfAbsent("_enters", k -> new ConcurrentHashMap<String, String>());
    }

    private void checkStep(Map<String, Object> user, String step) throws WalletServer.Fail {
        if (!step.equals(step(user))) {
            throw new WalletServer.Fail("EAUTST01", "this verification step is not open");
        }
    }

    /**
     * authGrade: 0 nothing done, 1 ID checked, 2 card checked, 3 verified, 4 verified and in an
     * enterprise; authStep and the card, bank and mobile of the card step.
     */
    private Object authInfo(WalletServer.Call call) {
        Map<String, Object> user = call.user;
        String step = step(user);
        int grade = verified(user) ? (joined(user).isEmpty() ? 3 : 4)
                : step.startsWith("2_") ? 2 : step.startsWith("1_") ? 1 : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authGrade", String.valueOf(grade));
        data.put("authStep", step);
        data.put("bankCardNo", user.getOrDefault("_authBankCard", ""));
        data.put("bankName", user.getOrDefault("_authBankName", ""));
        data.put("mobileNo", user.getOrDefault("_authMobile", user.get("mobileNo")));
        return data;
    }

    /** Every enterprise of the settings: entername, enterno, status ("1" the user has joined it). */
    private Object enters(WalletServer.Call call) {
        List<Map<String, Object>> enters = new ArrayList<>();
        for (String key : new TreeSet<>(server.settings.stringPropertyNames())) {
            String[] parts = key.split("\\.");
            if (parts.length == 3 && key.startsWith("security.enter.")) {
                Map<String, Object> enter = new LinkedHashMap<>();
                enter.put("entername", server.setting(key));
                enter.put("enterno", parts[2]);
                enter.put("status", joined(call.user).containsKey(parts[2]) ? "1" : "0");
                enters.add(enter);
            }
        }
        return Map.of("enters", enters);
    }

    /** Step 1: the name and ID card number, which no other user may have given. */
    private Object certificate(WalletServer.Call call) throws WalletServer.Fail {
        if (verified(call.user)) {
            throw new WalletServer.Fail("EAUTCT03", "already verified");
        }
        String name = call.need("customerName");
        String certNo = call.need("certNo");
        if (!certNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            throw new WalletServer.Fail("EAUTCT01", "invalid ID card number");
        }
        for (Map<String, Object> other : server.users.values()) {
            if (other != call.user && certNo.equalsIgnoreCase(String.valueOf(other.get("certNo")))) {
                throw new WalletServer.Fail("EAUTCT02", "this ID card is used by another account");
            }
        }
        call.user.put("customerNameCN", name);
        call.user.put("certNo", certNo);
        call.user.put("_authStep", "1_1_1");
        return null;
    }

    /**
     * Step 2: a card of the user's. Its bank's channel decides the back-fill: "1" an SMS code to
     * the mobile number, "2" a micro amount paid into the card.
     */
    private Object authByBankCard(WalletServer.Call call) throws WalletServer.Fail {
        if (verified(call.user) || "0_0_0".equals(step(call.user))) {
            throw new WalletServer.Fail("EAUTST01", "this verification step is not open");
        }
        String cardNo = call.need("bankCardNo");
        String mobile = call.need("mobileNo");
        Map<String, Object> bank = CardRequests.bankOf(server, cardNo);
        String channel = (String) bank.get("channelType");
        if ("2".equals(channel)) {
            BigDecimal amount = new BigDecimal(1 + server.random.nextInt(99)).movePointLeft(2);
            call.user.put("_microAmount", amount);
            server.log("micro amount " + amount.toPlainString() + " paid into card " + cardNo);
            call.user.put("_authStep", "2_2_1");
        } else {
            server.sendSms(mobile, CardRequests.SMS_TEMPLATE);
            call.user.put("_authStep", "2_1_1");
        }
        call.user.put("_authBankCard", cardNo);
        call.user.put("_authBankName", bank.get("bankName"));
        call.user.put("_authMobile", mobile);
        return Map.of("channelType", channel);
    }

    private void verify(Map<String, Object> user, String step) {
        user.put("authStatus", "1");
        user.put("_authStep", step);
        user.remove("_microAmount");
        server.log("user " + user.get("customerNo") + " verified");
    }

    /** Step 3 by SMS: the code sent to the mobile number of step 2. */
    private Object smsBackfill(WalletServer.Call call) throws WalletServer.Fail {
        checkStep(call.user, "2_1_1");
        String mobile = call.need("mobileNo");
        if (!mobile.equals(call.user.get("_authMobile"))) {
            throw new WalletServer.Fail("EAUTBF01", "not the mobile number of the card");
        }
        server.checkSms(mobile, CardRequests.SMS_TEMPLATE, call.need("smsVerifyCode"));
        verify(call.user, "2_1_2");
        return null;
    }

    /** Step 3 by card: the micro amount paid into the card of step 2. */
    private Object bankBackfill(WalletServer.Call call) throws WalletServer.Fail {
        checkStep(call.user, "2_2_1");
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.need("amount"));
        } catch (NumberFormatException e) {
            throw new WalletServer.Fail("EAUTBF02", "wrong amount");
        }
        if (amount.compareTo((BigDecimal) call.user.get("_microAmount")) != 0) {
            throw new WalletServer.Fail("EAUTBF02", "wrong amount");
        }
        verify(call.user, "2_2_2");
        return null;
    }

    /** Joins an enterprise with an employee id and its password (PassGuard text). */
    private Object certifyByCompany(WalletServer.Call call) throws WalletServer.Fail {
        String enterNo = call.need("companyCode");
        String employeeId = call.need("employeeId");
        if (server.setting("security.enter." + enterNo).isEmpty()) {
            throw new WalletServer.Fail("EENTAU01", "no such enterprise");
        }
        String password = server.setting("security.enter." + enterNo + ".employee." + employeeId);
        if (password.isEmpty() || !password.equals(server.decryptPassword(call, call.need("employeePwd")))) {
            throw new WalletServer.Fail("EENTAU02", "wrong employee id or password");
        }
        for (Map<String, Object> other : server.users.values()) {
            if (other != call.user && employeeId.equals(joined(other).get(enterNo))) {
                throw new WalletServer.Fail("EENTAU03", "this employee id is linked to another account");
            }
        }
        joined(call.user).put(enterNo, employeeId);
        return Map.of("enterno", enterNo);
    }

    /** Leaves an enterprise: the employee id it was joined with and the pay password. */
    private Object leaveEnterprise(WalletServer.Call call) throws WalletServer.Fail {
        String enterNo = call.need("enterno");
        if (!call.need("empidui").equals(joined(call.user).get(enterNo))) {
            throw new WalletServer.Fail("EENTAU04", "not joined with this employee id");
        }
        checkPayPwd(server, call, call.user, call.need("payPwd"));
        joined(call.user).remove(enterNo);
        return null;
    }

    /**
     * Turns the SMS verification of payments on (sendFlag "1") or off ("0") after the pay
     * password and, when given, the SMS code (template "103" on, "104" off).
     */
    private Object smsValidCode(WalletServer.Call call) throws WalletServer.Fail {
        String flag = call.need("sendFlag");
        if (!flag.equals("0") && !flag.equals("1")) {
            throw new WalletServer.Fail("EPUBCM01", "sendFlag is 0 or 1");
        }
        checkPayPwd(server, call, call.user, call.need("payPwd"));
        if (!call.get("smsCode").isEmpty()) {
            server.checkSms((String) call.user.get("mobileNo"), "1".equals(flag) ? "103" : "104", call.get("smsCode"));
        }
        call.user.put("sendFlag", flag);
        return Map.of("sendFlag", flag);
    }

    private Object modifyLoginPwd(WalletServer.Call call) throws WalletServer.Fail {
        String old = server.decryptPassword(call, call.need("oldPassword"));
        if (!server.hash(old).equals(call.user.get("_loginPwd"))) {
            throw new WalletServer.Fail("EPERPW01", "wrong login password");
        }
        String password = newPassword(call, "newPassword", "confirmPassword");
        if (password.equals(old)) {
            throw new WalletServer.Fail("EPERPW04", "the new password is the old one");
        }
        call.user.put("_loginPwd", server.hash(password));
        return null;
    }

    private Object setPayPwd(WalletServer.Call call) throws WalletServer.Fail {
        if (call.user.get("_payPwd") != null) {
            throw new WalletServer.Fail("EPUBPW04", "a pay password is already set");
        }
        call.user.put("_payPwd", server.hash(newPassword(call, "payPassword", "confirmPassword")));
        return null;
    }

    private Object modifyPayPwd(WalletServer.Call call) throws WalletServer.Fail {
        checkPayPwd(server, call, call.user, call.need("oldPassword"));
        call.user.put("_payPwd", server.hash(newPassword(call, "newPassword", "confirmPassword")));
        return null;
    }

    /** payPwdStatus "1" set, "2" none; mobilepayPwdStatus "0" set, "2" none. */
    private Object payPwdStatus(WalletServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payPwdStatus", call.user.get("_payPwd") != null ? "1" : "2");
        data.put("mobilepayPwdStatus", call.user.get("_mobilePayPwd") != null ? "0" : "2");
        return data;
    }

    /** The user whose session last sent a request from this client. */
    private Map<String, Object> clientUser(WalletServer.Call call) throws WalletServer.Fail {
        Object customerNo = call.client.get("customerNo");
        Map<String, Object> user = customerNo == null ? null : server.users.get(customerNo);
        if (user == null) {
            throw new WalletServer.Fail("JPUBCM03", "session lost");
        }
        return user;
    }

    /** The 6-digit mobile pay password (PassGuard text). */
    private Object setMobilePayPwd(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> user = clientUser(call);
        String password = server.decryptPassword(call, call.need("mobilePayPwd"));
        if (!password.matches("\\d{6}")) {
            throw new WalletServer.Fail("EPUBPW05", "the mobile pay password has 6 digits");
        }
        user.put("_mobilePayPwd", server.hash(password));
        return null;
    }

    private Object closeMobilePayPwd(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> user = clientUser(call);
        checkPayPwd(server, call, user, call.need("payPassword"));
        user.remove("_mobilePayPwd");
        return Map.of("mobilepayPwdStatus", "2");
    }
}
