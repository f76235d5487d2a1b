package walletserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the wallet's server, which is not part of this project: a small HTTP server on
 * 127.0.0.1 with its state in memory. It reads the app's signed and encrypted requests, checks
 * them, does the work of each request name and answers in the app's reply format. The areas
 * (StartRequests, AccountRequests, ...) register their request names here.
 * Run alone: java -cp target/classes:$(deps) walletserver.WalletServer [port]
 */
public class WalletServer {

    /** A failed request: the reply carries this code and message. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request being served. */
    public static class Call {
        public final String name;
        public final Map<String, Object> params;
        /** Per-client state kept under the client's cookie (random key, ...). */
        public final Map<String, Object> client;
        /** The logged-in user, or null for requests that need none. */
        public Map<String, Object> user;
        /** Uploaded files of a multipart request. */
        public final List<byte[]> files = new ArrayList<>();

        Call(String name, Map<String, Object> params, Map<String, Object> client) {
            this.name = name;
            this.params = params;
            this.client = client;
        }

        public String get(String key) {
            Object value = params.get(key);
            return value == null ? "" : String.valueOf(value);
        }

        /** The value, or a failure with code EPUBCM01 when it is empty. */
        public String need(String key) throws Fail {
            String value = get(key);
            if (value.trim().isEmpty()) {
                throw new Fail("EPUBCM01", "missing " + key);
            }
            return value;
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public final Properties settings = new Properties();
    final ObjectMapper json = new ObjectMapper();
    final SecureRandom random = new SecureRandom();
    final PrintStream log;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, Map<String, Object>> clients = new ConcurrentHashMap<>();
    private HttpServer http;

    /** Users by customer number; each user is a map of its fields. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** Session id -> customer number. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Enterprise SSO identity -> customer number of the wallet account linked to it. */
    public final Map<String, String> ssoLinks = new ConcurrentHashMap<>();
    /** Orders by order number (recharge, withdraw, transfer, merchant orders ...); each a map. */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** The ledger: one entry per change of a balance, oldest first. */
    public final List<Map<String, Object>> trades = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The last SMS code sent per phone and template. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    public WalletServer(File settingsFile) throws IOException {
        try (InputStream in = new FileInputStream(settingsFile)) {
            settings.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        log = System.out;
        new StartRequests(this);
        new AccountRequests(this);
        new HomeRequests(this);
        new MoneyRequests(this);
        new BillRequests(this);
        new CardRequests(this);
        new SecurityRequests(this);
        new PayRequests(this);
        new SdkRequests(this);
        new SoundRequests(this);
    }

    public static void main(String[] args) throws Exception {
        WalletServer server = new WalletServer(new File(System.getProperty("server.settings",
                "stubs/server.properties")));
        server.start(args.length > 0 ? Integer.parseInt(args[0])
                : Integer.parseInt(server.setting("port")));
    }

    public void start(int port) throws IOException {
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("user.") && userByPhone(key.substring(5)) == null) {
                String[] v = setting(key).split(",");
                Map<String, Object> user = newUser(key.substring(5));
                user.put("_loginPwd", hash(v[0]));
                user.put("_payPwd", hash(v[1]));
                user.put("_balance", new java.math.BigDecimal(v[2]));
                if (v.length > 3) {
                    user.put("customerNameCN", v[3]);
                    user.put("authStatus", "1");
                }
            }
            if (key.startsWith("pay.order.")) {
                String[] v = setting(key).split(",");
                PayRequests.createOrder(this, key.substring(10), v[0].trim(), v[1].trim(), v[2].trim());
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://127.0.0.1:" + getPort() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String setting(String key) {
        return settings.getProperty(key, "");
    }

    public void log(String line) {
        log.println("[server] " + line);
    }

    /** Registers a request that anyone may send. */
    public void open(String name, Handler handler) {
        handlers.put(name, handler);
        needsLogin.put(name, false);
    }

    /** Registers a request that needs a logged-in user (Call.user). */
    public void user(String name, Handler handler) {
        handlers.put(name, handler);
        needsLogin.put(name, true);
    }

    /** A new random number of the given digits. */
    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** Sends (writes to the log) a new SMS code for the phone and template. */
    public String sendSms(String phone, String template) {
        String code = digits(6);
        smsCodes.put(phone + "/" + template, code);
        log("SMS to " + phone + " (template " + template + "): code " + code);
        return code;
    }

    /** Checks and uses up the SMS code last sent to the phone under the template. */
    public void checkSms(String phone, String template, String code) throws Fail {
        String sent = smsCodes.get(phone + "/" + template);
        if (sent == null || !sent.equals(code)) {
            throw new Fail("EPUBSM02", "wrong SMS code");
        }
        smsCodes.remove(phone + "/" + template);
    }

    /** The text the PassGuard keyboard encrypted with this client's random key. */
    public String decryptPassword(Call call, String output) throws Fail {
        Object key = call.client.get("randomKey");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("SHA-256").digest(String.valueOf(key)
                            .getBytes(StandardCharsets.UTF_8)), 16), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(output)),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("EPUBPW01", "password could not be read");
        }
    }

