// Stand-in for the servers the app calls, which can't be had here: one plain HTTP server on
// 127.0.0.1 that the app reaches through the JVM's proxy setting (http.proxyHost/http.proxyPort).
// It answers every endpoint the code calls from data.json beside it, doing the work for real.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    final JsonObject data;

    StubServer() {
        data = GSON.fromJson(new InputStreamReader(resource("data.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts the server once on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            final StubServer stub = new StubServer();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> stub.handle(exchange));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on port " + start());
    }

    private static InputStream resource(String name) {
        return StubServer.class.getResourceAsStream(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            params.putAll(params(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                InputStream image = resource(path.substring(1));
                if (image == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", readAll(image));
                }
                return;
            }
            Object body = route(path, params, exchange.getRequestHeaders().getFirst("Cookie"));
            if (body == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one request, or null for an unknown path. */
    Object route(String path, Map<String, String> p, String cookie) {
        switch (path) {
            case "/search/all":
                return search(p.get("key"), intParam(p, "pageNum", 1), intParam(p, "pageSize", 20));
            default:
                return null;
        }
    }

    private JsonObject search(String key, int pageNum, int pageSize) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("search")) {
            if (key == null || item.getAsJsonObject().get("tag").getAsString().contains(key)) {
                found.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", page(found, pageNum, pageSize));
        return result;
    }

    /** Page pageNum (from 1) of pageSize items. */
    static JsonArray page(JsonArray items, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
