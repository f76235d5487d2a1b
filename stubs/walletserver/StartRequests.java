package walletserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, start of the app: update check, the update package, SSO login, random keys.
 */
final class StartRequests {

    private final WalletServer server;

    StartRequests(WalletServer server) throws java.io.IOException {
        this.server = server;
        server.files.put(server.setting("update.file"), java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(server.setting("update.path"))));
        server.open("checkUpdate.app", this::checkUpdate);
        server.open("getRandomKey.app", this::randomKey);
        server.open("ssoLogin.app", this::ssoLogin);
    }

    private Object checkUpdate(WalletServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentVersion", server.setting("update.version"));
        data.put("downUrl", "http://127.0.0.1:" + server.getPort() + "/files/" + server.setting("update.file"));
        data.put("updateContent", server.setting("update.content"));
        data.put("forcedUpdate", server.setting("update.forced"));
        return data;
    }

    /** A key for the PassGuard keyboard; the client's next password is encrypted with it. */
    private Object randomKey(WalletServer.Call call) {
        String key = WalletServer.hex(server.randomBytes(16));
        call.client.put("randomKey", key);
        return Map.of("randomKey", key);
    }

    /**
     * Logs in by an enterprise SSO token (settings sso.token.TOKEN=identity); an identity that no
     * wallet account is linked to answers PPERLG01.
     */
    private Object ssoLogin(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : call.need("ssoLoginData").split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "");
        }
        String identity = server.setting("sso.token." + fields.get("EMMToken"));
        if (identity.isEmpty()) {
            throw new WalletServer.Fail("PPERLG02", "SSO token not valid");
        }
        String customerNo = server.ssoLinks.get(identity);
        if (customerNo == null) {
            throw new WalletServer.Fail("PPERLG01", "this enterprise account is not linked to a wallet account");
        }
        return server.loginReply(call, server.users.get(customerNo));
    }
}
