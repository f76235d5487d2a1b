package walletserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the file server of com.talletia.utils.file (not part of this project): on 127.0.0.1,
 * fileUpload.action stores a multipart file under filePath + fileName and answers "200",
 * fileDownload.action gives the file at filePath, fileDelete.action removes it (404 when absent).
 * Files are kept in memory. Run alone: java walletserver.FileServer [port]
 */
public class FileServer {

    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        new FileServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/fileServer/", this::serve);
        http.start();
        System.out.println("[file server] listening on http://127.0.0.1:" + getPort() + "/fileServer/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/fileServer/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply = null;
        if ("fileUpload.action".equals(action)) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String path = "";
            String name = "";
            byte[] content = null;
            for (byte[] part : WalletServer.Multipart.split(body, boundary)) {
                String head = WalletServer.Multipart.head(part);
                byte[] value = WalletServer.Multipart.content(part);
                if (head.contains("name=\"filePath\"")) {
                    path = new String(value, StandardCharsets.UTF_8);
                } else if (head.contains("name=\"fileName\"")) {
                    name = new String(value, StandardCharsets.UTF_8);
                } else if (head.contains("name=\"file\"")) {
                    content = value;
                }
            }
            if (content != null) {
                files.put(path + name, content);
                reply = "200".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            String path = URLDecoder.decode(new String(body, StandardCharsets.UTF_8).replaceFirst("^filePath=", ""),
                    StandardCharsets.UTF_8);
            reply = "fileDownload.action".equals(action) ? files.get(path)
                    : "fileDelete.action".equals(action) && files.remove(path) != null ? new byte[0] : null;
        }
        System.out.println("[file server] " + action + (reply == null ? " not found" : " done"));
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply != null) {
                out.write(reply);
            }
        }
    }
}
