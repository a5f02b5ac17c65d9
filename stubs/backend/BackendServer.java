// Stands in for the app's backend server (the routes of app/api/ApiService.java): an in-memory HTTP server on 127.0.0.1 (JDK HttpServer + Gson).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimHub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.agora.rtm.RtmClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Replies are {"code","msg","data"} with code 200 on success. State lives in memory and starts from
 * /backend/seed.json; notifications reach users through the RTM stand-in, in-call texts through the IM stand-in.
 */
public class BackendServer {
    /**
     * Serves the app's HTTP routes from memory on the loopback address: start loads the seed JSON
     * with {host} replaced, fills in user defaults and registers each path. handle resolves the
     * caller from the token header or body field, runs the route under the server's lock and wraps
     * its result or error code in a code/msg/data reply, sent with HTTP 200 for every known path
     * and 404 otherwise. Only paths added with open run without a session. A daemon timer thread
     * bills paid calls and runs matching under the same lock; notices go out through RtmClient and
     * texts through NimHub.
     */
    static final int OK = 200;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    interface Route {
        Object run(JsonObject me, JsonObject body);
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "backend-timer");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer http;
    private String host;
    private JsonObject seed;
    private JsonObject rules;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> visitors = new HashMap<>();
    private final Map<String, String> formal = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> blocks = new HashSet<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, ScheduledFuture<?>> charges = new HashMap<>();
    private final Map<String, String> queue = new LinkedHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, JsonObject> sales = new HashMap<>();
    private final Set<String> paidOrders = new HashSet<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private int seq;
    private int nextUserId;
    private String token;
    private String device;

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.host = "http://127.0.0.1:" + server.http.getAddress().getPort();
            server.load();
            server.routes();
            server.http.createContext("/", server::handle);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return host + "/";
    }

    /** The push token the user's device last reported (null when none). */
    public synchronized String pushToken(String userId) {
        return str(users.get(userId), "firebaseToken");
    }

    public void stop() {
        http.stop(0);
        timer.shutdownNow();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        JsonObject reply = new JsonObject();
        int status = route == null ? 404 : 200;
        if (route == null) {
            reply.addProperty("code", 404);
            reply.addProperty("msg", "no route " + path);
        } else {
            try {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                synchronized (this) {
                    String header = exchange.getRequestHeaders().getFirst("token");
                    token = header != null ? header : open.contains(path) ? null : str(body, "token");
                    String deviceHeader = exchange.getRequestHeaders().getFirst("deviceId");
                    device = deviceHeader != null ? deviceHeader : str(body, "deviceId") != null ? str(body, "deviceId") : "default";
                    JsonObject me = token == null ? null : users.get(tokens.get(token));
                    need(me != null || open.contains(path), 70010, "token invalid");
                    Object data = route.run(me, body);
                    reply.addProperty("code", OK);
                    reply.addProperty("msg", "ok");
                    reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                }
            } catch (ApiError e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", 400);
                reply.addProperty("msg", "bad request: " + e.getMessage());
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    // ---- small helpers ----

    static void need(boolean condition, int code, String msg) {
        if (!condition) throw new ApiError(code, msg);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.isJsonObject() || e.isJsonArray() ? null : e.getAsString();
    }

    static String str(JsonObject o, String key, String other) {
        return str(o, key) != null ? str(o, key) : str(o, other);
    }

    static int num(JsonObject o, String key, int def) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
    }

    static double dbl(JsonObject o, String key) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) if (src.has(key)) o.add(key, src.get(key));
        return o;
    }

    static String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RANDOM.nextInt(256)));
        return sb.toString();
    }

    static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private String next(String prefix) {
        return prefix + (++seq);
    }

    private static JsonObject page(List<? extends JsonElement> items, JsonObject body) {
        int size = Math.max(1, num(body, "pageSize", 20));
        int from = Math.min(items.size(), (Math.max(1, num(body, "pageNum", 1)) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, Math.min(items.size(), from + size))) list.add(e);
        return obj("list", list);
    }

    private JsonObject user(String userId) {
        JsonObject u = userId == null ? null : users.get(userId);
        need(u != null, 400, "user not found");
        return u;
    }

    private boolean isProvider(JsonObject u) {
        return "provider".equals(str(u, "kind"));
    }

    private boolean blocked(JsonObject a, JsonObject b) {
        return blocks.contains(str(a, "userId") + ">" + str(b, "userId")) || blocks.contains(str(b, "userId") + ">" + str(a, "userId"));
    }

    private int count(Set<String> relation, String userId, boolean from) {
        int n = 0;
        for (String pair : relation) if (from ? pair.startsWith(userId + ">") : pair.endsWith(">" + userId)) n++;
        return n;
    }

    private JsonObject activeChannel(String userId) {
        for (JsonObject ch : channels.values())
            if (num(ch, "status", 2) < 2 && (userId.equals(str(ch, "caller")) || userId.equals(str(ch, "callee")))) return ch;
        return null;
    }

    /**
     * 0 offline, 1 online, 2 busy in a channel.
     */
    private int online(JsonObject u) {
        return num(u, "online", 0) == 0 ? 0 : activeChannel(str(u, "userId")) != null ? 2 : 1;
    }

    private void push(String userId, String eventType, Object payload) {
        JsonObject notice = obj("appId", str(seed.getAsJsonObject("init").getAsJsonObject("initConfig"), "agoraAppId"), "eventType", eventType, "noticeId", next("n"),
                "notifyMs", System.currentTimeMillis(), "payload", payload, "productId", 1);
        RtmClient.sendServerMessage(userId, notice.toString());
    }

    // ---- seed ----

    private void load() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", host)).getAsJsonObject();
        }
        rules = seed.getAsJsonObject("rules");
        nextUserId = num(rules, "firstUserId", 10100);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String id = str(u, "userId");
            boolean provider = isProvider(u);
            defaults(u, "imId", "im" + id, "face", host + "/static/face/" + id + ".png", "regSource", "1",
                    "talkPrice", "0", "balance", 0, "matchCard", 0, "userFirstChargeStatus", 0, "statusCode", 0, "loginWay", 0,
                    "selfIntroduction", "", "poster", host + "/static/poster/" + id + ".png");
            if (provider) {
                defaults(u, "videoFace", host + "/static/video/" + id + ".mp4", "videoFaceCover", host + "/static/video/" + id + ".png");
                u.add("album", GSON.toJsonTree(new String[]{host + "/static/album/" + id + "_1.png", host + "/static/album/" + id + "_2.png"}));
            }
            add(u);
        }
    }

    private static void defaults(JsonObject u, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2)
            if (!u.has((String) pairs[i])) u.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
    }

    private void add(JsonObject u) {
        defaults(u, "imToken", hex(8), "album", new String[0], "videoFace", "", "videoFaceCover", "");
        tags(u);
        users.put(str(u, "userId"), u);
        NimHub.grantToken(str(u, "imId"), str(u, "imToken"), str(u, "nickName"));
    }

    /**
     * Region flag (bizType 1, type 3) and language (bizType 2, type 2) labels, from the dictionaries.
     */
    private void tags(JsonObject u) {
        JsonArray tags = new JsonArray();
        JsonObject region = dict("tag_region", str(u, "region"));
        if (region != null) {
            u.addProperty("regionFlag", str(region, "dictValue"));
            u.addProperty("regionLabel", str(region, "dictLabel"));
            tags.add(obj("bizType", 1, "type", 3, "text", str(region, "dictLabel"), "image", str(region, "dictValue")));
        }
        JsonObject language = dict("native_language", str(u, "language"));
        if (language != null)
            tags.add(obj("bizType", 2, "type", 2, "text", str(language, "dictLabel"), "startColor", "#FF7BA4", "endColor", "#FF4F7D"));
        u.add("tagList", tags);
        u.add("tags", tags);
    }

    private List<JsonObject> dictList(String type) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray rows = seed.getAsJsonObject("dicts").getAsJsonArray(type);
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JsonArray row = rows.get(i).getAsJsonArray();
            String label = row.get(1).getAsString();
            list.add(obj("id", type + "_" + (i + 1), "dictKey", row.get(0).getAsString(), "dictLabel", label,
                    "dictValue", row.size() > 2 ? row.get(2).getAsString() : label, "dictSort", i + 1, "dictType", type, "weight", 0));
        }
        return list;
    }

    private JsonObject dict(String type, String key) {
        for (JsonObject d : dictList(type)) if (str(d, "dictKey").equalsIgnoreCase(String.valueOf(key))) return d;
        return null;
    }

    // ---- accounts ----

    private JsonObject newUser(int loginWay, String nickName) {
        String id = String.valueOf(nextUserId++);
        JsonObject u = obj("userId", id, "imId", "im" + id, "kind", "user", "loginWay", loginWay,
                "nickName", empty(nickName) ? "User" + id : nickName, "face", host + "/static/face/default.png",
                "poster", "", "selfIntroduction", "", "regSource", "1", "talkPrice", "0", "online", 1,
                "balance", dbl(rules, "newUserBalance"), "matchCard", num(rules, "newUserMatchCards", 0),
                "userFirstChargeStatus", 0, "statusCode", 6007);
        add(u);
        return u;
    }

    private JsonObject loginInfo(JsonObject u) {
        String session = hex(16);
        tokens.put(session, str(u, "userId"));
        return obj("token", session, "userId", str(u, "userId"), "rtmToken", rtmToken(u), "imId", str(u, "imId"), "imToken", str(u, "imToken"));
    }

    private String rtmToken(JsonObject u) {
        String rtm = "rtm-" + hex(12);
        RtmClient.grantToken(str(u, "userId"), rtm);
        return rtm;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) if (value != null && value.equals(str(u, key))) return u;
        return null;
    }

    private Object login(JsonObject body) {
        int type = num(body, "loginType", 0);
        String third = str(body, "token");
        JsonObject u;
        if (type != 5) {
            JsonObject visitor = users.get(visitors.get(device));
            need(visitor == null || num(visitor, "loginWay", 0) != 5 || num(body, "resetStatus", 0) == 1, 6104,
                    "This device has a visitor account. Continue with it?");
            visitors.remove(device);
        }
        if (type == 4) {
            u = find("account", str(body, "account"));
            need(u != null, 6001, "Account does not exist");
            need(str(u, "pwd").equals(str(body, "pwd")), 6002, "Incorrect password");
        } else if (type == 1 || type == 2) {
            need(!empty(third), 400, "token required");
            u = find("third", type + ":" + third);
            if (u == null) {
                u = newUser(type, str(body, "name"));
                u.addProperty("third", type + ":" + third);
            }
        } else if (type == 5) {
            need(!formal.containsKey(device), 6102, "This device is already linked to an account");
            u = users.get(visitors.get(device));
            if (u == null || num(u, "loginWay", 0) != 5) {
                u = newUser(5, null);
                visitors.put(device, str(u, "userId"));
            }
        } else {
            throw new ApiError(400, "unknown login type");
        }
        if (type != 5) formal.put(device, str(u, "userId"));
        return loginInfo(u);
    }

    private Object bind(JsonObject me, JsonObject body) {
        int type = num(body, "loginType", 0);
        String third = str(body, "token");
        need(num(me, "loginWay", 0) == 5, 400, "only a visitor account can be bound");
        need((type == 1 || type == 2) && !empty(third), 400, "token required");
        need(find("third", type + ":" + third) == null, 6102, "This account is already registered");
        me.addProperty("third", type + ":" + third);
        me.addProperty("loginWay", type);
        if (!empty(str(body, "face"))) me.addProperty("face", str(body, "face"));
        String name = str(body, "nickName", "name");
        if (!empty(name)) me.addProperty("nickName", name);
        formal.put(device, str(me, "userId"));
        tokens.remove(token);
        return loginInfo(me);
    }

    private Object saveLanguages(JsonObject me, JsonObject body) {
        String first = str(body, "nativeLanguage1");
        if (first == null) return new JsonObject();
        need(dict("native_language", first) != null, 400, "unknown language");
        String second = str(body, "nativeLanguage2");
        need(empty(second) || dict("native_language", second) != null, 400, "unknown language");
        me.addProperty("nativeLanguage1", first);
        me.addProperty("nativeLanguage2", second);
        me.addProperty("language", first);
        me.addProperty("statusCode", 0);
        tags(me);
        return new JsonObject();
    }

    // ---- providers ----

    private List<JsonObject> providers(JsonObject me, JsonObject body, Predicate<JsonObject> filter) {
        JsonObject params = body.has("parmas") && body.get("parmas").isJsonObject() ? body.getAsJsonObject("parmas") : new JsonObject();
        String region = str(params, "region"), language = str(params, "language");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (!isProvider(u) || u == me || blocked(me, u) || !filter.test(u)) continue;
            if (!empty(region) && !region.equalsIgnoreCase(str(u, "region"))) continue;
            if (!empty(language) && !language.equalsIgnoreCase(str(u, "language"))) continue;
            list.add(u);
        }
        list.sort(Comparator.comparingInt(u -> online(u) == 1 ? 0 : online(u) == 2 ? 1 : 2));
        return list;
    }

    private JsonObject card(JsonObject me, JsonObject u, String... keys) {
        JsonObject o = pick(u, keys);
        o.addProperty("online", online(u));
        o.addProperty("followStatus", follows.contains(str(me, "userId") + ">" + str(u, "userId")) ? 1 : 0);
        o.addProperty("region", str(u, "regionLabel"));
        return o;
    }

    private Object popular(JsonObject me, JsonObject body) {
        List<JsonObject> list = providers(me, body, u -> true);
        list.sort(Comparator.comparingInt((JsonObject u) -> -count(follows, str(u, "userId"), false))
                .thenComparingDouble(u -> -dbl(u, "income")));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject u : list) {
            JsonObject o = card(me, u, "userId", "imId", "regSource", "nickName", "face", "tagList", "talkPrice");
            o.addProperty("itemType", 1);
            items.add(o);
        }
        JsonObject result = page(items, body);
        JsonArray ads = seed.getAsJsonArray("ads");
        if (num(body, "pageNum", 1) == 1 && ads.size() > 0) {
            JsonArray page = result.getAsJsonArray("list");
            JsonArray withAd = new JsonArray();
            for (int i = 0; i <= page.size(); i++) {
                if (i == Math.min(2, page.size())) withAd.add(obj("itemType", 2, "userAds", obj("ads", ads)));
                if (i < page.size()) withAd.add(page.get(i));
            }
            result.add("list", withAd);
        }
        return result;
    }

    private Object relationList(JsonObject me, JsonObject body, boolean fans) {
        List<JsonObject> items = new ArrayList<>();
        String id = str(me, "userId");
        for (String pair : follows) {
            String[] ab = pair.split(">");
            if (!(fans ? ab[1] : ab[0]).equals(id)) continue;
            JsonObject other = users.get(fans ? ab[0] : ab[1]);
            JsonObject o = pick(other, "face", "nickName", "regionFlag");
            o.addProperty("region", str(other, "regionLabel"));
            o.addProperty(fans ? "fromUserId" : "toUserId", str(other, "userId"));
            items.add(o);
        }
        return page(items, body);
    }

    private Object relation(JsonObject me, JsonObject body, Set<String> relation, boolean add) {
        JsonObject other = user(str(body, "toUserId", "userId"));
        need(other != me, 400, "not allowed on yourself");
        String pair = str(me, "userId") + ">" + str(other, "userId");
        if (add) relation.add(pair);
        else relation.remove(pair);
        return new JsonObject();
    }

    // ---- wallet and gifts ----

    private void charge(JsonObject u, double amount) {
        need(dbl(u, "balance") >= amount, 4002, "Insufficient balance");
        u.addProperty("balance", dbl(u, "balance") - amount);
    }

    private Object giveGift(JsonObject me, JsonObject body) {
        JsonObject gift = null;
        for (JsonElement e : seed.getAsJsonArray("gifts"))
            if (e.getAsJsonObject().get("id").getAsString().equals(str(body, "itemId", "id"))) gift = e.getAsJsonObject();
        need(gift != null, 400, "gift not found");
        JsonObject to = user(str(body, "toUserId", "userId"));
        need(to != me, 400, "not allowed on yourself");
        charge(me, dbl(gift, "price"));
        to.addProperty("income", dbl(to, "income") + dbl(gift, "price"));
        return new JsonObject();
    }

    private Object purchase(JsonObject me, JsonObject body) {
        String order = str(body, "rcOrderId", "orderId");
        String productId = str(body, "productId", "sku");
        String receipt = str(body, "receiptObj");
        if (productId == null && receipt != null && receipt.startsWith("{")) {
            JsonObject json = JsonParser.parseString(receipt).getAsJsonObject();
            productId = json.has("productIds") ? json.getAsJsonArray("productIds").get(0).getAsString() : str(json, "productId");
            if (order == null) order = str(json, "orderId");
        }
        JsonObject product = null;
        for (JsonElement e : seed.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) product = e.getAsJsonObject();
        need(!empty(order), 400, "order id required");
        need(product != null, 400, "unknown product");
        if (!paidOrders.add(order)) return new JsonObject();
        me.addProperty("balance", dbl(me, "balance") + dbl(product, "coins"));
        me.addProperty("matchCard", num(me, "matchCard", 0) + num(product, "cards", 0));
        if (num(me, "userFirstChargeStatus", 0) == 0) {
            me.addProperty("userFirstChargeStatus", 1);
            push(str(me, "userId"), "RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS", obj("userFirstChargeStatus", "1"));
        }
        return new JsonObject();
    }

    // ---- channels ----

    private JsonObject channel(JsonObject body) {
        String key = str(body, "id", "channelId");
        String orderId = str(body, "orderId"), name = str(body, "rtcChannelName", "channelName");
        if (key == null && body.has("userId") && str(body, "title") != null) key = str(body, "userId");
        for (JsonObject ch : channels.values())
            if (ch.get("id").getAsString().equals(key) || ch.get("orderId").getAsString().equals(orderId)
                    || ch.get("rtcChannelName").getAsString().equals(name)) return ch;
        throw new ApiError(400, "channel not found");
    }

    private JsonObject newChannel(JsonObject caller, JsonObject callee, String orderType, String bizSource) {
        String id = next("");
        JsonObject payer = isProvider(caller) ? callee : caller;
        JsonObject provider = isProvider(callee) ? callee : isProvider(caller) ? caller : null;
        JsonObject ch = obj("id", id, "orderId", "order" + id, "orderType", orderType, "bizSource", bizSource,
                "rtcChannelName", "channel_" + id, "caller", str(caller, "userId"), "callee", str(callee, "userId"),
                "payer", str(payer, "userId"), "price", "2".equals(orderType) || provider == null ? 0 : dbl(provider, "talkPrice"),
                "status", 0, "createTime", System.currentTimeMillis(), "cost", 0, "events", new JsonArray());
        channels.put(id, ch);
        return ch;
    }

    private JsonObject talkChannel(JsonObject ch) {
        JsonObject from = users.get(str(ch, "caller")), to = users.get(str(ch, "callee"));
        JsonObject o = pick(ch, "id", "orderId", "orderType", "bizSource", "rtcChannelName");
        o.addProperty("rtcChannelType", "2");
        o.addProperty("rtcUid", Integer.parseInt(str(from, "userId")));
        o.addProperty("rtcToken", "rtc-" + hex(12));
        o.addProperty("callStatus", 1);
        o.addProperty("callHandler", 1);
        o.addProperty("price", money(dbl(ch, "price")));
        o.addProperty("toUserSource", str(to, "regSource"));
        for (String side : new String[]{"from", "to"}) {
            JsonObject u = "from".equals(side) ? from : to;
            o.addProperty(side + "UserId", str(u, "userId"));
            o.addProperty(side + "UserImId", str(u, "imId"));
            o.addProperty(side + "NickName", str(u, "nickName"));
            o.addProperty(side + "Face", str(u, "face"));
            o.addProperty(side + "VideoFace", str(u, "videoFace"));
            o.add(side + "Tags", u.get("tagList"));
        }
        return o;
    }

    private Object invite(JsonObject me, JsonObject body) {
        JsonObject callee = user(str(body, "toUserId", "userId"));
        need(callee != me, 400, "not allowed on yourself");
        need(!blocked(me, callee), 400, "This user is not available");
        need(activeChannel(str(me, "userId")) == null && !queue.containsValue(str(me, "userId")), 4004, "You are already in a call");
        need(online(callee) == 1, 4003, online(callee) == 2 ? "The user is busy" : "The user is offline");
        JsonObject ch = newChannel(me, callee, "1", empty(str(body, "bizSource")) ? "1" : str(body, "bizSource"));
        JsonObject payer = users.get(str(ch, "payer"));
        if (dbl(payer, "balance") < dbl(ch, "price")) {
            channels.remove(str(ch, "id"));
            throw new ApiError(4002, "Insufficient balance");
        }
        return talkChannel(ch);
    }

    private Object accept(JsonObject me, JsonObject body) {
        JsonObject ch = channel(body);
        need(str(me, "userId").equals(str(ch, "callee")), 400, "not your call");
        need(num(ch, "status", 2) == 0, 400, "The call has ended");
        bill(ch);
        ch.addProperty("status", 1);
        ch.addProperty("startTime", System.currentTimeMillis());
        long period = num(rules, "chargeSeconds", 60);
        String id = str(ch, "id");
        if (dbl(ch, "price") > 0)
            charges.put(id, timer.scheduleAtFixedRate(() -> tick(id), period, period, TimeUnit.SECONDS));
        return obj("callStatus", 0, "rtcChannelName", str(ch, "rtcChannelName"), "rtcChannelType", "2",
                "rtcToken", "rtc-" + hex(12), "rtcUid", Integer.parseInt(str(me, "userId")), "signalUid", Long.parseLong(str(me, "userId")));
    }

    /**
     * One period of a paid call: the payer pays the price, the other side earns it (4002 when short).
     */
    private void bill(JsonObject ch) {
        double price = dbl(ch, "price");
        charge(users.get(str(ch, "payer")), price);
        ch.addProperty("cost", dbl(ch, "cost") + price);
        JsonObject earner = users.get(str(ch, str(ch, "payer").equals(str(ch, "caller")) ? "callee" : "caller"));
        earner.addProperty("income", dbl(earner, "income") + price);
    }

    private synchronized void tick(String id) {
        JsonObject ch = channels.get(id);
        if (ch == null || num(ch, "status", 2) != 1) return;
        try {
            bill(ch);
            return;
        } catch (ApiError e) {
            end(ch, "noBalance", null);
        }
        JsonObject close = obj("reason", "noBalance", "channelName", str(ch, "rtcChannelName"));
        push(str(ch, "caller"), "RTC_CHANNEL_CLOSE", close);
        push(str(ch, "callee"), "RTC_CHANNEL_CLOSE", close);
    }

    /**
     * Ends a channel: stops charging, writes a call record for both sides, tells the non-acting sides
     * about the new record and lets the match queue use the freed provider.
     */
    private void end(JsonObject ch, String reason, String actor) {
        boolean talked = num(ch, "status", 0) == 1;
        ch.addProperty("status", 2);
        ch.addProperty("endReason", reason);
        ScheduledFuture<?> future = charges.remove(str(ch, "id"));
        if (future != null) future.cancel(false);
        long start = talked ? ch.get("startTime").getAsLong() : System.currentTimeMillis();
        for (String side : new String[]{"caller", "callee"}) {
            String owner = str(ch, side);
            JsonObject other = users.get(str(ch, "caller".equals(side) ? "callee" : "caller"));
            JsonObject record = pick(other, "userId", "imId", "nickName", "face", "regionFlag");
            record.addProperty("id", next("r"));
            record.addProperty("owner", owner);
            record.addProperty("channelId", str(ch, "id"));
            record.addProperty("orderType", str(ch, "orderType"));
            record.addProperty("direction", "caller".equals(side) ? "out" : "in");
            record.addProperty("status", talked ? "1" : "0");
            record.addProperty("callTime", ch.get("createTime").getAsLong());
            record.addProperty("duration", (System.currentTimeMillis() - start) / 1000);
            record.addProperty("amount", money(dbl(ch, "cost")));
            records.add(0, record);
            if (!owner.equals(actor)) push(owner, "APP_RED_DOT", Collections.singletonList("USER_RTC_CALL_RECORDS"));
        }
        scheduleMatching(0);
    }

    private Object finish(JsonObject me, JsonObject body, String side, String reason, boolean needsPending) {
        JsonObject ch = channel(body);
        String id = str(me, "userId");
        need(side == null ? id.equals(str(ch, "caller")) || id.equals(str(ch, "callee")) : id.equals(str(ch, side)), 400, "not your call");
        int status = num(ch, "status", 2);
        if (status == 2 || (needsPending && status != 0 && !"2".equals(str(ch, "orderType")))) return new JsonObject();
        end(ch, reason, id);
        if ("close".equals(reason)) {
            String other = id.equals(str(ch, "caller")) ? str(ch, "callee") : str(ch, "caller");
            push(other, "RTC_CHANNEL_CLOSE", obj("reason", "close", "channelName", str(ch, "rtcChannelName")));
        }
        return new JsonObject();
    }

    private Object channelEvent(JsonObject me, JsonObject body) {
        JsonObject ch = channel(body);
        ch.getAsJsonArray("events").add(pick(body, "title", "message", "type"));
        String title = String.valueOf(str(body, "title"));
        if (num(ch, "status", 2) == 0 && title.endsWith("InvitationFailure")) end(ch, "failure", null);
        return new JsonObject();
    }

    // ---- match ----

    private List<JsonObject> freeProviders(JsonObject me) {
        return providers(me, new JsonObject(), u -> online(u) == 1);
    }

    private Object startMatch(JsonObject me) {
        String id = str(me, "userId");
        need(activeChannel(id) == null && !queue.containsValue(id), 4004, "You are already in a call or matching");
        need(num(me, "matchCard", 0) > 0, 4001, "No match cards left");
        String matchId = next("m");
        queue.put(matchId, id);
        boolean now = !freeProviders(me).isEmpty();
        scheduleMatching(num(rules, "matchDelayMs", 1000));
        return obj("id", matchId, "type", now ? "0" : "1");
    }

    private void scheduleMatching(long delayMs) {
        if (!queue.isEmpty()) timer.schedule(this::runMatching, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Pairs queued users, oldest first, with a free provider: one card is used and the match channel
     * is announced to the user with RTC_MATCH_NOTIFY.
     */
    private synchronized void runMatching() {
        for (Iterator<Map.Entry<String, String>> it = queue.entrySet().iterator(); it.hasNext(); ) {
            JsonObject u = users.get(it.next().getValue());
            List<JsonObject> free = freeProviders(u);
            if (free.isEmpty()) continue;
            it.remove();
            JsonObject provider = free.get(0);
            u.addProperty("matchCard", num(u, "matchCard", 0) - 1);
            JsonObject ch = newChannel(u, provider, "2", "2");
            ch.addProperty("status", 1);
            ch.addProperty("startTime", System.currentTimeMillis());
            JsonObject self = pick(u, "userId", "imId", "nickName", "face", "tags", "regionFlag");
            self.addProperty("region", str(u, "regionLabel"));
            self.addProperty("rtcUid", Integer.parseInt(str(u, "userId")));
            self.addProperty("rtcToken", "rtc-" + hex(12));
            JsonObject other = pick(provider, "userId", "imId", "nickName", "face", "tags", "regionFlag");
            other.addProperty("region", str(provider, "regionLabel"));
            other.addProperty("source", str(provider, "regSource"));
            push(str(u, "userId"), "RTC_MATCH_NOTIFY", obj("channelId", str(ch, "id"), "orderType", "2",
                    "rtcChannelName", str(ch, "rtcChannelName"), "user", self, "provider", other,
                    "channelInfo", obj("countdown", num(rules, "matchCountdown", 60), "tipsTime", num(rules, "matchTipsTime", 10),
                            "reduceCardTime", num(rules, "matchReduceCardTime", 50), "status", "1", "msg", "")));
        }
    }

    private Object queueInfo(JsonObject me) {
        int index = new ArrayList<>(queue.values()).indexOf(str(me, "userId")) + 1;
        return obj("index", index, "count", freeProviders(me).size());
    }

    // ---- sales calls ----

    private Object createSalesCall(JsonObject me) {
        List<JsonObject> free = freeProviders(me);
        need(!free.isEmpty() && activeChannel(str(me, "userId")) == null, 4003, "No one is available");
        JsonObject provider = free.get(0);
        JsonObject call = pick(provider, "userId", "nickName", "face", "tags");
        call.addProperty("id", next("s"));
        call.addProperty("userImId", str(provider, "imId"));
        call.addProperty("faceVideo", str(provider, "videoFace"));
        call.addProperty("source", str(provider, "regSource"));
        call.addProperty("type", "1");
        sales.put(str(call, "id"), obj("id", str(call, "id"), "userId", str(me, "userId"), "providerId", str(provider, "userId")));
        push(str(me, "userId"), "RTC_EVENT_SALES_CALL", call);
        return new JsonObject();
    }

    private Object salesReply(JsonObject me, JsonObject body, boolean accept) {
        JsonObject call = str(body, "id") == null ? null : sales.get(str(body, "id"));
        need(!accept || (call != null && str(me, "userId").equals(str(call, "userId"))), 400, "call not found");
        if (!accept) {
            if (call != null) sales.remove(str(call, "id"));
            return new JsonObject();
        }
        return obj("userFirstChargeStatus", String.valueOf(num(me, "userFirstChargeStatus", 0)));
    }

    // ---- routes ----

    private void routes() {
        open("/api/v1/app/frame/appInit", (me, b) -> seed.get("init"));
        open("/api/v1/app/upInfo/getAppUpInfo", (me, b) -> seed.get("upgrade"));
        open("/api/v1/app/menu/queryHomePage", (me, b) -> seed.get("home"));
        open("/api/v1/app/menu/queryMenu", (me, b) -> {
            JsonElement menu = seed.getAsJsonObject("menus").get(String.valueOf(str(b, "code")));
            need(menu != null, 400, "unknown menu");
            return menu;
        });
        open("/api/v2/sys/dictData/queryDictListByType", (me, b) -> dictList(str(b, "dictType")));
        open("/api/v1/sys/dictData/queryDictDataListByRandom", (me, b) -> {
            List<JsonObject> list = dictList(str(b, "dictType"));
            Collections.shuffle(list, RANDOM);
            return list.subList(0, Math.min(list.size(), num(b, "size", list.size())));
        });
        open("/api/v1/ums/tag/queryTagFilter", (me, b) -> obj("tag_language", dictList("tag_language"), "tag_region", dictList("tag_region")));
        open("/api/v1/up/item/queryByPage", (me, b) -> {
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("gifts")) gifts.add(e.getAsJsonObject());
            return page(gifts, b);
        });
        open("/api/v2/ums/account/userLogin", (me, b) -> login(b));
        on("/api/v2/ums/account/bind/accountBind", this::bind);
        on("/api/v2/ums/account/renewToken", (me, b) -> {
            tokens.remove(token);
            return loginInfo(me);
        });
        on("/api/v1/ums/account/logout", (me, b) -> {
            tokens.remove(token);
            queue.values().remove(str(me, "userId"));
            return new JsonObject();
        });
        on("/api/v3/ums/account/keepalive", (me, b) -> {
            me.addProperty("lastActive", System.currentTimeMillis());
            return new JsonObject();
        });
        on("/api/v1/ums/device/submitGoogleFirebaseToken", (me, b) -> {
            need(!empty(str(b, "firebaseToken")), 400, "token required");
            me.addProperty("firebaseToken", str(b, "firebaseToken"));
            me.addProperty("appsFlyerId", str(b, "appsFlyerId"));
            return new JsonObject();
        });
        on("/api/v2/rtm/token", (me, b) -> obj("token", rtmToken(me), "userId", str(me, "userId")));
        on("/api/v1/ums/info/getUserInfo", (me, b) -> pick(me, "userId", "imId", "nickName", "face", "language", "loginWay",
                "userFirstChargeStatus", "statusCode"));
        on("/api/v2/ums/info/getUserSelfIndex", (me, b) -> pick(empty(str(b, "userId")) ? me : user(str(b, "userId")),
                "userId", "poster", "face", "nickName", "selfIntroduction", "tagList", "album", "videoFace", "videoFaceCover"));
        on("/api/v2/ums/info/getUmsCenter", (me, b) -> {
            JsonObject o = pick(me, "userId", "face", "nickName", "language", "tagList", "matchCard");
            o.addProperty("following", count(follows, str(me, "userId"), true));
            o.addProperty("followers", count(follows, str(me, "userId"), false));
            o.addProperty("userBalance", money(dbl(me, "balance")));
            return o;
        });
        on("/api/v3/provider/info/selectProviderIndex", (me, b) -> {
            JsonObject u = user(str(b, "userId"));
            JsonObject o = card(me, u, "userId", "imId", "regSource", "nickName", "face", "poster", "selfIntroduction", "videoFace",
                    "videoFaceCover", "talkPrice", "regionFlag", "language", "tagList", "album");
            JsonArray medias = new JsonArray();
            if (!empty(str(u, "videoFace"))) medias.add(obj("url", str(u, "videoFace"), "type", 1, "videoFaceCover", str(u, "videoFaceCover")));
            for (JsonElement e : u.getAsJsonArray("album")) medias.add(obj("url", e.getAsString(), "type", 2));
            o.add("medias", medias);
            return o;
        });
        on("/api/v1/ums/info/queryUserInfoOnIm", (me, b) -> {
            JsonObject u = find("imId", str(b, "imId", "contactId"));
            need(u != null, 400, "user not found");
            JsonObject o = pick(u, "userId", "imId", "nickName", "face", "regSource", "tags");
            o.addProperty("blackStatus", blocks.contains(str(me, "userId") + ">" + str(u, "userId")) ? "1" : "0");
            return o;
        });
        on("/api/v1/ums/info/queryUserInfoOnChannelByAgoraId", (me, b) ->
                pick(user(str(b, "rtcUid", "agoraId")), "userId", "imId", "face", "nickName", "tags"));
        on("/api/v2/ums/info/completeUserInfo", this::saveLanguages);
        on("/api/v1/ums/setting/saveSet", this::saveLanguages);
        on("/api/v3/provider/info/selectUmsIndexDiscoverPage", (me, b) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject u : providers(me, b, u -> true))
                items.add(card(me, u, "userId", "imId", "regSource", "nickName", "face", "tagList", "videoFace", "album", "talkPrice"));
            return page(items, b);
        });
        on("/api/v1/provider/info/selectUmsIndexLikePage", (me, b) -> {
            List<JsonObject> items = new ArrayList<>();
            String first = str(me, "nativeLanguage1"), second = str(me, "nativeLanguage2");
            for (JsonObject u : providers(me, b, u -> first == null || str(u, "language").equals(first) || str(u, "language").equals(second)))
                items.add(card(me, u, "userId", "face", "regionFlag", "nickName", "talkPrice"));
            return page(items, b);
        });
        on("/api/v3/provider/info/selectUmsIndexPopularPage", this::popular);
        on("/api/v1/ums/relation/userFollowUser", (me, b) -> relation(me, b, follows, true));
        on("/api/v1/ums/relation/userUnFollowUser", (me, b) -> relation(me, b, follows, false));
        on("/api/v1/ums/relation/userBlacklistUser", (me, b) -> relation(me, b, blocks, true));
        on("/api/v1/ums/relation/userUnBlacklistUser", (me, b) -> relation(me, b, blocks, false));
        on("/api/v1/ums/relation/selectFansList", (me, b) -> relationList(me, b, true));
        on("/api/v1/ums/relation/selectFollowList", (me, b) -> relationList(me, b, false));
        on("/api/v1/wallet/info/getUserBalance", (me, b) -> obj("balance", dbl(me, "balance")));
        on("/api/v1/up/item/giveItem", this::giveGift);
        on("/api/v1/wallet/googlePay/googlePayNotify", this::purchase);
        on("/api/v1/rtc/queue/match", (me, b) -> startMatch(me));
        on("/api/v1/rtc/queue/cancel", (me, b) -> {
            String owner = queue.get(String.valueOf(str(b, "matchId", "id")));
            need(owner == null || owner.equals(str(me, "userId")), 400, "not your match");
            queue.remove(String.valueOf(str(b, "matchId", "id")));
            return new JsonObject();
        });
        on("/api/v1/rtc/queue/getInfo", (me, b) -> queueInfo(me));
        on("/api/v1/rtc/queue/getIndex", (me, b) -> queueInfo(me));
        on("/api/v1/rtc/card/getMatchCardPage", (me, b) -> obj("cards", num(me, "matchCard", 0), "matchNumber", freeProviders(me).size()));
        on("/api/v1/rtc/channel/invite", this::invite);
        on("/api/v1/rtc/channel/acceptInvite", this::accept);
        on("/api/v1/rtc/channel/cancelInvite", (me, b) -> finish(me, b, "caller", "canceled", true));
        on("/api/v1/rtc/channel/rejectInvite", (me, b) -> finish(me, b, "callee", "rejected", true));
        on("/api/v1/rtc/channel/close", (me, b) -> finish(me, b, null, "close", false));
        on("/api/v1/rtc/channelEvent/push", this::channelEvent);
        on("/api/v1/rtc/order/historyByPage", (me, b) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : records) if (str(me, "userId").equals(str(r, "owner"))) mine.add(r);
            return page(mine, b);
        });
        on("/api/v1/im/message/send", (me, b) -> {
            String text = str(b, "content", "text");
            need(!empty(text), 400, "empty message");
            JsonObject to = str(b, "toImId") != null ? find("imId", str(b, "toImId")) : user(str(b, "toUserId", "userId"));
            need(to != null && to != me, 400, "user not found");
            need(!blocked(me, to), 400, "This user is not available");
            if (isProvider(to) && !isProvider(me)) charge(me, dbl(rules, "messagePrice"));
            NimHub.sendText(str(me, "imId"), str(to, "imId"), text);
            return new JsonObject();
        });
        on("/api/v1/im/message/translate", (me, b) -> obj("content", str(b, "content", "text"), "translationMsg", str(b, "content", "text")));
        on("/api/v3/rtc/salesCall/create", (me, b) -> createSalesCall(me));
        on("/api/v3/rtc/salesCall/accept", (me, b) -> salesReply(me, b, true));
        on("/api/v3/rtc/salesCall/confirmed", (me, b) -> salesReply(me, b, false));
        on("/api/v3/rtc/salesCall/refuse", (me, b) -> salesReply(me, b, false));
        on("/api/v3/rtm/strategyMessage/create", (me, b) -> {
            reports.add(obj("userId", str(me, "userId"), "body", b));
            return new JsonObject();
        });
        on("/api/v3/rtm/strategyMessage/reply", (me, b) -> {
            reports.add(obj("userId", str(me, "userId"), "body", b));
            return new JsonObject();
        });
    }
}
