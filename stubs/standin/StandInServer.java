// Stand-in for the servers the app can't reach from here: the company backend (/xly/webcloud/...) and the Baidu
// endpoints (token, text censor, streamed chat, in BaiduApi). Keeps real state; every answer is computed from the request.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;

/**
 * Serves the /xly/webcloud/ operations from in-memory users, sessions, SMS codes and orders, all
 * read and changed under the object lock in answer, and hands every other path to BaiduApi or a
 * 404. Settings from standin.properties supply the app configs, the products and BaiduApi's
 * limits. Tests read SMS codes and order numbers and complete payments through the public methods,
 * because no HTTP operation marks an order paid.
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String API = "/xly/webcloud/";

    final Map<String, String> settings = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    private final BaiduApi baidu = new BaiduApi(this);
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    // Backend state, guarded by this.
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();        // token -> user name
    private final Map<String, String> refreshTokens = new HashMap<>(); // refresh token -> user name
    private final List<String[]> smsLog = new ArrayList<>();           // {phone, code}
    private final Map<String, String> pendingCodes = new HashMap<>();  // phone -> unused code
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private String lastOrderNo;
    private int orderSeq;

    private static class User {
        String name, password, phone, token, refreshToken;
        final Map<String, Long> features = new LinkedHashMap<>(); // feature -> expireTime (epoch ms), null = forever
        final Map<String, Integer> freeUse = new LinkedHashMap<>();
    }

    private static class Order {
        String orderNo, userName, payType;
        long productId;
        boolean paid;
    }

    /** A failed answer: {"code":code,"message":message}. */
    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StandInServer(int port) {
        this.port = port;
        Properties p = new Properties();
        try (InputStream in = openSettings()) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read standin.properties", e);
        }
        p.forEach((k, v) -> settings.put(k.toString(), v.toString().trim()));
    }

    private static InputStream openSettings() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/standin/standin.properties");
        return in != null ? in : new FileInputStream("stubs/standin/standin.properties");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    // ---- calls for tests (never reachable over HTTP) ----

    /** App config (config/configs) KEY -> value; keys starting with censor., chat. or baidu. are the stand-in's own settings. */
    public void setConfig(String key, String value) {
        boolean own = key.startsWith("censor.") || key.startsWith("chat.") || key.startsWith("baidu.");
        settings.put(own ? key : "config." + key, value);
    }

    /** The last SMS code sent to this phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        for (int i = smsLog.size() - 1; i >= 0; i--) {
            if (smsLog.get(i)[0].equals(phone)) return smsLog.get(i)[1];
        }
        return null;
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** Marks the order paid and grants its product's features to the buyer; false if unknown or already paid. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.userName);
        Map<String, Object> product = products().get(o.productId);
        if (u == null || product == null) return true;
        long now = System.currentTimeMillis();
        for (Object f : (List<?>) product.get("productFeatures")) {
            Map<?, ?> pf = (Map<?, ?>) f;
            String feature = (String) pf.get("feature");
            Long current = u.features.get(feature);
            if (!(Boolean) pf.get("limitExpireTime")) {
                u.features.put(feature, null);
            } else if (current != null || !u.features.containsKey(feature)) {
                long from = current == null ? now : Math.max(now, current);
                ZonedDateTime t = ZonedDateTime.ofInstant(Instant.ofEpochMilli(from), ZoneId.systemDefault())
                        .plus((Integer) pf.get("expireLength"), ChronoUnit.valueOf(pf.get("expireUnit") + "S")); // DAY -> DAYS
                u.features.put(feature, t.toInstant().toEpochMilli());
            }
        }
        return true;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                JsonObject body = GSON.fromJson(readBody(ex), JsonObject.class);
                try {
                    Object data = answer(path.substring(API.length()), body == null ? new JsonObject() : body);
                    sendJson(ex, 200, reply(0, "成功", data));
                } catch (Fail f) {
                    sendJson(ex, f.code == 404 ? 404 : 200, reply(f.code, f.getMessage(), null));
                }
            } else if (!baidu.handle(ex, path)) {
                sendJson(ex, 404, reply(404, "接口不存在：" + path, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(ex, 500, reply(500, "服务器内部错误", null));
            } catch (Exception ignored) {
                // headers already sent
            }
        } finally {
            ex.close();
        }
    }

    static String readBody(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- the company backend ----

    private synchronized Object answer(String op, JsonObject b) {
        switch (op) {
            case "config/configs": return configs();
            case "user/register_secure": register(str(b, "userName"), str(b, "password"), null); return null;
            case "user/register_login_secure":
                if (!users.containsKey(str(b, "userName"))) register(str(b, "userName"), str(b, "password"), null);
                return login(str(b, "userName"), str(b, "password"));
            case "user/login_secure": return login(str(b, "userName"), str(b, "password"));
            case "user/send_register_sms_code": sendSmsCode(str(b, "phoneNumber")); return null;
            case "user/register_by_sms_code_secure": {
                String phone = str(b, "phoneNumber");
                String code = pendingCodes.get(phone);
                if (code == null || !code.equals(str(b, "verificationCode"))) throw new Fail(1, "验证码错误");
                register(str(b, "userName"), str(b, "password"), phone);
                pendingCodes.remove(phone);
                return null;
            }
            case "user/delete_user_by_self": deleteUser(user(b), str(b, "password")); return null;
            case "user/refresh_token": {
                User u = users.get(refreshTokens.get(str(b, "refreshToken")));
                if (u == null) throw new Fail(1, "登录已过期，请重新登录");
                return newSession(u);
            }
            case "user/user_features": return features(user(b));
            case "user/add_free_use_count": {
                User u = user(b);
                return u.freeUse.merge(required(b, "functionName", "功能名称不能为空"), 1, Integer::sum);
            }
            case "user/free_use_count": {
                List<Map<String, Object>> list = new ArrayList<>();
                user(b).freeUse.forEach((fn, n) -> list.add(map("functionName", fn, "count", n)));
                return list;
            }
            case "baiduyun/access_token":
                user(b);
                required(b, "product", "产品不能为空");
                required(b, "feature", "功能不能为空");
                return baidu.issueToken();
            case "product/list": return new ArrayList<>(products().values());
            case "order/confirm_order": return confirmOrder(user(b), b);
            case "order/order_status": {
                Order o = orders.get(str(b, "orderNo"));
                if (o == null || !o.userName.equals(user(b).name)) throw new Fail(1, "订单不存在");
                return map("orderNo", o.orderNo, "paid", o.paid);
            }
            default: throw new Fail(404, "接口不存在：" + op);
        }
    }

    private Map<String, String> configs() {
        Map<String, String> m = new TreeMap<>();
        settings.forEach((k, v) -> {
            if (k.startsWith("config.")) m.put(k.substring("config.".length()), v);
        });
        return m;
    }

    private void register(String name, String password, String phone) {
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            throw new Fail(1, "用户名和密码不能为空");
        }
        if (users.containsKey(name)) throw new Fail(1, "用户名已存在");
        User u = new User();
        u.name = name;
        u.password = password;
        u.phone = phone;
        users.put(name, u);
    }

    private Map<String, Object> login(String name, String password) {
        User u = users.get(name);
        if (u == null || !u.password.equals(password)) throw new Fail(1, "用户名或密码错误");
        return newSession(u);
    }

    /** One session per user: a login or refresh replaces the user's tokens. */
    private Map<String, Object> newSession(User u) {
        tokens.remove(u.token);
        refreshTokens.remove(u.refreshToken);
        u.token = hex(16);
        u.refreshToken = hex(16);
        tokens.put(u.token, u.name);
        refreshTokens.put(u.refreshToken, u.name);
        return map("userName", u.name, "token", u.token, "refreshToken", u.refreshToken, "userFeatures", features(u));
    }

    private void sendSmsCode(String phone) {
        if (phone == null || phone.isEmpty()) throw new Fail(1, "手机号不能为空");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsLog.add(new String[]{phone, code});
        pendingCodes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + " 验证码：" + code);
    }

    private void deleteUser(User u, String password) {
        boolean oneKey = "true".equalsIgnoreCase(settings.get("config.USE_PHONE_ONEKEY_LOGIN"));
        boolean ok = password == null || password.isEmpty() ? oneKey : password.equals(u.password);
        if (!ok) throw new Fail(1, "密码错误");
        users.remove(u.name);
        tokens.remove(u.token);
        refreshTokens.remove(u.refreshToken);
    }

    private List<Map<String, Object>> features(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        u.features.forEach((f, expire) -> {
            if (expire == null || expire > now) list.add(map("feature", f, "expireTime", expire));
        });
        return list;
    }

    private Map<String, Object> confirmOrder(User u, JsonObject b) {
        String payType = str(b, "payType");
        if (!"ALIPAY".equals(payType) && !"WXPAY".equals(payType)) throw new Fail(1, "不支持的支付方式");
        long productId;
        try {
            productId = b.get("productId").getAsLong();
        } catch (RuntimeException e) {
            throw new Fail(1, "商品不存在");
        }
        if (!products().containsKey(productId)) throw new Fail(1, "商品不存在");
        Order o = new Order();
        o.orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++orderSeq);
        o.userName = u.name;
        o.productId = productId;
        o.payType = payType;
        orders.put(o.orderNo, o);
        lastOrderNo = o.orderNo;
        return map("orderNo", o.orderNo);
    }

    /** Products from the settings (product.<id>=name|price|expireLength|expireUnit), by id. */
    private Map<Long, Map<String, Object>> products() {
        Map<Long, Map<String, Object>> m = new TreeMap<>();
        settings.forEach((k, v) -> {
            if (!k.startsWith("product.")) return;
            String[] p = (v + "|||").split("\\|", -1);
            int length = p[2].trim().isEmpty() ? 0 : Integer.parseInt(p[2].trim());
            String unit = p[3].trim().isEmpty() ? null : p[3].trim();
            Map<String, Object> feature = map("feature", "AI_TOOL", "limitAmount", false, "amount", 0, "amountDesc", "次",
                    "limitExpireTime", length > 0, "expireLength", length, "expireUnit", length > 0 ? unit : null);
            long id = Long.parseLong(k.substring("product.".length()));
            List<Object> features = new ArrayList<>();
            features.add(feature);
            m.put(id, map("id", id, "name", p[0].trim(), "price", new BigDecimal(p[1].trim()), "productFeatures", features));
        });
        return m;
    }

    private User user(JsonObject b) {
        User u = users.get(tokens.get(str(b, "token")));
        if (u == null) throw new Fail(1, "未登录或登录已过期");
        return u;
    }

    private static String required(JsonObject b, String key, String message) {
        String s = str(b, key);
        if (s == null || s.isEmpty()) throw new Fail(1, message);
        return s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static void main(String[] args) {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server at " + s.url());
        System.out.println("Point the app at it: -Dtool.baseUrl=" + s.url() + " -Dbaidu.host=" + s.url());
    }
}
