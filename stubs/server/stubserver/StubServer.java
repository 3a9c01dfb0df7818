// Stand-in for the servers the app calls, which can't be had here: one plain HTTP server on
// 127.0.0.1 that the app reaches through the JVM's proxy setting (http.proxyHost/http.proxyPort).
// It answers every endpoint the code calls from data.json beside it, doing the work for real:
// search, captcha and login, sign-up, balances, transfers, records by day, type and page. A
// recharge stays unpaid: there is no payment here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static StubServer stub;
    private static final Random RANDOM = new Random();
    /** The 3x5 dot pattern of each digit, row by row, for the captcha image. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    final JsonObject data;
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonObject> cardCoins = new HashMap<>();

    StubServer() {
        data = GSON.fromJson(new InputStreamReader(resource("data.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Starts the server once on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            stub = new StubServer();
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

    /** Starts over from the data file, for a test that wants no other test's changes. */
    public static synchronized void reset() {
        stub = new StubServer();
    }

    /** The code of the captcha issued last (for a test to type in, as a user reads it off the image). */
    public static String lastCaptcha() {
        synchronized (stub) {
            return stub.captchas.get(stub.lastToken);
        }
    }

    private String lastToken;

    private static InputStream resource(String name) {
        return StubServer.class.getResourceAsStream(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (body.startsWith("{")) {
                // A JSON request: its fields, with those of a nested object, as parameters.
                for (Map.Entry<String, JsonElement> e : GSON.fromJson(body, JsonObject.class).entrySet()) {
                    if (e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                            params.put(f.getKey(), f.getValue().getAsString());
                        }
                    } else {
                        params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                params.putAll(params(body));
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api/lottery/user/picCode")) {
                send(exchange, 200, "image/png", captchaImage(code(params.get("picToken"))));
                return;
            }
            if (path.equals("/game/play")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>棋牌游戏 " + params.get("id") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/img/")) {
                InputStream image = resource(path.substring(1));
                if (image == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "image/png", readAll(image));
                }
                return;
            }
            Object answer;
            synchronized (this) {
                answer = route(path, params, exchange.getRequestHeaders().getFirst("token"));
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one request, or null for an unknown path. */
    Object route(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/search/all":
                return search(p.get("key"), intParam(p, "pageNum", 1), intParam(p, "pageSize", 20));
            case "/api/lottery/user/captcha":
                lastToken = UUID.randomUUID().toString();
                captchas.put(lastToken, String.format("%04d", RANDOM.nextInt(10000)));
                return ok(object("picToken", lastToken));
            case "/api/lottery/user/login":
                return login(p);
            case "/api/lottery/user/signup":
                return signUp(p.get("username"), p.get("password"));
            case "/Api/Index/version":
                return ok(data.get("version"));
            case "/Api/Index/games":
                return ok(data.get("games"));
            case "/Api/Ajax/get_type":
                return ok(data.get("ticketTypes"));
            case "/api/user/played_rule2":
                return ok(data.getAsJsonObject("rules").get(p.get("type")));
            default:
        }
        JsonObject user = sessions.get(token);
        if (user == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "/Api/User/balance":
                return ok(object("coin", user.get("coin").getAsDouble()));
            case "/Api/Card/balances":
                return ok(balances(user));
            case "/Api/Card/transfer":
                return move(user, p.get("card_id"), Double.parseDouble(p.get("money")), "上分成功");
            case "/Api/Card/withdraw":
                return move(user, p.get("card_id"), -Double.parseDouble(p.get("money")), "下分成功");
            case "/Api/Card/load":
                return ok("已退出游戏");
            case "/Api/User/card_game":
                return cardGames(p.get("type"), p.get("date"), intParam(p, "page", 1), intParam(p, "pagesize", 20));
            case "/api/lottery/user/gameRecord":
                return pokerLog(p.get("day"), intParam(p, "page", 1), intParam(p, "pageSize", 20));
            case "/Api/User/betrecord":
                return ok(object("list", page(dayRecords("bets", p.get("recdate"), p.get("lottery_type"), "kjTime"), intParam(p, "page", 1), intParam(p, "pagesize", 20))));
            case "/Api/User/recharge":
                return ok(object("list", page(dayRecords("recharges", p.get("recdate"), null, "rechargeTime"), intParam(p, "page", 1), intParam(p, "pagesize", 20))));
            case "/Api/User/cash":
                return ok(object("list", page(dayRecords("withdrawals", p.get("recdate"), null, "actionTime"), intParam(p, "page", 1), intParam(p, "pagesize", 20))));
            case "/Api/User/mymessage":
                return ok(object("list", page(dayRecords("messages", null, null, "addTime"), intParam(p, "page", 1), intParam(p, "pagesize", 20))));
            case "/Api/User/thumbs":
                return ok(data.get("thumbs"));
            case "/Api/User/update_thumb":
                user.addProperty("avatar", p.get("thumb"));
                return ok("头像已修改");
            case "/Api/User/update_pwd":
                return changePassword(user, "password", p);
            case "/Api/User/update_cash_pwd":
                return changePassword(user, "cashpwd", p);
            case "/Api/User/do_recharge":
                return recharge(p.get("amount"));
            case "/Api/User/do_cash":
                return drawMoney(user, p.get("amount"), p.get("cashpwd"));
            case "/Api/User/extension":
                return ok(String.format(data.get("extension").getAsString(), user.get("num").getAsString()));
            default:
                return null;
        }
    }

    private static JsonObject object(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, GSON.toJsonTree(value));
        return object;
    }

    private static JsonObject ok(Object value) {
        JsonObject result = fail(200, "ok");
        result.add("data", GSON.toJsonTree(value));
        return result;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    private String code(String picToken) {
        synchronized (this) {
            return captchas.getOrDefault(picToken, "----");
        }
    }

    /** The code drawn in dark dots on white, 4 px a dot. */
    private static byte[] captchaImage(String code) throws IOException {
        BufferedImage image = new BufferedImage(code.length() * 16 + 4, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int c = code.charAt(Math.min(x / 16, code.length() - 1)) - '0';
                int col = (x % 16 - 4) / 4, row = (y - 4) / 4;
                boolean dot = c >= 0 && c <= 9 && x % 16 >= 4 && col < 3 && y >= 4 && row < 5 && DIGITS[c].charAt(row * 3 + col) == '1';
                image.setRGB(x, y, dot ? 0x203060 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject findUser(String username) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app keeps it, with a new session token. */
    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject result = new JsonObject();
        for (String field : new String[]{"username", "num", "avatar", "coin"}) {
            result.add(field, user.get(field));
        }
        result.addProperty("token", token);
        return ok(result);
    }

    private JsonObject login(Map<String, String> p) {
        String code = captchas.remove(p.get("picToken"));
        if (code == null || !code.equals(p.get("imgCode"))) {
            return fail(502, "验证码错误");
        }
        JsonObject user = findUser(p.get("username"));
        if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
            return fail(500, "用户名或密码错误");
        }
        return session(user);
    }

    private JsonObject signUp(String username, String password) {
        if (username == null || username.length() < 4 || password == null || password.length() < 6) {
            return fail(500, "用户名至少4位，密码至少6位");
        }
        if (findUser(username) != null) {
            return fail(500, "用户名已存在");
        }
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("cashpwd", password);
        user.addProperty("num", String.valueOf(10001 + users.size()));
        user.add("avatar", data.getAsJsonArray("thumbs").get(0));
        user.addProperty("coin", 0.0);
        users.add(user);
        return session(user);
    }

    private JsonObject coins(JsonObject user) {
        return cardCoins.computeIfAbsent(user.get("username").getAsString(), name -> new JsonObject());
    }

    private JsonArray balances(JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement card : data.getAsJsonArray("cards")) {
            JsonObject balance = card.getAsJsonObject().deepCopy();
            JsonElement coin = coins(user).get(balance.get("id").getAsString());
            balance.addProperty("coin", coin == null ? 0.0 : coin.getAsDouble());
            result.add(balance);
        }
        return result;
    }

    /** Moves money from the account into a card game (or back, when negative). */
    private JsonObject move(JsonObject user, String cardId, double money, String done) {
        double account = user.get("coin").getAsDouble();
        JsonElement card = coins(user).get(cardId);
        double cardCoin = card == null ? 0.0 : card.getAsDouble();
        if (money <= 0 && -money > cardCoin || money > 0 && money > account) {
            return fail(500, "余额不足");
        }
        user.addProperty("coin", account - money);
        coins(user).addProperty(cardId, cardCoin + money);
        return ok(done);
    }

    private JsonObject changePassword(JsonObject user, String field, Map<String, String> p) {
        if (!user.get(field).getAsString().equals(p.get("oldpwd"))) {
            return fail(500, "原密码错误");
        }
        user.addProperty(field, p.get("newpwd"));
        return ok("密码已修改");
    }

    private JsonObject recharge(String amount) {
        JsonObject record = new JsonObject();
        record.addProperty("rechargeId", "R" + System.currentTimeMillis());
        record.addProperty("amount", amount);
        record.addProperty("status", "待支付");
        record.addProperty("info", "充值订单等待支付");
        stamp(record);
        data.getAsJsonArray("recharges").add(record);
        return ok("充值订单已提交，等待支付");
    }

    private JsonObject drawMoney(JsonObject user, String amount, String pwd) {
        double money = Double.parseDouble(amount);
        if (!user.get("cashpwd").getAsString().equals(pwd)) {
            return fail(500, "提现密码错误");
        }
        if (money > user.get("coin").getAsDouble()) {
            return fail(500, "余额不足");
        }
        user.addProperty("coin", user.get("coin").getAsDouble() - money);
        JsonObject record = new JsonObject();
        record.addProperty("account", user.get("username").getAsString());
        record.addProperty("amount", money);
        record.addProperty("status", "处理中");
        record.addProperty("info", "提现申请已提交");
        stamp(record);
        data.getAsJsonArray("withdrawals").add(record);
        return ok("提现申请已提交");
    }

    /** A new record's day (0: today) and time. */
    private static void stamp(JsonObject record) {
        record.addProperty("day", 0);
        record.addProperty("time", LocalTime.now().withSecond(0).withNano(0).toString());
    }

    /** The date of a record: its day counts back from today. */
    private static LocalDate date(JsonObject record) {
        return LocalDate.now().minusDays(record.get("day").getAsInt());
    }

    /**
     * The records of a list that fall on the given day (any day when null) and are of the given type
     * (any when null or "0"), with their time as epoch seconds under timeField (when given).
     */
    private JsonArray dayRecords(String list, String day, String type, String timeField) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject record = e.getAsJsonObject();
            boolean typeMatches = type == null || type.equals("0") || type.equals(record.get("type").getAsString());
            if ((day == null || date(record).toString().equals(day)) && typeMatches) {
                JsonObject copy = record.deepCopy();
                long seconds = LocalDateTime.of(date(record), LocalTime.parse(record.get("time").getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond();
                if ("addTime".equals(timeField)) {
                    copy.addProperty(timeField, String.valueOf(seconds));
                } else if (timeField != null) {
                    copy.addProperty(timeField, seconds);
                }
                result.add(copy);
            }
        }
        return result;
    }

    private JsonObject cardGames(String type, String date, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (JsonElement e : page(dayRecords("gameRecords", date, type, null), page, pageSize)) {
            JsonObject record = e.getAsJsonObject();
            record.addProperty("date", date);
            list.add(record);
        }
        JsonObject result = object("list", list);
        result.add("type", data.get("gameTypes"));
        return ok(result);
    }

    /** One day's card game records as rows under the header titles, with a sum row. */
    private JsonObject pokerLog(String day, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        double sum = 0;
        JsonArray all = dayRecords("gameRecords", day, null, null);
        for (JsonElement e : all) {
            sum += e.getAsJsonObject().get("coin").getAsDouble();
        }
        for (JsonElement e : page(all, page, pageSize)) {
            JsonObject record = e.getAsJsonObject();
            rows.add(row(record.get("game").getAsString(), record.get("type").getAsString(), record.get("coin").getAsString(),
                    record.get("status").getAsString(), record.get("time").getAsString()));
        }
        JsonObject log = object("dataList", rows);
        log.add("sum", row("合计", "", String.format("%.2f", sum), "", ""));
        log.add("header", row("游戏", "类型", "输赢", "状态", "时间"));
        return ok(object("pokerLog", log));
    }

    private static JsonObject row(String service, String type, String money, String status, String rt) {
        JsonObject row = new JsonObject();
        row.addProperty("service", service);
        row.addProperty("type", type);
        row.addProperty("money", money);
        row.addProperty("status", status);
        row.addProperty("rt", rt);
        return row;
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
        // No kept connections: each request goes to the proxy the JVM names at that moment.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
