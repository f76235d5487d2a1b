package walletserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, paying for another app, linking enterprise SSO identities to wallet accounts.
 * The identities come from the settings: sso.token.TOKEN=identity (StartRequests) and
 * sdk.identity.IDENTITY=enterprise no,employee name,cert no.
 */
final class SdkRequests {

    private final WalletServer server;

    SdkRequests(WalletServer server) {
        this.server = server;
        server.open("custQueryByEnter.app", this::custQueryByEnter);
        server.open("custEnterAuth.app", this::custEnterAuth);
        server.open("custRegistEnterAuth.app", this::custRegistEnterAuth);
    }

    /**
     * The employee that the SSO token in queryData stands for; the client may then link that
     * identity (and no other) to a wallet account.
     */
    private Object custQueryByEnter(WalletServer.Call call) throws WalletServer.Fail {
        String token = "";
        for (String pair : call.need("queryData").split("&")) {
            if (pair.startsWith("EMMToken=")) {
                token = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        String identity = server.setting("sso.token." + token);
        String[] employee = server.setting("sdk.identity." + identity).split(",");
        if (identity.isEmpty() || employee.length < 3) {
            throw new WalletServer.Fail("PPERLG02", "SSO token not valid");
        }
        call.client.put("ssoIdentity", identity);
        String customerNo = server.ssoLinks.get(identity);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerNameCN", employee[1]);
        data.put("customerNo", customerNo == null ? "" : customerNo);
        data.put("certType", "01");
        data.put("certNo", employee[2]);
        data.put("enterno", employee[0]);
        data.put("employeeId", identity);
        return data;
    }

    /** The identity this client's custQueryByEnter confirmed, if the request names it. */
    private String identity(WalletServer.Call call) throws WalletServer.Fail {
        String identity = call.need("employeeId");
        if (!identity.equals(call.client.get("ssoIdentity"))
                || !call.get("enterno").equals(server.setting("sdk.identity." + identity).split(",")[0])) {
            throw new WalletServer.Fail("ESDKAU01", "the enterprise account is not confirmed");
        }
        return identity;
    }

    /** Links the identity to the existing wallet account userId, after its login password. */
    private Object custEnterAuth(WalletServer.Call call) throws WalletServer.Fail {
        String identity = identity(call);
        Map<String, Object> user = server.userByPhone(call.need("userId"));
        if (user == null) {
            throw new WalletServer.Fail("ESDKAU02", "no wallet account has this number");
        }
        if (!server.hash(server.decryptPassword(call, call.need("password"))).equals(user.get("_loginPwd"))) {
            throw new WalletServer.Fail("ESDKAU03", "wrong login password");
        }
        server.ssoLinks.put(identity, (String) user.get("customerNo"));
        server.log("SSO identity " + identity + " linked to " + user.get("customerNo"));
        return Map.of("customerNo", user.get("customerNo"));
    }

    /**
     * Opens a wallet account for userId (SMS code of template 101, login and pay passwords) and
     * links the identity to it.
     */
    private Object custRegistEnterAuth(WalletServer.Call call) throws WalletServer.Fail {
        String identity = identity(call);
        String phone = call.need("userId");
        if (server.userByPhone(phone) != null) {
            throw new WalletServer.Fail("APERUR04", "this number already has a wallet account");
        }
        String loginPwd = server.decryptPassword(call, call.need("password"));
        String payPwd = server.decryptPassword(call, call.need("payPwd"));
        server.checkSms(phone, "101", call.need("mobileValidateCode"));
        Map<String, Object> user = server.newUser(phone);
        user.put("_loginPwd", server.hash(loginPwd));
        user.put("_payPwd", server.hash(payPwd));
        server.ssoLinks.put(identity, (String) user.get("customerNo"));
        server.log("SSO identity " + identity + " linked to new account " + user.get("customerNo"));
        return Map.of("customerNo", user.get("customerNo"));
    }
}
