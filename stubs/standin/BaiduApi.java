// Stand-in for the Baidu endpoints the app calls (OAuth token, text censor, streamed ERNIE chat), part of StandInServer:
// tokens it issued with their expiry; censor and chat answers computed from the request.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static standin.StandInServer.map;

/**
 * Keeps every token from issueToken in memory with its expiry, whether it came from
 * /oauth/2.0/token or through StandInServer, and checks it with tokenError before the censor and
 * chat answers.
 */
class BaiduApi {
    private final StandInServer server;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>(); // token -> expiry, epoch seconds
    private final AtomicLong seq = new AtomicLong(100000);

    BaiduApi(StandInServer server) {
        this.server = server;
    }

    /** A token of five dot-separated parts, the 4th its expiry in epoch seconds (lifetime: setting baidu.tokenSeconds). */
    String issueToken() {
        long seconds = Long.parseLong(server.settings.getOrDefault("baidu.tokenSeconds", "2592000"));
        long expiry = System.currentTimeMillis() / 1000 + seconds;
        String token = "24." + server.hex(16) + "." + seconds + "." + expiry + "." + seq.incrementAndGet();
        tokens.put(token, expiry);
        return token;
    }

    /** Serves the path if it is a Baidu one; false otherwise. */
    boolean handle(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "/oauth/2.0/token":
                String id = query.get("client_id");
                // Only checks the grant type and that the id and secret are not empty, so any such
                // pair gets a token, unlike Baidu, which checks the pair against a registered
                // application.
                if (!"client_credentials".equals(query.get("grant_type")) || id == null || id.isEmpty()
                        || query.getOrDefault("client_secret", "").isEmpty()) {
                    StandInServer.sendJson(ex, 401, map("error", "invalid_client", "error_description", "unknown client id"));
                } else {
                    String token = issueToken();
                    StandInServer.sendJson(ex, 200, map("access_token", token, "expires_in", Long.parseLong(token.split("\\.")[2])));
                }
                return true;
            case "/rest/2.0/solution/v1/text_censor/v2/user_defined":
                censor(ex, query.get("access_token"));
                return true;
            case "/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions":
                chat(ex, query.get("access_token"));
                return true;
            default:
                return false;
        }
    }

    /** Null when the token is one we issued and unexpired, else the error answer (110 unknown, 111 expired). */
    private Map<String, Object> tokenError(String token) {
        // Only tokens issued by this object since it was created pass. A token from Baidu itself,
        // or from an earlier run, gets 110.
        Long expiry = token == null ? null : tokens.get(token);
        if (expiry == null) return map("error_code", 110, "error_msg", "Access token invalid or no longer valid");
        if (expiry * 1000 <= System.currentTimeMillis()) return map("error_code", 111, "error_msg", "Access token expired");
        return null;
    }

    private void censor(HttpExchange ex, String token) throws IOException {
        Map<String, Object> error = tokenError(token);
        String text = form(StandInServer.readBody(ex)).get("text");
        if (error == null && (text == null || text.isEmpty())) error = map("error_code", 216101, "error_msg", "param[text] not exist");
        if (error != null) {
            StandInServer.sendJson(ex, 200, error);
            return;
        }
        List<String> hits = new ArrayList<>();
        // Flags only the configured words that appear as plain substrings, unlike Baidu's censor,
        // which decides with its own lists and models.
        for (String w : server.settings.getOrDefault("censor.words", "").split("[、,，\\s]+")) {
            if (!w.isEmpty() && text.contains(w)) hits.add(w);
        }
        Map<String, Object> answer = hits.isEmpty() ? map("conclusion", "合规", "conclusionType", 1)
                : map("conclusion", "不合规", "conclusionType", 2, "data", List.of(map("msg", "存在违禁词：" + String.join("、", hits))));
        answer.put("log_id", seq.incrementAndGet());
        StandInServer.sendJson(ex, 200, answer);
    }

    private void chat(HttpExchange ex, String token) throws IOException {
        Map<String, Object> error = tokenError(token);
        JsonObject body = error != null ? null : StandInServer.GSON.fromJson(StandInServer.readBody(ex), JsonObject.class);
        JsonArray messages = body == null || !body.has("messages") ? null : body.getAsJsonArray("messages");
        if (error == null && (messages == null || messages.size() == 0)) {
            error = map("error_code", 336003, "error_msg", "messages must not be empty");
        }
        int max = Integer.parseInt(server.settings.getOrDefault("chat.maxChars", "2000"));
        int total = 0;
        for (JsonElement m : messages == null ? new JsonArray() : messages) total += content(m).length();
        if (error == null && total > max) error = map("error_code", 336103, "error_msg", "the max input characters is " + max);
        if (error != null) {
            StandInServer.sendJson(ex, 200, error);
            return;
        }
        // The text comes from the fixed template in reply, not from a language model.
        String reply = reply(StandInServer.str(body, "system"), messages);
        List<String> chunks = new ArrayList<>();
        int[] cps = reply.codePoints().toArray();
        for (int i = 0, n = 0; i < cps.length; n++) {
            int len = Math.min(12 + (n * 5) % 9, cps.length - i); // 12 to 20 characters
            chunks.add(new String(cps, i, len));
            i += len;
        }
        String id = "as-" + server.hex(5);
        ex.getResponseHeaders().set("Content-Type", "text/event-stream;charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        for (int i = 0; i < chunks.size(); i++) {
            boolean end = i == chunks.size() - 1;
            Map<String, Object> event = map("id", id, "sentence_id", i, "is_end", end, "result", chunks.get(i));
            out.write(("data: " + StandInServer.GSON.toJson(event) + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            if (!end) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        out.close();
    }

    /** The stand-in model: a reply built from the role in the system text and the messages it got. */
    static String reply(String system, JsonArray messages) {
        List<String> asked = new ArrayList<>();
        for (JsonElement m : messages) {
            JsonElement role = m.getAsJsonObject().get("role");
            if (role != null && "user".equals(role.getAsString())) asked.add(content(m));
        }
        String last = asked.isEmpty() ? content(messages.get(messages.size() - 1)) : asked.get(asked.size() - 1);
        String role = roleName(system);
        StringBuilder sb = new StringBuilder(role.isEmpty() ? "你好，我是AI助手。" : "你好，我以「" + role + "」的身份回答。");
        sb.append("你说的是：“").append(clip(last, 60)).append("”，共")
                .append(last.codePointCount(0, last.length())).append("个字。");
        if (messages.size() > 1) {
            sb.append("这次我收到了").append(messages.size()).append("条消息作为上下文");
            if (asked.size() > 1) sb.append("，你上一次问的是：“").append(clip(asked.get(asked.size() - 2), 30)).append("”");
            sb.append("。");
        } else {
            sb.append("这次只收到这一条消息，没有更早的上下文。");
        }
        sb.append("关于“").append(clip(last, 20)).append("”，这是本地替身服务按你的消息生成的回答。");
        return sb.toString();
    }

    /** "你是一名专业翻译，请…" -> "一名专业翻译"; "" when there is no system text. */
    private static String roleName(String system) {
        if (system == null || system.trim().isEmpty()) return "";
        String s = system.trim().replaceFirst("^((请你|你现在|现在你|你)(是|扮演|作为)|扮演|作为)", "");
        String[] parts = s.split("[，,。.！!；;：:\\n]", 2);
        return clip(parts[0].trim().isEmpty() ? system.trim() : parts[0].trim(), 20);
    }

    private static String content(JsonElement message) {
        JsonElement c = message.isJsonObject() ? message.getAsJsonObject().get("content") : null;
        return c == null || c.isJsonNull() ? "" : c.getAsString();
    }

    private static String clip(String s, int max) {
        return s.codePointCount(0, s.length()) <= max ? s : s.substring(0, s.offsetByCodePoints(0, max)) + "…";
    }

    /** Parses a=b&c=d (URL-decoded). */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