    /** A one-way hash to keep passwords. */
    public String hash(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(
                    (setting("key") + text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new wallet user for the mobile number, with no password, balance 0.00, not verified.
     * Fields not starting with "_" go back to the app in the login reply.
     */
    public synchronized Map<String, Object> newUser(String mobileNo) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        String customerNo = "C" + (100000 + users.size() + 1);
        user.put("customerNo", customerNo);
        user.put("loginName", mobileNo);
        user.put("mobileNo", mobileNo);
        user.put("customerNameCN", "");
        user.put("certNo", "");
        user.put("authStatus", "0");
        user.put("sendFlag", "0");
        user.put("avatarURL", "");
        user.put("limits", AccountRequests.defaultLimits(this));
        user.put("_balance", new java.math.BigDecimal("0.00"));
        user.put("_cards", new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>());
        users.put(customerNo, user);
        log("new user " + customerNo + " " + mobileNo);
        return user;
    }

    /** The user with this mobile number (login name), or null. */
    public Map<String, Object> userByPhone(String mobileNo) {
        for (Map<String, Object> user : users.values()) {
            if (mobileNo.equals(user.get("mobileNo"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * Changes the user's balance by amount (negative takes money out) and writes a ledger entry;
     * fails with EACCBL01 when the balance would go below zero.
     */
    public synchronized Map<String, Object> post(Map<String, Object> user, String type, java.math.BigDecimal amount,
            String orderNo, String memo) throws Fail {
        java.math.BigDecimal balance = ((java.math.BigDecimal) user.get("_balance")).add(amount);
        if (balance.signum() < 0) {
            throw new Fail("EACCBL01", "insufficient balance");
        }
        user.put("_balance", balance);
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("tradeNo", "T" + (100000 + trades.size() + 1));
        trade.put("customerNo", user.get("customerNo"));
        trade.put("tradeType", type);
        trade.put("amount", amount.toPlainString());
        trade.put("balance", balance.toPlainString());
        trade.put("orderNo", orderNo);
        trade.put("memo", memo);
        trade.put("tradeTime", now());
        trades.add(trade);
        return trade;
    }

    /** The time as the app shows it: yyyy-MM-dd HH:mm:ss. */
    public String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Starts a session for the user: its id goes back to the app with the login reply. */
    public String login(Call call, Map<String, Object> user) {
        String sessionId = hex(randomBytes(16));
        sessions.put(sessionId, (String) user.get("customerNo"));
        call.user = user;
        return sessionId;
    }

    /**
     * The reply of a login: the user's fields (those not starting with "_", which the server keeps
     * to itself) and the new session id.
     */
    public Map<String, Object> loginReply(Call call, Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        user.forEach((k, v) -> {
            if (!k.startsWith("_")) {
                data.put(k, v);
            }
        });
        data.put("sessionId", login(call, user));
        return data;
    }

    public byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("files/")) {
                reply = file(path.substring(6));
                type = "application/octet-stream";
            } else if (pages.containsKey(path)) {
                reply = pages.get(path).apply(exchange.getRequestBody().readAllBytes());
            } else {
                reply = answer(exchange, path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Other services on this host: path -> the reply to a request body (plain JSON). */
    public final Map<String, java.util.function.UnaryOperator<byte[]>> pages = new ConcurrentHashMap<>();

    /** Files the server hands out (the update package, uploads) under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private byte[] file(String name) throws Fail {
        byte[] data = files.get(name);
        if (data == null) {
            throw new Fail("404", name);
        }
        return data;
    }

    private String answer(HttpExchange exchange, String name) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        Object data = null;
        try {
            String cookie = cookie(exchange);
            Map<String, Object> client = clients.computeIfAbsent(cookie, k -> new ConcurrentHashMap<>());
            Call call = read(exchange, name, client);
            Handler handler = handlers.get(name);
            if (handler == null) {
                throw new Fail("EPUBCM02", "unknown request " + name);
            }
            if ("1".equals(setting("update.forced")) && !"checkUpdate.app".equals(name)
                    && !setting("update.version").equals(call.get("appVersion"))) {
                throw new Fail("JAPPSY01", "this version is no longer served, please update");
            }
            if (needsLogin.get(name)) {
                String customerNo = sessions.get(call.get("sessionId"));
                if (customerNo == null || !customerNo.equals(call.get("customerNo"))) {
                    throw new Fail("JPUBCM03", "session lost");
                }
                call.user = users.get(customerNo);
            }
            log(name + " " + shown(call.params));
            data = handler.handle(call);
            reply.put("success", true);
            reply.put("errorCode", "");
            reply.put("errors", Map.of("msg", ""));
        } catch (Fail f) {
            log(name + " failed: " + f.code + " " + f.getMessage());
            reply.put("success", false);
            reply.put("errorCode", f.code);
            reply.put("errors", Map.of("msg", f.getMessage()));
        } catch (Exception e) {
            log(name + " failed: " + e);
            reply.put("success", false);
            reply.put("errorCode", "EPUBCM99");
            reply.put("errors", Map.of("msg", "server error"));
        }
        reply.put("data", data == null ? new LinkedHashMap<>() : data);
        reply.put("digest", "");
        String text = json.writeValueAsString(reply);
        String digest = sign(text);
        return text.replace("\"digest\":\"\"", "\"digest\":\"" + digest + "\"");
    }

    private String shown(Map<String, Object> params) {
        Map<String, Object> copy = new LinkedHashMap<>(params);
        copy.keySet().removeIf(k -> k.toLowerCase().contains("pwd") || k.toLowerCase().contains("password"));
        return copy.toString();
    }

    private String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null && header.startsWith("WALLETID=")) {
            String id = header.substring(9).split(";")[0];
            if (clients.containsKey(id)) {
                return id;
            }
        }
        String id = hex(randomBytes(12));
        exchange.getResponseHeaders().add("Set-Cookie", "WALLETID=" + id);
        return id;
    }

    private Call read(HttpExchange exchange, String name, Map<String, Object> client) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        List<byte[]> uploads = new ArrayList<>();
        String envelope;
        if (contentType != null && contentType.startsWith("multipart/")) {
            envelope = null;
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].trim();
            for (byte[] part : Multipart.split(body, boundary)) {
                String head = Multipart.head(part);
                byte[] content = Multipart.content(part);
                if (head.contains("name=\"json\"")) {
                    envelope = new String(content, StandardCharsets.UTF_8);
                } else if (head.contains("name=\"file\"")) {
                    uploads.add(content);
                }
            }
        } else {
            envelope = new String(body, StandardCharsets.UTF_8);
        }
        String plain = decrypt(envelope);
        Call call = new Call(name, json.readValue(plain, LinkedHashMap.class), client);
        call.files.addAll(uploads);
        return call;
    }

    /** Opens the app's envelope (hex digest + Base64 AES text) and checks its signature. */
    String decrypt(String envelope) throws Exception {
        if (envelope == null || envelope.length() < 64) {
            throw new Fail("EPUBCM03", "bad request");
        }
        String digest = envelope.substring(0, 64);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                .digest(setting("key").getBytes(StandardCharsets.UTF_8)), 16);
        byte[] iv = Arrays.copyOf(digest.getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(envelope.substring(64))),
                StandardCharsets.UTF_8);
        if (!sign(plain).equals(digest)) {
            throw new Fail("EPUBCM04", "signature mismatch");
        }
        return plain;
    }

    String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(setting("key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart body into its parts. */
    static final class Multipart {
        static List<byte[]> split(byte[] body, String boundary) {
            List<byte[]> parts = new ArrayList<>();
            byte[] mark = boundary.getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int from = start + mark.length + 2;
                int next = indexOf(body, mark, from);
                if (next < 0) {
                    break;
                }
                parts.add(Arrays.copyOfRange(body, from, next - 2));
                start = next;
            }
            return parts;
        }

        static String head(byte[] part) {
            int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            return new String(part, 0, Math.max(end, 0), StandardCharsets.UTF_8);
        }

        static byte[] content(byte[] part) {
            int end = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            return Arrays.copyOfRange(part, end + 4, part.length);
        }

        static int indexOf(byte[] data, byte[] mark, int from) {
            outer:
            for (int i = from; i <= data.length - mark.length; i++) {
                for (int j = 0; j < mark.length; j++) {
                    if (data[i + j] != mark[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
