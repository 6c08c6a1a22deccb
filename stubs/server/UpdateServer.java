package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Replacement for the app's update server (updates.example is a placeholder host), JDK only. The
 * app reaches it through the JVM's http.proxyHost and http.proxyPort. Every answer is computed
 * from CATALOGUE and the request:
 * <ul>
 * <li>/api/version/{id}: {"list":[{"id","name","package","version_code","url"}]}, each url on
 * the host the request named;</li>
 * <li>/api/dns?package=..&amp;channel=..: the requested host and the address this server
 * answered on, for that package and channel;</li>
 * <li>/files/{package}.apk: the entry's size in bytes derived from its name (?size=n asks for
 * n bytes); unknown names get 404.</li>
 * </ul>
 * Run: java -cp target/classes server.UpdateServer [port]
 */
public final class UpdateServer {
    /** package, name, version code, APK size in bytes */
    static final Object[][] CATALOGUE = {
            { "com.tv.clean", "电视清理", 2, 1048576 },
            { "com.example.player", "示例播放器", 5, 1048576 },
            { "com.example.game", "示例游戏", 3, 524288 },
    };

    private static final String JSON = "application/json; charset=utf-8";
    private static final String APK = "application/vnd.android.package-archive";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/version/", UpdateServer::list);
        server.createContext("/api/dns", UpdateServer::dns);
        server.createContext("/files/", UpdateServer::file);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("update server on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void list(HttpExchange ex) throws IOException {
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < CATALOGUE.length; i++) {
            Object[] e = CATALOGUE[i];
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(i + 1)
                    .append("\",\"name\":\"").append(e[1])
                    .append("\",\"package\":\"").append(e[0])
                    .append("\",\"version_code\":").append(e[2])
                    .append(",\"url\":\"http://").append(host(ex)).append("/files/").append(e[0]).append(".apk\"}");
        }
        send(ex, 200, JSON, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void dns(HttpExchange ex) throws IOException {
        String json = "{\"package\":\"" + query(ex.getRequestURI(), "package")
                + "\",\"channel\":\"" + query(ex.getRequestURI(), "channel")
                + "\",\"hosts\":{\"" + host(ex) + "\":\""
                + ex.getLocalAddress().getAddress().getHostAddress() + "\"}}";
        send(ex, 200, JSON, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (Object[] e : CATALOGUE) {
            if (name.equals(e[0] + ".apk")) {
                String size = query(ex.getRequestURI(), "size");
                byte[] body = new byte[size != null ? Integer.parseInt(size) : (Integer) e[3]];
                for (int i = 0; i < body.length; i++) {
                    body[i] = (byte) (name.charAt(i % name.length()) + i);
                }
                send(ex, 200, APK, body);
                return;
            }
        }
        send(ex, 404, APK, new byte[0]);
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : ex.getRequestURI().getHost();
    }

    private static String query(URI uri, String key) {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
