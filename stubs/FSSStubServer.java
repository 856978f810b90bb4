// Stand-in for the FSS file storage server, which can't be had here: a small working replacement
// written from this library's calls, JDK only. It issues tokens for one sysCode/sysCaptcha pair,
// valid for one hour, and keeps uploaded files as real files in a temporary folder.
// Run from the repository root: java stubs/FSSStubServer.java <port> <sysCode> <sysCaptcha>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FSSStubServer {
    static final Map<String, Long> tokens = new ConcurrentHashMap<>();
    static final Map<String, String> names = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        String sysCode = args[1], sysCaptcha = args[2];
        Path dir = Files.createTempDirectory("fss-stub");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/unstrutoken/autoplantform", ex -> {
            Map<String, String> q = query(ex);
            if (!sysCode.equals(q.get("sysCode")) || !sysCaptcha.equals(q.get("sysCaptcha"))) {
                send(ex, 401, "{\"code\":\"AuthFailed\",\"message\":\"wrong sysCode or sysCaptcha\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            long expiry = System.currentTimeMillis() + 3600_000;
            tokens.put(token, expiry);
            send(ex, 200, "{\"token\":\"" + token + "\",\"randomKey\":\""
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiry)) + "\"}");
        });
        server.createContext("/file/", ex -> {
            Map<String, String> q = query(ex);
            String key = q.getOrDefault("key", ""), op = ex.getRequestURI().getPath();
            if (tokens.getOrDefault(q.getOrDefault("token", ""), 0L) < System.currentTimeMillis()) {
                send(ex, 401, "{\"code\":\"TokenInvalid\",\"message\":\"token missing, unknown or expired\"}");
            } else if (op.equals("/file/upload")) {
                key = UUID.randomUUID().toString();
                Files.copy(ex.getRequestBody(), dir.resolve(key));
                names.put(key, q.getOrDefault("fileName", key));
                send(ex, 200, "{\"key\":\"" + key + "\"}");
            } else if (!names.containsKey(key)) {
                send(ex, 404, "{\"code\":\"NoSuchKey\",\"message\":\"no file under key " + key + "\"}");
            } else if (op.equals("/file/download")) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + names.get(key) + "\"");
                reply(ex, 200, Files.readAllBytes(dir.resolve(key)));
            } else {
                names.remove(key);
                Files.delete(dir.resolve(key));
                send(ex, 200, "{\"key\":\"" + key + "\"}");
            }
        });
        server.start();
        System.out.println("FSS stand-in server on localhost:" + args[0] + ", files in " + dir);
    }

    static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, status, json.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
