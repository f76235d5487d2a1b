package walletserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server stand-in, main screen, apps, avatar upload, feedback.
 */
final class HomeRequests {

    private final WalletServer server;

    /** The feedback users have sent, oldest first. */
    final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();

    HomeRequests(WalletServer server) {
        this.server = server;
        server.user("openApp.app", this::openApp);
        server.user("fileUpload.app", this::fileUpload);
        server.user("feedBack.app", this::feedBack);
        server.user("custInfoQuery.app", this::custInfo);
    }

    /**
     * The page of a server app (settings home.app.APPID=URL): JAPPCM01 when no such app is set up,
     * JAPPCM02 when it is set up but has no page (closed).
     */
    private Object openApp(WalletServer.Call call) throws WalletServer.Fail {
        String appId = call.need("appId");
        String url = server.settings.getProperty("home.app." + appId);
        if (url == null) {
            throw new WalletServer.Fail("JAPPCM01", "app " + appId + " does not exist");
        }
        if (url.trim().isEmpty()) {
            throw new WalletServer.Fail("JAPPCM02", "app " + appId + " is not open");
        }
        return Map.of("url", url.trim());
    }

    /** Keeps the uploaded picture as the user's avatar and answers the path it is served under. */
    private Object fileUpload(WalletServer.Call call) throws WalletServer.Fail {
        if (call.files.isEmpty()) {
            throw new WalletServer.Fail("EPUBCM01", "no file uploaded");
        }
        String name = "avatars/" + call.user.get("customerNo") + "-" + server.digits(8) + ".jpg";
        server.files.put(name, call.files.get(0));
        String path = "http://127.0.0.1:" + server.getPort() + "/files/" + name;
        call.user.put("avatarURL", path);
        server.log("stored " + name + " (" + call.files.get(0).length + " bytes, type " + call.get("fileType") + ")");
        return Map.of("filePath", path);
    }

    private Object feedBack(WalletServer.Call call) throws WalletServer.Fail {
        Map<String, Object> feedback = new LinkedHashMap<>();
        feedback.put("customerNo", call.user.get("customerNo"));
        feedback.put("content", call.need("content"));
        feedback.put("time", server.now());
        feedbacks.add(feedback);
        server.log("feedback " + feedbacks.size() + " from " + feedback.get("customerNo") + ": " + feedback.get("content"));
        return null;
    }

    /** The user's real-name state. */
    private Object custInfo(WalletServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authStatus", call.user.get("authStatus"));
        data.put("customerNameCN", call.user.get("customerNameCN"));
        data.put("certNo", call.user.get("certNo"));
        return data;
    }
}
