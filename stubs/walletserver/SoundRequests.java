package walletserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in, sound pay: the tones (settings sound.tone.ID=contentType,content) that
 * queryToneInfo.app looks up, and a stand-in for the sound SDK's licence server
 * (/sound/initLaunch.php), which refuses every app: the SDK's licence is not this app's.
 */
final class SoundRequests {

    private final WalletServer server;

    SoundRequests(WalletServer server) {
        this.server = server;
        server.open("queryToneInfo.app", this::queryToneInfo);
        server.pages.put("sound/initLaunch.php", body -> {
            server.log("sound licence server: refused " + new String(body, StandardCharsets.UTF_8));
            return "{\"errorMessage\":\"licence not valid for this app\",\"checkValue\":\"\"}"
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    private Object queryToneInfo(WalletServer.Call call) throws WalletServer.Fail {
        String tone = server.setting("sound.tone." + call.need("toneId"));
        if (tone.isEmpty()) {
            throw new WalletServer.Fail("ESNDTN01", "no such tone");
        }
        String[] fields = tone.split(",", 2);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("toneId", call.get("toneId"));
        data.put("contentType", fields[0]);
        data.put("content", fields[1]);
        return data;
    }
}
