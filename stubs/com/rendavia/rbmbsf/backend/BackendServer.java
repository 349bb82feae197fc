// Stand-in for the app's backend server, which can't be had here: answers every APIService call on
// 127.0.0.1 from in-memory state seeded from seed.json; what a call changes, the next call sees.
// It uses no app class (under Robolectric it lives in another class loader than the app).
package com.rendavia.rbmbsf.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;

import javax.imageio.ImageIO;

public class BackendServer {

    interface Handler {
        Object handle(Req r);
    }

    static class Req {
        String method;
        String path;
        String id;
        String token;
        Map<String, String> p = new HashMap<>();
        JsonObject env = new JsonObject();

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int pi(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String[] CREDIT_TYPES = {"全部", "登录", "答题", "任务", "兑换", "抽奖", "每日练习"};
    private static HttpServer server;
    private static String base;
    private static JsonObject db;
    private static Random random;
    private static final Map<String, Handler> routes = new HashMap<>();

    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread so that the server's dispatcher thread is a daemon too.
            Thread starter = new Thread(() -> server.start());
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            routes();
            reset();
        }
        return base;
    }

    public static synchronized void reset() {
        if (server == null) {
            start();
            return;
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            db = JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        random = new Random(20261214L);
        for (String k : new String[]{"tokens", "sms"}) db.add(k, new JsonObject());
        for (String k : new String[]{"orders", "recharges", "question_feedback"}) db.add(k, new JsonArray());
        db.addProperty("seq", 1000);
    }

    /** The last SMS code issued for the phone (there is no SMS here), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return db == null ? null : s(db.getAsJsonObject("sms"), phone);
    }

    /** Sets a value in the server's state as its operator would: path "a.b.0.c", value as JSON. Only tests call it. */
    public static synchronized void set(String path, String json) {
        String[] keys = path.split("\\.");
        JsonElement x = db;
        for (int i = 0; i < keys.length - 1; i++) {
            x = x.isJsonArray() ? x.getAsJsonArray().get(Integer.parseInt(keys[i])) : x.getAsJsonObject().get(keys[i]);
        }
        x.getAsJsonObject().add(keys[keys.length - 1], JsonParser.parseString(json));
    }

    /**
     * Stands in for the payment provider's notification to the server: marks the unpaid order or
     * recharge with this out_trade_no (or order id) paid. Only tests call it.
     */
    public static synchronized boolean completePayment(String outTradeNo) {
        for (JsonObject o : list(db.getAsJsonArray("orders"))) {
            if (n(o, "status") == 1 && (outTradeNo.equals(s(o, "out_trade_no")) || outTradeNo.equals(s(o, "id")))) {
                o.addProperty("status", 2);
                o.addProperty("pay_time", now());
                JsonArray tickets = arr(find(arr(db, "users"), "uid", s(o, "uid")), "tickets");
                tickets.remove(find(tickets, "id", s(o, "coupon_id")));
                return true;
            }
        }
        for (JsonObject c : list(db.getAsJsonArray("recharges"))) {
            if (n(c, "status") == 0 && outTradeNo.equals(s(c, "orderid"))) {
                c.addProperty("status", 1);
                JsonObject u = find(arr(db, "users"), "uid", s(c, "uid"));
                addCoins(u, n(c, "amount"), "在线充值");
                u.addProperty("recharged", n(u, "recharged") + n(c, "money"));
                return true;
            }
        }
        return false;
    }

    // ---- transport

    private static void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        r.token = ex.getRequestHeaders().getFirst("token");
        parse(ex.getRequestURI().getRawQuery(), r.p);
        if ("POST".equals(r.method)) parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
        JsonObject out;
        synchronized (BackendServer.class) {
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null && r.path.lastIndexOf('/') > 0) {
                r.id = r.path.substring(r.path.lastIndexOf('/') + 1);
                h = routes.get(r.method + " " + r.path.substring(0, r.path.lastIndexOf('/')) + "/*");
            }
            try {
                if (h == null) throw new ApiError(404, "接口不存在");
                out = r.env;
                out.addProperty("code", 0);
                out.addProperty("msg", "success");
                out.add("data", j(h.handle(r)));
            } catch (ApiError e) {
                out = new JsonObject();
                out.addProperty("code", e.code);
                out.addProperty("msg", e.getMessage());
                out.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                out = new JsonObject();
                out.addProperty("code", 500);
                out.addProperty("msg", "服务器错误: " + e);
                out.add("data", JsonNull.INSTANCE);
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int len; (len = in.read(buf)) > 0; ) bos.write(buf, 0, len);
        return bos.toByteArray();
    }

    // ---- json and state helpers

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject o(Object... kv) {
        JsonObject x = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) x.add((String) kv[i], j(kv[i + 1]));
        return x;
    }

    static String s(JsonObject x, String k) {
        JsonElement e = x == null ? null : x.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String s0(JsonObject x, String k) {
        String v = s(x, k);
        return v == null ? "" : v;
    }

    static int n(JsonObject x, String k) {
        try {
            return (int) Double.parseDouble(s0(x, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject x, String k) {
        if (!(x.get(k) instanceof JsonArray)) x.add(k, new JsonArray());
        return x.getAsJsonArray(k);
    }

    static JsonObject obj(JsonObject x, String k) {
        if (!(x.get(k) instanceof JsonObject)) x.add(k, new JsonObject());
        return x.getAsJsonObject(k);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject find(JsonArray a, String k, String v) {
        for (JsonObject x : list(a)) if (v != null && v.equals(s(x, k))) return x;
        return null;
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    static void remove(JsonArray a, String v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equals(v)) a.remove(i);
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject x = new JsonObject();
        for (String k : keys) x.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return x;
    }

    static JsonArray page(List<? extends JsonElement> items, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < items.size() && i < Math.max(page, 1) * size; i++) a.add(items.get(i));
        return a;
    }

    static List<String> ids(String csv) {
        List<String> l = new ArrayList<>();
        for (String x : (csv == null ? "" : csv).split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static String csv(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsString());
        return String.join(",", l);
    }

    static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    static int nextId() {
        int id = db.get("seq").getAsInt() + 1;
        db.addProperty("seq", id);
        return id;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long sec, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(sec * 1000));
    }

    static String time(long sec) {
        return fmt(sec, "yyyy-MM-dd HH:mm:ss");
    }

    static String today() {
        return fmt(now(), "yyyy-MM-dd");
    }

    /** Seconds covered by a time filter such as "week", "3 day" or "all". */
    static long window(String t) {
        t = t == null ? "" : t.trim();
        long day = 86400;
        if (t.equals("today") || t.equals("day")) return day;
        if (t.equals("week")) return 7 * day;
        if (t.equals("month")) return 30 * day;
        if (t.equals("halfyear")) return 182 * day;
        if (t.equals("year")) return 365 * day;
        String[] parts = t.split(" ");
        if (parts.length == 2 && parts[0].matches("\\d+")) return Long.parseLong(parts[0]) * (parts[1].startsWith("month") ? 30 * day : day);
        return Long.MAX_VALUE / 2;
    }

    static String pct(int part, int whole) {
        return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
    }

    static String sign(String text) {
        return Integer.toHexString(text.hashCode()) + Integer.toHexString((text + base).hashCode());
    }

    // ---- users

    static JsonObject userOpt(Req r) {
        String t = r.token != null && !r.token.isEmpty() ? r.token : r.p.get("token");
        String uid = t == null ? null : s(db.getAsJsonObject("tokens"), t);
        return uid == null ? null : find(arr(db, "users"), "uid", uid);
    }

    static JsonObject user(Req r) {
        JsonObject u = userOpt(r);
        if (u == null) throw err(401, "登录已失效，请重新登录");
        return u;
    }

    static JsonObject byPhone(String phone) {
        return find(arr(db, "users"), "phone", phone);
    }

    static String issueToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        db.getAsJsonObject("tokens").addProperty(t, s(u, "uid"));
        return t;
    }

    /** Daily login bookkeeping; returns the credits given for the first login of the day. */
    static int loginToday(JsonObject u) {
        if (today().equals(s(u, "last_login"))) return 0;
        u.addProperty("last_login", today());
        u.addProperty("login_days", n(u, "login_days") + 1);
        int c = n(obj(db, "config"), "login_credits");
        addCredits(u, c, 1, "每日登录");
        return c;
    }

    static JsonObject loginAnswer(JsonObject u) {
        int c = loginToday(u);
        return o("cridits", c, "token", issueToken(u), "user_id", s(u, "uid"));
    }

    static void addCredits(JsonObject u, int delta, int type, String desc) {
        if (delta == 0) return;
        u.addProperty("credits", n(u, "credits") + delta);
        arr(u, "credit_logs").add(o("id", nextId(), "credits", String.valueOf(delta), "desc", desc,
                "create_time", time(now()), "type", String.valueOf(type), "ts", now()));
    }

    static void addCoins(JsonObject u, int delta, String title) {
        if (delta == 0) return;
        u.addProperty("coins", n(u, "coins") + delta);
        arr(u, "coin_logs").add(o("title", title, "time", time(now()), "money", (delta > 0 ? "+" : "") + delta, "tag", delta > 0 ? "in" : "out", "ts", now()));
    }

    static String issueCode(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        db.getAsJsonObject("sms").addProperty(phone, code);
        return code;
    }

    static void checkCode(String phone, String code) {
        String issued = s(db.getAsJsonObject("sms"), phone);
        if (issued == null || !issued.equals(code)) throw err(40004, "验证码错误");
    }

    static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw err(40005, "手机号格式不正确");
    }

    /** Gives u the request's phone once it is valid, no one else's, and its code is the one sent. */
    static void setPhone(JsonObject u, Req r) {
        checkPhone(r.p("phone"));
        JsonObject owner = byPhone(r.p("phone"));
        if (owner != null && owner != u) throw err(40006, "该手机号已被绑定");
        checkCode(r.p("phone"), r.p("code"));
        db.getAsJsonObject("sms").remove(r.p("phone"));
        u.addProperty("phone", r.p("phone"));
    }

    // ---- content

    static JsonObject course(String id) {
        return find(arr(db, "courses"), "id", id);
    }

    static JsonObject pkg(String id) {
        return find(arr(db, "packages"), "id", id);
    }

    static JsonObject video(String vid) {
        for (JsonObject c : list(arr(db, "courses"))) {
            for (JsonObject v : list(arr(c, "videos"))) if (vid.equals(s(v, "vid")) || vid.equals(s(v, "pl_id"))) return v;
        }
        return null;
    }

    static JsonObject courseOf(String vid) {
        for (JsonObject c : list(arr(db, "courses"))) if (find(arr(c, "videos"), "vid", vid) != null) return c;
        return null;
    }

    static JsonObject question(String id) {
        return find(arr(db, "questions"), "id", id);
    }

    static List<JsonObject> questionsOf(String vid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : list(arr(db, "questions"))) if (vid.equals(s(q, "vid"))) l.add(q);
        return l;
    }

    /** The questions of an exercise set: one video's, or a whole course's under its exercise id. */
    static List<JsonObject> setQuestions(String setId) {
        if (video(setId) != null) return questionsOf(setId);
        List<JsonObject> l = new ArrayList<>();
        JsonObject c = find(arr(db, "courses"), "exercise_id", setId);
        if (c != null) for (JsonObject v : list(arr(c, "videos"))) l.addAll(questionsOf(s(v, "vid")));
        return l;
    }

    static boolean bought(JsonObject u, String cid) {
        return paidAt(u, cid) >= 0;
    }

    /** When the user last paid an order holding the course (itself or in a package), or -1. */
    static long paidAt(JsonObject u, String cid) {
        long t = -1;
        if (u != null) for (JsonObject o : paidOrders(u)) {
            boolean in = has(arr(o, "courses"), cid);
            for (JsonElement p : arr(o, "packages")) in |= has(arr(pkg(p.getAsString()), "courses"), cid);
            if (in) t = Math.max(t, n(o, "pay_time"));
        }
        return t;
    }

    static boolean pkgBought(JsonObject u, String pid) {
        for (JsonElement c : arr(pkg(pid), "courses")) if (!bought(u, c.getAsString())) return false;
        return u != null;
    }

    static List<JsonObject> paidOrders(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(arr(db, "orders"))) if (s(u, "uid").equals(s(o, "uid")) && n(o, "status") == 2) l.add(o);
        return l;
    }

    static boolean open(JsonObject u, JsonObject video) {
        return "1".equals(s(video, "isfree")) || bought(u, s(courseOf(s(video, "vid")), "id"));
    }

    static void checkSetOpen(JsonObject u, String setId) {
        JsonObject v = video(setId);
        JsonObject c = v != null ? courseOf(s(v, "vid")) : find(arr(db, "courses"), "exercise_id", setId);
        if (c == null) throw err(40404, "习题不存在");
        if (v != null ? !open(u, v) : !bought(u, s(c, "id"))) throw err(40300, "您尚未购买此课程");
    }

    static JsonObject answer(JsonObject u, String qid) {
        return u == null ? null : obj(u, "answers").getAsJsonObject(qid);
    }

    static int buyers(JsonObject c) {
        int b = n(c, "buyers");
        for (JsonObject u : list(arr(db, "users"))) if (bought(u, s(c, "id"))) b++;
        return b;
    }

    static int commentCount(String vid) {
        int k = 0;
        for (JsonObject cm : list(arr(db, "comments"))) if (vid == null || vid.equals(s(cm, "vid"))) k++;
        return k;
    }

    static int questionCount(JsonObject c) {
        int k = 0;
        for (JsonObject v : list(arr(c, "videos"))) k += questionsOf(s(v, "vid")).size();
        return k;
    }

    static boolean inCart(JsonObject u, String key, String id) {
        return u != null && has(arr(u, key), id);
    }

    static JsonObject chapter(JsonObject c, JsonObject u) {
        String id = s(c, "id");
        return o("id", id, "cid", id, "mid", s(c, "mid"), "sid", s(c, "sid"), "title", s(c, "title"), "desc", s(c, "desc"),
                "img", s(c, "img"), "img2", s(c, "img"), "pic_url", s(c, "img"), "author", s(c, "author"), "buyers", buyers(c),
                "have_buy", bought(u, id) ? 1 : 0, "in_cart", inCart(u, "cart_courses", id) ? 1 : 0, "istemai", n(c, "istemai"),
                "posts", String.valueOf(courseComments(c)), "q_num", String.valueOf(questionCount(c)),
                "total_videos", s(c, "total_videos"), "version", "1", "videos", String.valueOf(arr(c, "videos").size()),
                "mprice", s(c, "price"), "y_mprice", s(c, "yprice"), "price", s(c, "price"), "yprice", s(c, "yprice"),
                "like", String.valueOf(courseLikes(c)), "visit", String.valueOf(buyers(c)), "tag", s(c, "tag"));
    }

    static int courseComments(JsonObject c) {
        int k = 0;
        for (JsonObject v : list(arr(c, "videos"))) k += commentCount(s(v, "vid"));
        return k;
    }

    static int courseLikes(JsonObject c) {
        int k = 0;
        for (JsonObject v : list(arr(c, "videos"))) k += n(v, "like") + arr(v, "liked_by").size();
        return k;
    }

    static JsonObject cartItem(JsonObject x, boolean isPackage) {
        return o("id", s(x, "id"), "title", s(x, "title"), "img", s(x, "img"), "price", s(x, "price"), "is_package", isPackage ? 1 : 0);
    }

    static JsonObject cart(JsonObject u) {
        JsonArray chapters = new JsonArray();
        JsonArray packages = new JsonArray();
        for (JsonElement e : arr(u, "cart_courses")) chapters.add(cartItem(course(e.getAsString()), false));
        for (JsonElement e : arr(u, "cart_packages")) packages.add(cartItem(pkg(e.getAsString()), true));
        return o("contents", o("chapters", chapters, "packages", packages));
    }

    /** Creates an unpaid order for the given ids (removing them from the cart). */
    static JsonObject newOrder(JsonObject u, List<String> courseIds, List<String> packageIds) {
        if (courseIds.isEmpty() && packageIds.isEmpty()) throw err(40013, "请选择要购买的课程或套餐");
        List<String> titles = new ArrayList<>();
        int price = 0;
        String img = null;
        for (String id : courseIds) {
            JsonObject c = course(id);
            if (c == null) throw err(40404, "课程不存在");
            if (bought(u, id)) throw err(40011, "您已购买过《" + s(c, "title") + "》");
            titles.add(s(c, "title"));
            price += n(c, "price");
            img = img == null ? s(c, "img") : img;
        }
        for (String id : packageIds) {
            JsonObject p = pkg(id);
            if (p == null) throw err(40404, "套餐不存在");
            if (pkgBought(u, id)) throw err(40011, "您已购买过《" + s(p, "title") + "》");
            titles.add(s(p, "title"));
            price += n(p, "price");
            img = img == null ? s(p, "img") : img;
        }
        int id = nextId();
        JsonObject order = o("id", id, "uid", s(u, "uid"), "courses", courseIds, "packages", packageIds, "title", String.join("+", titles),
                "price", String.valueOf(price), "img", img, "status", 1, "create_time", now(), "out_trade_no", "RB" + (100000 + id), "deleted", false);
        arr(db, "orders").add(order);
        for (String c : courseIds) remove(arr(u, "cart_courses"), c);
        for (String p : packageIds) remove(arr(u, "cart_packages"), p);
        return order;
    }

    static JsonObject myOrder(JsonObject u, String id) {
        JsonObject o = find(arr(db, "orders"), "id", id);
        if (o == null || !s(u, "uid").equals(s(o, "uid")) || o.get("deleted").getAsBoolean()) throw err(40404, "订单不存在");
        return o;
    }

    /** What an order charges: its price less its coupon while the user still holds that coupon. */
    static String fee(JsonObject o) {
        JsonObject t = find(arr(find(arr(db, "users"), "uid", s(o, "uid")), "tickets"), "id", s(o, "coupon_id"));
        return String.valueOf(Math.max(n(o, "price") - (t == null ? 0 : n(t, "val")), 0));
    }

    /** The "你击败了全球X%" figures: the share of the other users whose figure is below mine. */
    static int beat(JsonObject u, int mine, ToIntFunction<JsonObject> figure) {
        int others = 0, below = 0;
        for (JsonObject x : list(arr(db, "users"))) {
            if (x == u) continue;
            others++;
            if (figure.applyAsInt(x) < mine) below++;
        }
        return others == 0 ? 0 : Math.round(below * 100f / others);
    }

    /** Share (0-100) of the dark pixels in a cell of the image: how much of it is ink. */
    static int ink(BufferedImage img, int x0, int y0, int x1, int y1) {
        int dark = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                int rgb = img.getRGB(x, y);
                if ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255) < 384) dark++;
            }
        }
        return x1 <= x0 || y1 <= y0 ? 0 : dark * 100 / ((x1 - x0) * (y1 - y0));
    }

    /** The unpaid order or recharge that a pay-info request names. */
    static JsonObject payable(JsonObject u, String outTradeNo, String orderType) {
        JsonObject x;
        if ("charge".equals(orderType)) {
            x = find(arr(db, "recharges"), "orderid", outTradeNo);
            if (x != null && n(x, "status") != 0) throw err(40014, "订单已支付");
            if (x != null) return o("no", outTradeNo, "title", "超级币充值", "fee", s(x, "money"), "uid", s(x, "uid"));
        } else {
            x = find(arr(db, "orders"), "out_trade_no", outTradeNo);
            x = x != null ? x : find(arr(db, "orders"), "id", outTradeNo);
            if (x != null && n(x, "status") != 1) throw err(40014, "订单状态不可支付");
            if (x != null) return o("no", s(x, "out_trade_no"), "title", s(x, "title"), "fee", fee(x), "uid", s(x, "uid"));
        }
        throw err(40404, "订单不存在");
    }

    static JsonObject aliPay(JsonObject x) {
        String no = s(x, "no");
        return o("partner", "2088000000000001", "seller_id", "pay@rendavia.example", "out_trade_no", no, "subject", s(x, "title"),
                "body", s(x, "title"), "total_fee", s(x, "fee") + ".00", "notify_url", base + "mobile/pay/notify",
                "sign", sign(no + s(x, "fee")));
    }

    static JsonObject wxPay(JsonObject x, boolean info) {
        String no = s(x, "no");
        JsonObject w = o("appid", "wx00000000rendavia", "partnerid", "1900000001", "prepayid", "wx" + no,
                info ? "packagevalue" : "package", "Sign=WXPay", "noncestr", Integer.toHexString(random.nextInt()), "sign", sign(no + s(x, "fee")));
        if (info) w.addProperty("timestamp", now());
        else w.addProperty("timestamp", String.valueOf(now()));
        return w;
    }

    // ---- tasks

    static int metric(JsonObject u, String rule) {
        switch (rule) {
            case "nick": return s0(u, "nick").isEmpty() ? 0 : 1;
            case "phone": return s0(u, "phone").isEmpty() ? 0 : 1;
            case "login_today": return today().equals(s(u, "last_login")) ? 1 : 0;
            case "login_days": return n(u, "login_days");
            case "play": return obj(u, "played").size();
            case "recharge": return n(u, "recharged");
            case "buy": return paidOrders(u).size();
            case "invite": return arr(u, "invited").size();
            default:
                int k = 0;
                for (JsonObject cm : list(arr(db, "comments"))) {
                    if (s(u, "uid").equals(s(cm, "uid")) && (rule.equals("comment") || fmt(n(cm, "create_time"), "yyyy-MM-dd").equals(today()))) k++;
                }
                return k;
        }
    }

    static String claimKey(JsonObject t) {
        return s(t, "rule").endsWith("_today") ? s(t, "id") + "@" + today() : s(t, "id");
    }

    static JsonObject task(JsonObject u, JsonObject t) {
        boolean done = metric(u, s(t, "rule")) >= n(t, "need");
        boolean claimed = has(arr(u, "claimed"), claimKey(t));
        return o("id", s(t, "id"), "title", s(t, "title"), "description", s(t, "description"), "credits", s(t, "credits"),
                "coins", s(t, "coins"), "complete", done ? 1 : 0, "get_ids", done && !claimed ? s(t, "id") : "0",
                "jump", n(t, "jump"), "type", s(t, "rule"), "level", 2);
    }

    static List<JsonObject> tasks(String... groups) {
        List<JsonObject> l = new ArrayList<>();
        JsonObject all = obj(db, "tasks");
        for (String g : groups) {
            if (all.get(g) instanceof JsonObject) l.add(all.getAsJsonObject(g));
            else l.addAll(list(arr(all, g)));
        }
        return l;
    }

    static JsonArray taskList(JsonObject u, String... groups) {
        JsonArray a = new JsonArray();
        for (JsonObject t : tasks(groups)) a.add(task(u, t));
        return a;
    }

    static final String[] ALL_TASKS = {"novice", "daily_login", "daily_others", "cumulative_login", "cumulative_listen",
            "cumulative_exercise", "recharge", "super_coin"};

    // ---- profile

    static JsonObject region(String id) {
        return find(arr(db, "regions"), "id", id);
    }

    static JsonObject named(JsonObject x) {
        return x == null ? o("id", "0", "name", "") : o("id", s(x, "id"), "name", s(x, "name"));
    }

    static JsonObject address(JsonObject a) {
        JsonObject area = region(s(a, "area_id"));
        JsonObject city = region(s(a, "city_id"));
        JsonObject prov = region(s(a, "province_id"));
        return o("id", s(a, "id"), "realname", s(a, "realname"), "mobile", s(a, "mobile"), "address", s(a, "address"),
                "street", "", "zipcode", "", "default", s(a, "default"),
                "province", named(prov), "city", named(city), "area", named(area),
                "province_id", s(a, "province_id"), "province_name", s(named(prov), "name"),
                "city_id", s(a, "city_id"), "city_name", s(named(city), "name"),
                "area_id", s(a, "area_id"), "area_name", s(named(area), "name"));
    }

    // ---- exercises

    static JsonObject questionJson(JsonObject q) {
        return pick(q, "id", "question", "options", "hard", "description", "answer");
    }

    static JsonObject setStats(JsonObject u, List<JsonObject> qs) {
        int answered = 0, right = 0, credits = 0, total = 0;
        for (JsonObject q : qs) {
            JsonObject a = answer(u, s(q, "id"));
            total += n(q, "credits");
            if (a == null) continue;
            answered++;
            if (a.get("last_right").getAsBoolean()) right++;
            if (a.get("right_once").getAsBoolean()) credits += n(q, "credits");
        }
        return o("answered", answered, "right", right, "credits", credits, "total", total, "rate", pct(right, answered));
    }

    static JsonObject withinWindow(JsonObject answers, String time) {
        JsonObject x = new JsonObject();
        long from = now() - window(time);
        for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
            if (n(e.getValue().getAsJsonObject(), "ts") >= from) x.add(e.getKey(), e.getValue());
        }
        return x;
    }

    static JsonObject moduleOf(JsonObject c) {
        return find(arr(db, "modules"), "id", s(c, "mid"));
    }

    static JsonArray weekChart(JsonObject u, boolean minutes) {
        JsonArray chart = new JsonArray();
        for (int d = 6; d >= 0; d--) {
            String day = fmt(now() - d * 86400L, "yyyy-MM-dd");
            float total = 0;
            if (minutes) {
                for (JsonObject h : list(arr(u, "history"))) if (fmt(n(h, "ts"), "yyyy-MM-dd").equals(day)) total += n(h, "play_time") / 60f;
            } else {
                for (Map.Entry<String, JsonElement> e : obj(u, "answers").entrySet()) {
                    if (fmt(n(e.getValue().getAsJsonObject(), "ts"), "yyyy-MM-dd").equals(day)) total++;
                }
            }
            chart.add(o("total", minutes ? String.format(Locale.ROOT, "%.1f", total) : String.valueOf((int) total), "date", day));
        }
        return chart;
    }

    static JsonObject works(JsonObject w, JsonObject u) {
        JsonObject x = pick(w, "id", "user", "ai_points", "rate", "pic_url", "qrcode_img", "defeat", "chars", "singles", "cols", "ai_comment");
        x.addProperty("praise_amount", arr(w, "praises").size());
        x.addProperty("is_praised", u != null && has(arr(w, "praises"), s(u, "uid")) ? 1 : 0);
        x.addProperty("is_mine", u != null && s(u, "uid").equals(s(w, "uid")) ? 1 : 0);
        return x;
    }

    static JsonObject comment(JsonObject cm, JsonObject u, boolean reply) {
        JsonObject x = o("id", s(cm, "id"), "nick", s(cm, "nick"), "avatar", s(cm, "avatar"), "create_time", s(cm, "create_time"),
                "level", o("id", "1", "name", "学员"), "isdel", "0", "content", s(cm, "content"),
                "like", String.valueOf(arr(cm, "likes").size()), "is_like", u != null && has(arr(cm, "likes"), s(u, "uid")) ? "1" : "0");
        if (!reply) {
            JsonArray replys = new JsonArray();
            for (JsonObject r : list(arr(cm, "replys"))) replys.add(comment(r, u, true));
            x.add("replys", replys);
            x.addProperty("reply", String.valueOf(replys.size()));
            x.addProperty("image", s0(cm, "image"));
        }
        return x;
    }

    static JsonObject commentById(String id) {
        for (JsonObject cm : list(arr(db, "comments"))) {
            if (id.equals(s(cm, "id"))) return cm;
            JsonObject r = find(arr(cm, "replys"), "id", id);
            if (r != null) return r;
        }
        return null;
    }

    // ---- routes

    static void on(String key, Handler h) {
        routes.put(key, h);
    }

    private static void routes() {
        // user
        on("GET mobile/user/csrf_token", r -> {
            r.env.addProperty("csrf_token", UUID.randomUUID().toString().replace("-", ""));
            return new JsonObject();
        });
        on("POST mobile/user/login", r -> {
            if ("openid".equals(r.p("action"))) {
                for (JsonObject u : list(arr(db, "users"))) {
                    if (r.p("openid").equals(s(obj(u, "binds"), r.p("type").startsWith("weibo") ? "weibo" : r.p("type")))) return loginAnswer(u);
                }
                throw err(40001, "该账号尚未绑定，请先绑定");
            }
            JsonObject u = byPhone(r.p("username"));
            u = u != null ? u : find(arr(db, "users"), "username", r.p("username"));
            if (u == null) throw err(40002, "该账号未注册");
            if (!r.p("password").equals(s(u, "password"))) throw err(40003, "用户名或密码错误");
            // a third-party sign-in sent along is bound to this account
            if (!r.p("openid").isEmpty()) obj(u, "binds").addProperty(r.p("type").startsWith("weibo") ? "weibo" : r.p("type"), r.p("openid"));
            return loginAnswer(u);
        });
        on("POST mobile/user/sms_login", r -> {
            checkPhone(r.p("phone"));
            checkCode(r.p("phone"), r.p("code"));
            db.getAsJsonObject("sms").remove(r.p("phone"));
            JsonObject u = byPhone(r.p("phone"));
            if (u == null) {
                u = o("uid", String.valueOf(10000 + nextId()), "phone", r.p("phone"), "password", null, "nick", null, "avatar", "",
                        "sex", "1", "birthday", "", "grade", "1000", "classes", "0", "area_id", "0", "credits", 0, "coins", 0);
                arr(db, "users").add(u);
            }
            return loginAnswer(u);
        });
        on("POST mobile/user/sms_code", r -> {
            checkPhone(r.p("phone"));
            issueCode(r.p("phone"));
            return null;
        });
        on("POST mobile/user/find_password_code", r -> {
            checkPhone(r.p("phone"));
            if (byPhone(r.p("phone")) == null) throw err(40002, "该手机号未注册");
            issueCode(r.p("phone"));
            return null;
        });
        on("POST mobile/user/sms_verify", r -> {
            checkCode(r.p("phone"), r.p("code"));
            return null;
        });
        on("POST mobile/user/reset_password", r -> {
            JsonObject u = byPhone(r.p("phone"));
            if (u == null) throw err(40002, "该手机号未注册");
            checkCode(r.p("phone"), r.p("code"));
            if (r.p("password").length() < 6) throw err(40024, "密码不能少于6位");
            db.getAsJsonObject("sms").remove(r.p("phone"));
            u.addProperty("password", r.p("password"));
            return null;
        });
        on("POST mobile/user/update_password", r -> {
            JsonObject u = user(r);
            if (!r.p("old_password").equals(s(u, "password"))) throw err(40003, "原密码错误");
            if (r.p("password").length() < 6) throw err(40024, "密码不能少于6位");
            u.addProperty("password", r.p("password"));
            return null;
        });
        on("GET mobile/user/verify_token", r -> {
            JsonObject u = user(r);
            int c = loginToday(u);
            return o("count", n(u, "login_days"), "credits", c);
        });
        on("POST mobile/user/bind", r -> {
            JsonObject u = user(r);
            String type = r.p("type").startsWith("weibo") ? "weibo" : r.p("type");
            for (JsonObject other : list(arr(db, "users"))) {
                if (other != u && r.p("openid").equals(s(obj(other, "binds"), type))) throw err(40025, "该第三方账号已绑定其他用户");
            }
            obj(u, "binds").addProperty(type, r.p("openid"));
            return null;
        });
        on("POST mobile/user/unbind", r -> {
            JsonObject u = user(r);
            if (obj(u, "binds").remove(r.p("type")) == null) throw err(40026, "尚未绑定该账号");
            return null;
        });
        on("POST mobile/user/phone_code", r -> {
            JsonObject u = user(r);
            checkPhone(r.p("phone"));
            JsonObject owner = byPhone(r.p("phone"));
            if (owner != null && owner != u) throw err(40006, "该手机号已被绑定");
            issueCode(r.p("phone"));
            return null;
        });
        on("POST mobile/user/update_phone", r -> {
            JsonObject u = user(r);
            if (!s0(u, "phone").isEmpty() && !s0(u, "phone").equals(r.p("old_phone"))) throw err(40027, "原手机号不正确");
            setPhone(u, r);
            return null;
        });
        on("POST mobile/user/bind_phone", r -> {
            setPhone(user(r), r);
            return null;
        });
        on("GET mobile/user/personal", r -> {
            JsonObject u = user(r);
            int claimable = 0;
            for (JsonObject t : tasks(ALL_TASKS)) if (!"0".equals(s(task(u, t), "get_ids"))) claimable++;
            int unread = 0;
            for (JsonObject f : list(arr(u, "feedback"))) if (!s0(f, "reply").isEmpty() && !f.has("read")) unread++;
            return o("uid", s(u, "uid"), "nick", s(u, "nick"), "avatar", s(u, "avatar"), "phone", s(u, "phone"), "unread", unread,
                    "task", o("count", String.valueOf(claimable)));
        });
        on("GET mobile/user/invite", r -> {
            JsonObject u = user(r);
            JsonObject share = obj(db, "app_share");
            return o("title", s(share, "title"), "content", s(share, "content"), "url", s(share, "url") + "?uid=" + s(u, "uid"),
                    "user_info", arr(u, "invited"));
        });
        on("GET mobile/user/profile", r -> {
            JsonObject u = user(r);
            String[] birth = s0(u, "birthday").split(",");
            JsonObject area = region(s(u, "area_id"));
            JsonObject city = area == null ? null : region(s(area, "parent_id"));
            JsonObject prov = city == null ? null : region(s(city, "parent_id"));
            JsonObject school = find(arr(db, "schools"), "id", s(u, "school_id"));
            JsonArray subjects = new JsonArray();
            for (JsonObject sb : list(arr(db, "subjects"))) {
                subjects.add(o("id", n(sb, "id"), "name", s(sb, "name"), "chose", has(arr(u, "subjects"), s(sb, "id")) ? 1 : 0));
            }
            JsonObject binds = obj(u, "binds");
            JsonObject user = o("avatar", s(u, "avatar"), "email", s(u, "email"), "username", s(u, "username"), "nick", s(u, "nick"),
                    "sex", s0(u, "sex"), "birthday_year", birth[0], "birthday_month", birth.length > 1 ? birth[1] : "",
                    "birthday_day", birth.length > 2 ? birth[2] : "", "grade", s(u, "grade"), "classes", s0(u, "classes"),
                    "school", school == null ? null : pick(school, "id", "name"), "openid_qq", binds.has("qq") ? 1 : 0,
                    "openid_weixin", binds.has("weixin") ? 1 : 0, "openid_weibo", binds.has("weibo") ? 1 : 0,
                    "province", named(prov), "city", named(city), "area", named(area));
            return o("grades", obj(db, "grades"), "user", user, "subjects", subjects);
        });
        on("POST mobile/user/update_profile", r -> {
            JsonObject u = user(r);
            String v = r.p("value").trim();
            switch (r.p("field")) {
                case "nick":
                case "username":
                    if (v.isEmpty() || v.length() > 16) throw err(40028, "请输入1到16个字");
                    JsonObject other = find(arr(db, "users"), "username", v);
                    if (r.p("field").equals("username") && other != null && other != u) throw err(40029, "用户名已被使用");
                    u.addProperty(r.p("field"), v);
                    break;
                case "email":
                    if (!v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw err(40023, "邮箱格式不正确");
                    u.addProperty("email", v);
                    break;
                case "sex":
                    if (!v.equals("0") && !v.equals("1")) throw err(40030, "性别不正确");
                    u.addProperty("sex", v);
                    break;
                case "birthday":
                    if (!v.matches("\\d{4},\\d{1,2},\\d{1,2}")) throw err(40031, "生日格式不正确");
                    u.addProperty("birthday", v);
                    break;
                case "grade":
                    String[] g = v.split(",");
                    String key = null;
                    for (Map.Entry<String, JsonElement> e : obj(db, "grades").entrySet()) {
                        if (e.getValue().getAsJsonObject().get("name").getAsString().equals(g[0])) key = e.getKey();
                    }
                    if (key == null || g.length < 2 || !g[1].matches("\\d+")) throw err(40032, "年级不正确");
                    u.addProperty("grade", key);
                    u.addProperty("classes", g[1]);
                    break;
                case "subjects":
                    JsonArray subs = new JsonArray();
                    for (String id : ids(v)) {
                        if (find(arr(db, "subjects"), "id", id) == null) throw err(40033, "科目不正确");
                        subs.add(Integer.parseInt(id));
                    }
                    u.add("subjects", subs);
                    break;
                case "area":
                    if (region(v) == null) throw err(40034, "地区不正确");
                    u.addProperty("area_id", v);
                    break;
                case "school":
                    if (find(arr(db, "schools"), "id", v) == null) throw err(40035, "学校不正确");
                    u.addProperty("school_id", v);
                    break;
                default:
                    throw err(40008, "不支持修改该资料");
            }
            return null;
        });
        on("GET mobile/user/regions", r -> {
            JsonArray a = new JsonArray();
            String parent = r.p("parent_id").isEmpty() ? "0" : r.p("parent_id");
            for (JsonObject x : list(arr(db, "regions"))) if (parent.equals(s(x, "parent_id"))) a.add(pick(x, "id", "name"));
            return a;
        });
        on("GET mobile/user/schools", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : list(arr(db, "schools"))) if (r.p("area_id").equals(s(x, "area_id"))) a.add(pick(x, "id", "name"));
            return a;
        });
        on("POST mobile/user/avatar", r -> {
            JsonObject u = user(r);
            if (r.p("image").isEmpty()) throw err(40036, "请选择头像");
            u.addProperty("avatar_data", r.p("image"));
            u.addProperty("avatar", base + "upload/avatar/" + s(u, "uid") + "_" + nextId() + ".jpg");
            return o("avatar", s(u, "avatar"));
        });
        // app
        on("GET mobile/app/contact", r -> obj(db, "contact"));
        on("GET mobile/app/update", r -> obj(db, "app_update"));
        on("GET mobile/app/ads", r -> arr(db, "ads"));
        on("GET mobile/app/activities", r -> arr(db, "activities"));
        on("GET mobile/app/extend", r -> obj(db, "extend"));
        on("GET mobile/app/more_apps", r -> o("list", arr(db, "more_apps")));
        on("GET mobile/app/feedback", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = list(arr(u, "feedback"));
            Collections.reverse(l);
            for (JsonObject f : l) if (!s0(f, "reply").isEmpty()) f.addProperty("read", true);
            JsonArray items = new JsonArray();
            for (JsonObject f : l) items.add(pick(f, "content", "time", "reply", "imgs"));
            return o("count", l.size(), "suggest", page(list(items), r.pi("page", 1), r.pi("page_size", 10)));
        });
        on("POST mobile/app/feedback", r -> {
            JsonObject u = user(r);
            if (r.p("content").trim().isEmpty()) throw err(40037, "请填写反馈内容");
            JsonArray imgs = new JsonArray();
            for (String img : ids(r.p("imgs"))) imgs.add(base + "upload/feedback/" + nextId() + ".jpg");
            arr(u, "feedback").add(o("content", r.p("content"), "qq", r.p("qq"), "imgs", imgs, "time", time(now()), "reply", ""));
            return null;
        });
        // home
        on("GET mobile/home/index", r -> {
            JsonObject u = userOpt(r);
            JsonArray temais = new JsonArray(), frees = new JsonArray(), hots = new JsonArray(), basic = new JsonArray(), module = new JsonArray();
            for (JsonObject c : list(arr(db, "courses"))) {
                if (n(c, "istemai") == 1) temais.add(pick(c, "id", "title", "img"));
                if (n(c, "hot") == 1) hots.add(pick(c, "id", "title", "desc", "img", "tag"));
                basic.add(pick(c, "id", "title", "img"));
                for (JsonObject v : list(arr(c, "videos"))) {
                    if ("1".equals(s(v, "isfree"))) frees.add(o("id", s(v, "vid"), "pl_id", s(v, "pl_id"), "title", s(v, "title"), "img", s(c, "img")));
                }
            }
            for (JsonObject m : list(arr(db, "modules"))) {
                JsonArray chapters = new JsonArray();
                for (JsonObject c : list(arr(db, "courses"))) if (s(m, "id").equals(s(c, "mid"))) chapters.add(chapter(c, u));
                module.add(o("id", s(m, "id"), "name", s(m, "name"), "chapters", chapters));
            }
            return o("ads", arr(db, "ads"), "temais", temais, "frees", frees, "hots", hots, "basic_course", basic, "module", module);
        });
        on("GET mobile/home/last_video", r -> {
            JsonObject u = userOpt(r);
            JsonArray h = u == null ? new JsonArray() : arr(u, "history");
            if (h.size() == 0) return o("have", 0, "ad", obj(obj(db, "config"), "ad"));
            JsonObject last = h.get(h.size() - 1).getAsJsonObject();
            return o("have", 1, "position", n(last, "position"), "chapter_id", n(last, "cid"), "video_id", n(last, "vid"),
                    "video_title", s(video(s(last, "vid")), "title"));
        });
        on("GET mobile/home/study", r -> {
            JsonObject u = user(r);
            Set<String> cids = new LinkedHashSet<>();
            List<JsonObject> h = list(arr(u, "history"));
            Collections.reverse(h);
            for (JsonObject x : h) cids.add(s(x, "cid"));
            for (JsonObject c : list(arr(db, "courses"))) if (bought(u, s(c, "id"))) cids.add(s(c, "id"));
            JsonArray a = new JsonArray();
            for (String cid : cids) {
                JsonObject c = course(cid);
                int done = 0;
                for (JsonObject v : list(arr(c, "videos"))) if (has(arr(u, "completed"), s(v, "vid"))) done++;
                a.add(o("cid", cid, "sid", s(c, "sid"), "title", s(c, "title"), "complete_videos", done, "total_videos", String.valueOf(arr(c, "videos").size())));
            }
            return o("course", a);
        });
        on("GET mobile/home/free_videos", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : list(arr(db, "courses"))) {
                for (JsonObject v : list(arr(c, "videos"))) {
                    if ("1".equals(s(v, "isfree"))) a.add(o("id", s(v, "vid"), "pl_id", s(v, "pl_id"), "title", s(v, "title"), "img", s(c, "img")));
                }
            }
            return a;
        });
        on("GET mobile/search/hot", r -> o("hot_keywords", arr(db, "hot_keywords")));
        on("GET mobile/search/keyword", r -> {
            String kw = r.p("keyword").trim();
            if (kw.isEmpty()) throw err(40020, "请输入关键词");
            JsonArray chapters = new JsonArray(), videos = new JsonArray(), suggest = new JsonArray();
            for (JsonObject c : list(arr(db, "courses"))) {
                if (s0(c, "title").contains(kw) || s0(c, "desc").contains(kw)) chapters.add(pick(c, "id", "title"));
                for (JsonObject v : list(arr(c, "videos"))) {
                    if (s0(v, "title").contains(kw)) videos.add(o("id", s(v, "vid"), "cid", s(c, "id"), "title", s(v, "title")));
                }
                if (n(c, "hot") == 1) suggest.add(pick(c, "id", "title"));
            }
            return o("chapters", chapters, "videos", videos, "suggest", suggest);
        });
        // courses and packages
        on("GET mobile/course/my_chapter", r -> {
            JsonObject u = user(r);
            JsonArray a = new JsonArray();
            int module = r.pi("module", -1);
            for (JsonObject c : list(arr(db, "courses"))) {
                if (module > 0 ? module == n(c, "mid") : bought(u, s(c, "id"))) a.add(chapter(c, u));
            }
            return o("course", a);
        });
        Handler packages = r -> {
            JsonArray a = new JsonArray();
            for (JsonObject p : list(arr(db, "packages"))) a.add(pick(p, "id", "title", "img", "price", "yprice", "desc"));
            return a;
        };
        on("GET mobile/package/list", packages);
        on("GET mobile/package/more", packages);
        on("GET mobile/package/detail", r -> {
            JsonObject u = userOpt(r);
            JsonObject p = pkg(r.p("package_id"));
            if (p == null) throw err(40404, "套餐不存在");
            JsonArray courses = new JsonArray();
            int videos = 0, questions = 0;
            for (JsonElement e : arr(p, "courses")) {
                JsonObject c = course(e.getAsString());
                courses.add(chapter(c, u));
                videos += arr(c, "videos").size();
                questions += questionCount(c);
            }
            return o("courses", courses, "title", s(p, "title"), "course_num", String.valueOf(courses.size()), "video_num", String.valueOf(videos),
                    "question_num", String.valueOf(questions), "desc", s(p, "desc"), "img", s(p, "img"), "desc_img", s(p, "desc_img"),
                    "in_cart", inCart(u, "cart_packages", s(p, "id")) ? 1 : 0, "is_buy", pkgBought(u, s(p, "id")) ? 1 : 0,
                    "price", s(p, "price"), "yprice", s(p, "yprice"));
        });
        // videos
        on("GET mobile/video/detail", r -> {
            JsonObject u = userOpt(r);
            JsonObject c = course(r.p("course_id"));
            if (c == null) throw err(40404, "课程不存在");
            boolean buy = bought(u, s(c, "id"));
            JsonArray videos = new JsonArray();
            int completeVideo = 0, completeQuestion = 0, lastStudy = 0, lastTs = 0;
            String tryVideo = null;
            List<JsonObject> vs = list(arr(c, "videos"));
            for (int i = 0; i < vs.size(); i++) {
                JsonObject v = vs.get(i);
                String vid = s(v, "vid");
                boolean free = "1".equals(s(v, "isfree"));
                if (free && tryVideo == null) tryVideo = s(v, "pl_id");
                List<JsonObject> qs = questionsOf(vid);
                JsonObject st = setStats(u, qs);
                boolean done = u != null && has(arr(u, "completed"), vid);
                completeVideo += done ? 1 : 0;
                completeQuestion += n(st, "answered");
                JsonObject last = null;
                if (u != null) for (JsonObject h : list(arr(u, "history"))) if (vid.equals(s(h, "vid"))) last = h;
                if (last != null && n(last, "ts") >= lastTs) {
                    lastTs = n(last, "ts");
                    lastStudy = i;
                }
                videos.add(o("vid", vid, "pl_id", buy || free ? s(v, "pl_id") : "", "title", s(v, "title"), "img", s(c, "img"),
                        "desc", s(v, "title"), "isfree", s(v, "isfree"), "is_complete", done ? "1" : "0", "question_num", String.valueOf(qs.size()),
                        "complete_question", n(st, "answered"), "rate_rate", s(st, "rate"), "user_credits", s(st, "credits"),
                        "total_cridits", s(st, "total"), "liked", u != null && has(arr(v, "liked_by"), s(u, "uid")) ? 1 : 0,
                        "like", String.valueOf(n(v, "like") + arr(v, "liked_by").size()),
                        "dateline", buy ? time(paidAt(u, s(c, "id")) + n(obj(db, "config"), "valid_days") * 86400L) : "",
                        "last_position", last == null ? "0" : s(last, "position")));
            }
            List<JsonObject> all = setQuestions(s(c, "exercise_id"));
            JsonArray stars = arr(c, "stars");
            float star = Float.parseFloat(s(c, "star")) * 10;
            for (JsonElement e : stars) star += e.getAsJsonObject().get("level").getAsInt();
            JsonObject mine = u == null ? null : find(stars, "uid", s(u, "uid"));
            return o("videos", videos, "exercise", o("id", s(c, "exercise_id"), "q_num", String.valueOf(all.size()), "do", s(setStats(u, all), "answered")),
                    "desc_img", s(c, "desc_img"), "desc", s(c, "desc"), "title", s(c, "title"), "buyer_num", String.valueOf(buyers(c)),
                    "author", s(c, "author"), "total_video_num", s(c, "total_videos"), "question_num", String.valueOf(all.size()),
                    "star", String.format(Locale.ROOT, "%.1f", star / (10 + stars.size())), "user_star", mine == null ? 0 : n(mine, "level"),
                    "complete_video", completeVideo, "complete_question", completeQuestion, "pic_url", s(c, "img"), "is_buy", buy ? 1 : 0,
                    "last_study", lastStudy, "video_num", String.valueOf(vs.size()), "in_cart", inCart(u, "cart_courses", s(c, "id")) ? 1 : 0,
                    "mprice", s(c, "price"), "y_mprice", s(c, "yprice"), "try_video", tryVideo == null ? null : o("pl_id", tryVideo));
        });
        on("GET mobile/video/recommend", r -> {
            for (JsonObject p : list(arr(db, "packages"))) {
                if (has(arr(p, "courses"), r.p("course_id"))) return o("id", s(p, "id"), "img", s(p, "img"), "price", s(p, "price"), "description", s(p, "desc"));
            }
            throw err(40404, "暂无推荐套餐");
        });
        on("GET mobile/video/info", r -> {
            JsonObject v = video(r.p("vid"));
            if (v == null) throw err(40404, "视频不存在");
            if (!open(userOpt(r), v)) throw err(40300, "您尚未购买此课程");
            return o("pl_id", s(v, "pl_id"), "title", s(v, "title"), "pic_url", s(courseOf(s(v, "vid")), "img"));
        });
        on("GET mobile/video/history", r -> {
            JsonObject u = user(r);
            List<JsonObject> h = list(arr(u, "history"));
            Collections.reverse(h);
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : h) {
                if (!seen.add(s(x, "vid"))) continue;
                JsonObject v = video(s(x, "vid"));
                items.add(o("id", s(x, "vid"), "cid", s(x, "cid"), "title", s(v, "title"), "img", s(course(s(x, "cid")), "img"), "time", time(n(x, "ts"))));
            }
            return page(items, r.pi("page", 1), 10);
        });
        on("POST mobile/video/play_end", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.p("vid"));
            if (v == null) throw err(40404, "视频不存在");
            if (!open(u, v)) throw err(40300, "您尚未购买此课程");
            String vid = s(v, "vid");
            int position = r.pi("end_position", 0);
            arr(u, "history").add(o("vid", vid, "cid", s(courseOf(vid), "id"), "position", position, "play_time", r.pi("play_time", 0),
                    "start_time", r.p("start_time"), "ts", now()));
            obj(u, "played").addProperty(vid, now());
            if (position >= n(v, "duration") * 9 / 10 && !has(arr(u, "completed"), vid)) arr(u, "completed").add(vid);
            return null;
        });
        on("POST mobile/video/like", r -> {
            JsonObject u = user(r);
            JsonObject v = video(r.p("vid"));
            if (v == null) throw err(40404, "视频不存在");
            if (has(arr(v, "liked_by"), s(u, "uid"))) throw err(40009, "您已经点过赞了");
            arr(v, "liked_by").add(s(u, "uid"));
            return null;
        });
        on("POST mobile/course/evaluate", r -> {
            JsonObject u = user(r);
            JsonObject c = course(r.p("course_id"));
            if (c == null) throw err(40404, "课程不存在");
            if (!bought(u, s(c, "id"))) throw err(40300, "购买课程后才能评价");
            if (find(arr(c, "stars"), "uid", s(u, "uid")) != null) throw err(40038, "您已经评价过了");
            int level = r.pi("level", 0);
            if (level < 1 || level > 5) throw err(40039, "请选择评分");
            arr(c, "stars").add(o("uid", s(u, "uid"), "level", level));
            return null;
        });
        on("GET mobile/video/comments", r -> {
            JsonObject u = userOpt(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject cm : list(arr(db, "comments"))) if (r.p("vid").equals(s(cm, "vid"))) items.add(0, comment(cm, u, false));
            return o("data", page(items, r.pi("page", 1), r.pi("page_size", 10)));
        });
        on("GET mobile/video/comment_detail", r -> {
            JsonObject cm = find(arr(db, "comments"), "id", r.p("comment_id"));
            if (cm == null) throw err(40404, "评论不存在");
            return comment(cm, userOpt(r), false);
        });
        on("POST mobile/video/comment", r -> {
            JsonObject u = user(r);
            // type "2" is a reply: vid then holds the comment id
            JsonObject parent = "2".equals(r.p("type")) ? find(arr(db, "comments"), "id", r.p("vid")) : db;
            if (parent == null || parent == db && video(r.p("vid")) == null) throw err(40404, parent == null ? "评论不存在" : "视频不存在");
            if (r.p("content").trim().isEmpty() && r.p("image").isEmpty()) throw err(40040, "评论内容不能为空");
            int id = nextId();
            arr(parent, parent == db ? "comments" : "replys").add(o("id", String.valueOf(id), "vid", r.p("vid"), "uid", s(u, "uid"),
                    "nick", s(u, "nick") == null ? "超级学员" + s(u, "uid") : s(u, "nick"), "avatar", s(u, "avatar"), "content", r.p("content"),
                    "image", r.p("image").isEmpty() ? "" : base + "upload/comment/" + id + ".jpg", "create_time", now(), "likes", new JsonArray(), "replys", new JsonArray()));
            return null;
        });
        on("POST mobile/video/comment_like", r -> {
            JsonObject u = user(r);
            JsonObject cm = commentById(r.p("comment_id"));
            if (cm == null) throw err(40404, "评论不存在");
            if (has(arr(cm, "likes"), s(u, "uid"))) throw err(40009, "您已经点过赞了");
            arr(cm, "likes").add(s(u, "uid"));
            return null;
        });
        // exercises
        on("GET mobile/exercise/question", r -> {
            JsonObject u = user(r);
            String setId = r.p("video_id");
            List<JsonObject> qs = setQuestions(setId);
            if (qs.isEmpty()) throw err(40001, "暂无习题");
            checkSetOpen(u, setId);
            int idx = 0;
            if (r.pi("question_id", 0) == 0) {
                while (idx < qs.size() && answer(u, s(qs.get(idx), "id")) != null) idx++;
                idx = idx == qs.size() ? 0 : idx;
            } else {
                while (idx < qs.size() && !s(qs.get(idx), "id").equals(r.p("question_id"))) idx++;
                if (++idx >= qs.size()) throw err(40001, "已经是最后一题了");
            }
            u.addProperty("current_set", setId);
            JsonObject st = setStats(u, qs);
            return o("question", questionJson(qs.get(idx)), "answered_credits", n(st, "credits"), "total_credits", n(st, "total"),
                    "correct_rate", s(st, "rate"), "current", idx + 1, "total", qs.size());
        });
        on("POST mobile/exercise/answer", r -> {
            JsonObject u = user(r);
            JsonObject q = question(r.p("question_id"));
            if (q == null) throw err(40404, "题目不存在");
            if (!open(u, video(s(q, "vid")))) throw err(40300, "您尚未购买此课程");
            // The set is the one the user last asked a question of, if it holds this question.
            String set = s(u, "current_set");
            if (set == null || !setQuestions(set).contains(q)) set = s(q, "vid");
            List<JsonObject> qs = setQuestions(set);
            boolean wasComplete = n(setStats(u, qs), "answered") == qs.size();
            boolean right = r.p("answer").trim().equalsIgnoreCase(s(q, "answer"));
            JsonObject a = answer(u, s(q, "id"));
            if (a == null) {
                a = o("rights", 0, "wrongs", 0, "right_once", false, "timelen", 0);
                obj(u, "answers").add(s(q, "id"), a);
            }
            int credits = right && !a.get("right_once").getAsBoolean() ? n(q, "credits") : 0;
            a.addProperty(right ? "rights" : "wrongs", n(a, right ? "rights" : "wrongs") + 1);
            a.addProperty("right_once", a.get("right_once").getAsBoolean() || right);
            a.addProperty("last_right", right);
            a.addProperty("last", r.p("answer").trim().toUpperCase(Locale.ROOT));
            a.addProperty("ts", now());
            a.addProperty("timelen", n(a, "timelen") + r.pi("time", 0));
            addCredits(u, credits, 2, "答题奖励");
            JsonObject st = setStats(u, qs);
            boolean complete = n(st, "answered") == qs.size();
            if (complete && !wasComplete) obj(u, "lottery").addProperty(set, n(obj(u, "lottery"), set) + 1);
            return o("credits", credits, "level_up", 0, "complete", complete ? 1 : 0, "istrue", right ? 1 : 0, "multiple", 1, "correct_rate", s(st, "rate"));
        });
        on("GET mobile/exercise/result", r -> {
            JsonObject u = user(r);
            List<JsonObject> qs = setQuestions(r.p("video_id"));
            if (qs.isEmpty()) throw err(40404, "习题不存在");
            JsonObject st = setStats(u, qs);
            int rate = Integer.parseInt(s(st, "rate"));
            return o("islottery", n(obj(u, "lottery"), r.p("video_id")), "complete", n(st, "answered") == qs.size() ? 1 : 0,
                    "defeat", String.valueOf(beat(u, rate, x -> n(setStats(x, qs), "rate"))), "credits", s(st, "credits"), "correct_rate", s(st, "rate"),
                    "ex", rate >= 90 ? 4 : rate >= 75 ? 3 : rate >= 60 ? 2 : rate >= 30 ? 1 : 0);
        });
        on("POST mobile/exercise/feedback", r -> {
            JsonObject u = user(r);
            if (question(r.p("question_id")) == null) throw err(40404, "题目不存在");
            if (r.p("content").trim().isEmpty()) throw err(40037, "请填写反馈内容");
            arr(db, "question_feedback").add(o("uid", s(u, "uid"), "question_id", r.p("question_id"), "type", r.p("type"),
                    "source", r.p("source"), "content", r.p("content"), "time", time(now())));
            return null;
        });
        on("GET mobile/exercise/review", r -> {
            JsonObject u = user(r);
            List<JsonObject> qs = setQuestions(r.p("video_id"));
            if (qs.isEmpty()) throw err(40404, "习题不存在");
            checkSetOpen(u, r.p("video_id"));
            JsonObject v = video(r.p("video_id"));
            JsonArray a = new JsonArray();
            for (JsonObject q : qs) a.add(questionJson(q));
            return o("title", v != null ? s(v, "title") : s(find(arr(db, "courses"), "exercise_id", r.p("video_id")), "title"), "questions", a);
        });
        on("GET mobile/exercise/daily", r -> {
            user(r);
            JsonArray a = new JsonArray();
            for (JsonElement id : arr(db, "daily")) a.add(questionJson(question(id.getAsString())));
            return o("exercises", a);
        });
        on("GET mobile/exercise/daily_data", r -> {
            JsonObject u = user(r);
            int rank = 1;
            for (JsonObject other : list(arr(db, "users"))) if (n(other, "daily_count") > n(u, "daily_count")) rank++;
            return o("is_done", today().equals(s(u, "daily_date")) ? 1 : 0, "counts", String.valueOf(n(u, "daily_count")),
                    "rank", String.valueOf(rank), "credits", String.valueOf(n(u, "credits")));
        });
        on("POST mobile/exercise/daily_commit", r -> {
            JsonObject u = user(r);
            if (today().equals(s(u, "daily_date"))) throw err(40010, "今天已经完成每日练习了");
            int max = 10 + 5 * arr(db, "daily").size() + 50;
            addCredits(u, Math.max(0, Math.min(r.pi("credits", 0), max)), 6, "每日练习");
            u.addProperty("daily_date", today());
            u.addProperty("daily_count", n(u, "daily_count") + 1);
            return null;
        });
        on("GET mobile/exercise/look", r -> {
            JsonObject u = user(r);
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : withinWindow(obj(u, "answers"), r.p("time")).entrySet()) {
                JsonObject a = e.getValue().getAsJsonObject();
                JsonObject q = question(e.getKey());
                JsonObject c = courseOf(s(q, "vid"));
                if (r.pi("subject", 0) > 0 && r.pi("subject", 0) != n(c, "sid")) continue;
                if (r.pi("history_id", -1) > 0 && r.pi("history_id", -1) != n(c, "id")) continue;
                if (r.pi("result", -1) >= 0 && (r.pi("result", -1) == 1) != a.get("last_right").getAsBoolean()) continue;
                items.add(o("cid", s(c, "id"), "vid", s(q, "vid"), "title", s(video(s(q, "vid")), "title"), "rights", s(a, "rights"),
                        "wrongs", s(a, "wrongs"), "time", time(n(a, "ts")), "question", s(q, "question"), "options", q.get("options"),
                        "description", s(q, "description"), "answer", s(a, "last"), "true_answer", s(q, "answer"), "ts", n(a, "ts")));
            }
            items.sort(Comparator.comparingInt((JsonObject x) -> n(x, "ts")).reversed());
            return o("count", items.size(), "questions", page(items, r.pi("page", 1), r.pi("page_size", 10)));
        });
        on("GET mobile/exercise/history_count", r -> {
            JsonObject u = user(r);
            JsonArray a = new JsonArray();
            for (JsonObject c : list(arr(db, "courses"))) {
                if (r.pi("subject", 0) > 0 && r.pi("subject", 0) != n(c, "sid")) continue;
                int count = 0;
                for (JsonObject v : list(arr(c, "videos"))) for (JsonObject q : questionsOf(s(v, "vid"))) if (answer(u, s(q, "id")) != null) count++;
                if (count > 0) a.add(o("id", n(c, "id"), "name", s(c, "title"), "count", count));
            }
            return a;
        });
        // study charts
        on("GET mobile/orbit/question_info", r -> {
            JsonObject u = user(r);
            JsonObject answers = withinWindow(obj(u, "answers"), r.p("time"));
            int count = 0, right = 0;
            Map<String, int[]> per = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : answers.entrySet()) {
                JsonObject a = e.getValue().getAsJsonObject();
                String mid = s(courseOf(s(question(e.getKey()), "vid")), "mid");
                int[] m = per.computeIfAbsent(mid, k -> new int[3]);
                count++;
                m[0]++;
                if (a.get("last_right").getAsBoolean()) {
                    right++;
                    m[1]++;
                }
                m[2] += n(a, "timelen");
            }
            JsonObject modules = new JsonObject();
            for (Map.Entry<String, int[]> e : per.entrySet()) {
                int[] m = e.getValue();
                modules.add(e.getKey(), o("name", s(find(arr(db, "modules"), "id", e.getKey()), "name"), "percent", pct(m[0], count),
                        "count", m[0], "right_percent", pct(m[1], m[0]), "timelen", String.format(Locale.ROOT, "%.2f", m[2] / 60f)));
            }
            int beat = beat(u, count, x -> withinWindow(obj(x, "answers"), r.p("time")).size());
            return o("amount", o("count", count, "right", right, "beat", beat), "modules", modules);
        });
        on("GET mobile/orbit/do_question", r -> o("chart", weekChart(user(r), false)));
        on("GET mobile/orbit/video_learn", r -> {
            JsonObject u = user(r);
            long from = now() - window(r.p("time"));
            float minutes = 0;
            Map<String, float[]> per = new HashMap<>();
            for (JsonObject h : list(arr(u, "history"))) {
                if (n(h, "ts") < from) continue;
                float m = n(h, "play_time") / 60f;
                minutes += m;
                per.computeIfAbsent(s(course(s(h, "cid")), "mid"), k -> new float[1])[0] += m;
            }
            int complete = 0;
            JsonObject modules = new JsonObject();
            for (Map.Entry<String, float[]> e : per.entrySet()) {
                int looked = 0, videos = 0;
                for (JsonObject c : list(arr(db, "courses"))) {
                    if (!e.getKey().equals(s(c, "mid"))) continue;
                    for (JsonObject v : list(arr(c, "videos"))) {
                        videos++;
                        if (has(arr(u, "completed"), s(v, "vid"))) looked++;
                    }
                }
                complete += looked;
                modules.add(e.getKey(), o("name", s(find(arr(db, "modules"), "id", e.getKey()), "name"),
                        "percent", minutes == 0 ? "0" : String.valueOf(Math.round(e.getValue()[0] * 100 / minutes)),
                        "looked", looked, "videos", videos, "times", e.getValue()[0]));
            }
            int beat = beat(u, arr(u, "completed").size(), x -> arr(x, "completed").size());
            return o("amount", o("complete", complete, "total", String.format(Locale.ROOT, "%.1f", minutes), "beat", beat),
                    "modules", modules);
        });
        on("GET mobile/orbit/video_watch_time", r -> o("chart", weekChart(user(r), true)));
        // calligraphy works
        on("GET mobile/works/detail", r -> {
            JsonObject w = find(arr(db, "works"), "id", r.p("works_id"));
            if (w == null) throw err(40404, "作品不存在");
            return works(w, userOpt(r));
        });
        // Stands in for the handwriting evaluation service: each character's cell of the uploaded image
        // (laid out in the work's columns) scores by how much of it is ink, best at a quarter.
        on("POST mobile/works/evaluate", r -> {
            JsonObject u = user(r);
            String chars = r.p("chars").trim();
            if (chars.isEmpty() || r.p("image").isEmpty()) throw err(40041, "请上传作品并填写评测字");
            BufferedImage image;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(r.p("image"))));
            } catch (IOException | IllegalArgumentException e) {
                image = null;
            }
            if (image == null) throw err(40049, "无法识别作品图片");
            int id = nextId();
            int cols = Math.min(chars.length(), 4), rows = (chars.length() + cols - 1) / cols;
            int cw = image.getWidth() / cols, ch = image.getHeight() / rows;
            JsonObject singles = new JsonObject();
            int score = 0;
            for (int i = 0; i < chars.length(); i++) {
                int x = i % cols * cw, y = i / cols * ch;
                int sim = Math.max(0, 100 - 2 * Math.abs(ink(image, x, y, x + cw, y + ch) - 25));
                score += sim;
                String img = base + "upload/works/" + id + "_" + i;
                singles.add(String.valueOf(i), o("ocr", String.valueOf(chars.charAt(i)), "handwritten", img + ".png", "standard", img + "_std.png",
                        "merge", img + "_merge.png", "similarity", String.valueOf(sim), "center", "[\"居中\"]", "area", "[\"适中\"]",
                        "strokes", String.valueOf(sim / 10), "structure", "[\"匀称\"]",
                        "single_review", o("center", "重心平稳", "area", "大小适中", "strokes", "笔画完整", "structure", sim >= 85 ? "结构匀称" : "结构稍松")));
            }
            score /= chars.length();
            int defeat = beat(u, score, x -> {
                int best = 0;
                for (JsonObject k : list(arr(db, "works"))) if (s(x, "uid").equals(s(k, "uid"))) best = Math.max(best, n(k, "ai_points"));
                return best;
            });
            JsonObject w = o("id", String.valueOf(id), "uid", s(u, "uid"), "user", o("name", s(u, "nick"), "avatar", s(u, "avatar")),
                    "ai_points", String.valueOf(score), "rate", score >= 85 ? "优秀" : "良好", "defeat", String.valueOf(defeat),
                    "pic_url", base + "upload/works/" + id + ".jpg", "qrcode_img", base + "static/works/qr.png", "chars", chars,
                    "cols", Math.min(chars.length(), 4), "ai_comment", score >= 85 ? "整体工整，继续保持。" : "注意笔画的轻重变化。",
                    "praises", new JsonArray(), "singles", singles, "image", r.p("image"));
            arr(db, "works").add(w);
            return works(w, u);
        });
        on("POST mobile/works/praise", r -> {
            JsonObject u = user(r);
            JsonObject w = find(arr(db, "works"), "id", r.p("works_id"));
            if (w == null) throw err(40404, "作品不存在");
            if (has(arr(w, "praises"), s(u, "uid"))) remove(arr(w, "praises"), s(u, "uid"));
            else arr(w, "praises").add(s(u, "uid"));
            return pick(works(w, u), "praise_amount", "is_praised");
        });
        on("POST mobile/works/share", r -> {
            user(r);
            JsonObject w = find(arr(db, "works"), "id", r.p("works_id"));
            if (w == null) throw err(40404, "作品不存在");
            w.addProperty("shared", true);
            return null;
        });
        // cart and orders
        on("GET mobile/cart/list", r -> cart(user(r)));
        on("POST mobile/cart/add", r -> {
            JsonObject u = user(r);
            boolean isPackage = r.pi("type", 0) == 1;
            String id = r.p("id");
            if (isPackage ? pkg(id) == null : course(id) == null) throw err(40404, isPackage ? "套餐不存在" : "课程不存在");
            if (isPackage ? pkgBought(u, id) : bought(u, id)) throw err(40011, "您已购买过了");
            JsonArray cart = arr(u, isPackage ? "cart_packages" : "cart_courses");
            if (has(cart, id)) throw err(40012, "已经在购物车中了");
            cart.add(id);
            return o("count", arr(u, "cart_courses").size() + arr(u, "cart_packages").size());
        });
        on("POST mobile/cart/delete", r -> {
            JsonObject u = user(r);
            for (String id : ids(r.p("course_ids"))) remove(arr(u, "cart_courses"), id);
            for (String id : ids(r.p("package_ids"))) remove(arr(u, "cart_packages"), id);
            return cart(u);
        });
        on("POST mobile/order/submit", r -> {
            JsonObject u = user(r);
            // The user's unpaid order of the same items is submitted again (with the coupon chosen on it), not doubled.
            JsonObject order = null;
            for (JsonObject o : list(arr(db, "orders"))) {
                if (s(u, "uid").equals(s(o, "uid")) && n(o, "status") == 1 && !o.get("deleted").getAsBoolean()
                        && csv(arr(o, "courses")).equals(String.join(",", ids(r.p("course_ids"))))
                        && csv(arr(o, "packages")).equals(String.join(",", ids(r.p("package_ids"))))) order = o;
            }
            order = order != null ? order : newOrder(u, ids(r.p("course_ids")), ids(r.p("package_ids")));
            JsonObject t = find(arr(u, "tickets"), "id", r.p("coupon_id"));
            order.addProperty("coupon_id", t != null && n(order, "price") >= n(t, "filter") ? s(t, "id") : "");
            return o("id", n(order, "id"));
        });
        on("GET mobile/order/list", r -> {
            JsonObject u = user(r);
            int type = r.pi("type", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : list(arr(db, "orders"))) {
                if (!s(u, "uid").equals(s(o, "uid")) || o.get("deleted").getAsBoolean() || (type != 0 && type != n(o, "status"))) continue;
                items.add(0, o("id", s(o, "id"), "title", s(o, "title"), "price", s(o, "price"), "status", n(o, "status"), "img", s(o, "img"),
                        "create_time", time(n(o, "create_time")), "out_trade_no", s(o, "out_trade_no")));
            }
            return page(items, r.pi("page", 1), 10);
        });
        on("GET mobile/order/info", r -> {
            JsonObject u = user(r);
            JsonObject o = myOrder(u, r.p("order_id"));
            return o("title", s(o, "title"), "price", s(o, "price"), "tickets", arr(u, "tickets"),
                    "course_ids", csv(arr(o, "courses")), "package_ids", csv(arr(o, "packages")));
        });
        on("POST mobile/order/cancel", r -> {
            JsonObject o = myOrder(user(r), r.p("order_id"));
            if (n(o, "status") != 1) throw err(40042, "该订单不能取消");
            o.addProperty("status", 3);
            return null;
        });
        on("POST mobile/order/delete", r -> {
            JsonObject o = myOrder(user(r), r.p("order_id"));
            if (n(o, "status") != 3) throw err(40043, "该订单不能删除");
            o.addProperty("deleted", true);
            return null;
        });
        on("POST mobile/order/cancel_refund", r -> {
            JsonObject o = myOrder(user(r), r.p("order_id"));
            if (n(o, "status") != 4) throw err(40044, "该订单不在退款中");
            o.addProperty("status", 2);
            return null;
        });
        on("POST mobile/order/rebuy", r -> {
            JsonObject u = user(r);
            JsonObject o = myOrder(u, r.p("order_id"));
            if (n(o, "status") != 1 && n(o, "status") != 3) throw err(40045, "该订单不能重新购买");
            for (JsonElement c : arr(o, "courses")) if (bought(u, c.getAsString())) throw err(40011, "订单中的课程已购买");
            for (JsonElement p : arr(o, "packages")) if (pkgBought(u, p.getAsString())) throw err(40011, "订单中的套餐已购买");
            o.addProperty("status", 1);
            return null;
        });
        // payment: answers what the app hands to the payment SDK; nothing here marks an order paid
        on("GET mobile/pay/order_alipay", r -> aliPay(payable(user(r), s(myOrder(user(r), r.p("ids")), "out_trade_no"), "order")));
        on("GET mobile/pay/order_wxpay", r -> wxPay(payable(user(r), s(myOrder(user(r), r.p("ids")), "out_trade_no"), "order"), true));
        on("GET mobile/pay/alipay", r -> {
            JsonObject x = payable(user(r), r.p("out_trade_no"), r.p("order_type"));
            if (!s(user(r), "uid").equals(s(x, "uid"))) throw err(40404, "订单不存在");
            return aliPay(x);
        });
        on("GET mobile/pay/wxpay", r -> {
            JsonObject x = payable(user(r), r.p("out_trade_no"), r.p("order_type"));
            if (!s(user(r), "uid").equals(s(x, "uid"))) throw err(40404, "订单不存在");
            return wxPay(x, false);
        });
        // wallet
        on("GET mobile/wallet/info", r -> o("coins", String.valueOf(n(user(r), "coins"))));
        on("POST mobile/wallet/recharge", r -> {
            JsonObject u = user(r);
            if (r.pi("money", 0) <= 0) throw err(40046, "请选择充值金额");
            String no = "CZ" + (100000 + nextId());
            arr(db, "recharges").add(o("orderid", no, "uid", s(u, "uid"), "money", r.pi("money", 0), "amount", r.pi("money", 0) * n(obj(db, "config"), "coins_per_yuan"),
                    "pay_type", r.p("pay_type"), "status", 0, "time", now()));
            return o("orderid", no);
        });
        on("GET mobile/wallet/history", r -> {
            JsonObject u = user(r);
            long from = now() - window(r.p("time"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject x : list(arr(u, "coin_logs"))) if (n(x, "ts") >= from) items.add(0, pick(x, "title", "time", "money", "tag"));
            return o("logs", page(items, r.pi("page", 1), r.pi("page_size", 20)));
        });
        on("GET mobile/wallet/cash_back", r -> {
            JsonObject u = user(r);
            double total = 0;
            for (JsonObject c : list(arr(u, "cash_back"))) total += Double.parseDouble(s(c, "money"));
            String cash = String.format(Locale.ROOT, "%.2f", total);
            return o("list", page(list(arr(u, "cash_back")), r.pi("page", 1), 10), "qualified", n(u, "cash_qualified"), "total_cash", cash,
                    "invite_num", String.valueOf(arr(u, "cash_back").size()), "get_cash", "0.00", "balance", cash);
        });
        on("POST mobile/wallet/cash_back_qualify", r -> {
            JsonObject u = user(r);
            checkCode(r.p("phone"), r.p("code"));
            db.getAsJsonObject("sms").remove(r.p("phone"));
            u.addProperty("cash_qualified", 1);
            return null;
        });
        on("POST mobile/wallet/bind_account", r -> {
            JsonObject u = user(r);
            if (r.p("account").trim().isEmpty() || r.p("true_name").trim().isEmpty()) throw err(40047, "请填写账号和真实姓名");
            u.add("cash_account", o("account", r.p("account"), "true_name", r.p("true_name")));
            return null;
        });
        // credits store
        on("GET mobile/credits/gifts", r -> {
            JsonObject u = userOpt(r);
            List<JsonObject> gifts = list(arr(db, "gifts"));
            for (String[] k : new String[][]{{"new", "shelf_time"}, {"price_order", "credits"}, {"exchange", "exchange"}}) {
                final String field = k[1];
                int dir = r.pi(k[0], 0);
                if (dir == 0) continue;
                gifts.sort((a, b) -> (dir == 2 ? -1 : 1) * Integer.compare(n(a, field), n(b, field)));
            }
            JsonArray products = new JsonArray();
            for (JsonObject g : gifts) products.add(pick(g, "pid", "title", "credits", "img", "exchange"));
            return o("products", page(list(products), r.pi("page", 1), 10), "image_path", s(obj(db, "config"), "image_path"),
                    "credits", u == null ? 0 : n(u, "credits"), "address_counts", u == null ? 0 : arr(u, "addresses").size());
        });
        on("GET mobile/credits/gift", r -> {
            JsonObject g = find(arr(db, "gifts"), "pid", r.p("gift_id"));
            if (g == null) throw err(40404, "礼品不存在");
            JsonObject u = userOpt(r);
            return o("title", s(g, "title"), "price", s(g, "credits"), "image", s(obj(db, "config"), "image_path") + s(g, "img"),
                    "favorite", u != null && has(arr(u, "favorites"), s(g, "pid")) ? 1 : 0);
        });
        on("POST mobile/credits/favorite_add", r -> {
            JsonObject u = user(r);
            if (find(arr(db, "gifts"), "pid", r.p("gift_id")) == null) throw err(40404, "礼品不存在");
            if (has(arr(u, "favorites"), r.p("gift_id"))) throw err(40022, "已经收藏过了");
            arr(u, "favorites").add(r.p("gift_id"));
            return null;
        });
        on("POST mobile/credits/favorite_remove", r -> {
            JsonObject u = user(r);
            if (!has(arr(u, "favorites"), r.p("gift_id"))) throw err(40022, "尚未收藏");
            remove(arr(u, "favorites"), r.p("gift_id"));
            return null;
        });
        on("GET mobile/credits/detail", r -> {
            JsonObject u = user(r);
            int type = r.pi("type", 0);
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : list(arr(u, "credit_logs"))) {
                String day = s0(l, "create_time").substring(0, 10);
                if (type > 0 && type != n(l, "type")) continue;
                if (!r.p("start_time").isEmpty() && day.compareTo(r.p("start_time")) < 0) continue;
                if (!r.p("end_time").isEmpty() && day.compareTo(r.p("end_time")) > 0) continue;
                logs.add(0, pick(l, "id", "credits", "desc", "create_time", "type"));
            }
            JsonArray types = new JsonArray();
            for (String t : CREDIT_TYPES) types.add(o("text", t));
            return o("types", types, "logs", page(logs, r.pi("page", 1), 10));
        });
        on("POST mobile/credits/exchange", r -> {
            JsonObject u = user(r);
            JsonObject g = find(arr(db, "gifts"), "pid", r.p("product_id"));
            if (g == null) throw err(40404, "礼品不存在");
            int num = r.pi("num", 0);
            if (num < 1) throw err(40048, "兑换数量不正确");
            JsonObject a = find(arr(u, "addresses"), "id", r.p("address_id"));
            if (a == null) throw err(40015, "请选择收货地址");
            int cost = n(g, "credits") * num;
            if (cost > n(u, "credits")) throw err(40016, "积分不足");
            addCredits(u, -cost, 4, "兑换" + s(g, "title"));
            g.addProperty("exchange", n(g, "exchange") + num);
            arr(u, "exchanges").add(o("id", nextId(), "pid", s(g, "pid"), "title", s(g, "title"), "num", num, "credits", cost,
                    "address", address(a), "time", time(now())));
            return null;
        });
        on("GET mobile/credits/exchange_history", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : list(arr(user(r), "exchanges"))) {
                l.add(0, o("title", s(e, "title"), "total", String.valueOf(n(e, "credits")), "create_time", s(e, "time"),
                        "image_small", s(obj(db, "config"), "image_path") + s(find(arr(db, "gifts"), "pid", s(e, "pid")), "img")));
            }
            return l;
        });
        on("GET mobile/credits/address_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : list(arr(user(r), "addresses"))) {
                if ("1".equals(s(a, "default"))) l.add(0, address(a));
                else l.add(address(a));
            }
            return l;
        });
        on("GET mobile/credits/address", r -> {
            JsonObject a = find(arr(user(r), "addresses"), "id", r.p("address_id"));
            if (a == null) throw err(40404, "地址不存在");
            return address(a);
        });
        Handler saveAddress = r -> {
            JsonObject u = user(r);
            JsonArray all = arr(u, "addresses");
            JsonObject a = r.id == null ? new JsonObject() : find(all, "id", r.id);
            if (a == null) throw err(40404, "地址不存在");
            if (r.p("name").trim().isEmpty() || !r.p("phone").matches("1\\d{10}") || r.p("address").trim().isEmpty() || region(r.p("area_id")) == null) {
                throw err(40021, "请填写完整正确的收货信息");
            }
            for (String k : new String[]{"province_id", "city_id", "area_id", "address"}) a.addProperty(k, r.p(k));
            a.addProperty("realname", r.p("name"));
            a.addProperty("mobile", r.p("phone"));
            boolean def = "1".equals(r.p("is_default")) || all.size() == 0 || (r.id == null ? false : all.size() == 1);
            if (def) for (JsonObject x : list(all)) x.addProperty("default", "0");
            a.addProperty("default", def ? "1" : s(a, "default") == null ? "0" : s(a, "default"));
            if (r.id == null) {
                a.addProperty("id", String.valueOf(nextId()));
                all.add(a);
            }
            return o("id", s(a, "id"));
        };
        on("POST mobile/credits/add_address", saveAddress);
        on("POST mobile/credits/edit_address/*", saveAddress);
        on("POST mobile/credits/remove_address/*", r -> {
            JsonArray all = arr(user(r), "addresses");
            JsonObject a = find(all, "id", r.id);
            if (a == null) throw err(40404, "地址不存在");
            all.remove(a);
            if ("1".equals(s(a, "default")) && all.size() > 0) all.get(0).getAsJsonObject().addProperty("default", "1");
            return null;
        });
        // tasks and lottery
        on("GET mobile/task/list", r -> {
            JsonObject u = user(r);
            switch (r.pi("type", 0)) {
                case 1: return taskList(u, "novice");
                case 2: return taskList(u, "daily_login", "daily_others");
                case 3: return taskList(u, "cumulative_login", "cumulative_listen", "cumulative_exercise", "recharge");
                default: return taskList(u, ALL_TASKS);
            }
        });
        on("GET mobile/task/standard", r -> {
            JsonObject u = user(r);
            return o("novice", taskList(u, "novice"),
                    "daily", o("login", taskList(u, "daily_login"), "others", taskList(u, "daily_others")),
                    "cumulative", o("login", taskList(u, "cumulative_login"), "listen", taskList(u, "cumulative_listen"),
                            "exercise", taskList(u, "cumulative_exercise"), "recharge", taskList(u, "recharge").get(0)));
        });
        on("GET mobile/task/super_coin", r -> taskList(user(r), "super_coin"));
        on("POST mobile/task/claim", r -> {
            JsonObject u = user(r);
            for (JsonObject t : tasks(ALL_TASKS)) {
                if (!s(t, "id").equals(r.p("task_id"))) continue;
                if (metric(u, s(t, "rule")) < n(t, "need")) throw err(40017, "任务尚未完成");
                if (has(arr(u, "claimed"), claimKey(t))) throw err(40018, "奖励已经领取过了");
                arr(u, "claimed").add(claimKey(t));
                addCredits(u, n(t, "credits"), 3, "任务：" + s(t, "title"));
                addCoins(u, n(t, "coins"), "任务：" + s(t, "title"));
                return o("credits", s(t, "credits"), "coins", s(t, "coins"));
            }
            throw err(40404, "任务不存在");
        });
        on("GET mobile/lottery/list", r -> {
            JsonObject lottery = obj(db, "lottery");
            List<JsonObject> winners = list(arr(lottery, "winners"));
            Collections.reverse(winners);
            return o("lotlist", winners, "groups", n(lottery, "groups"));
        });
        on("POST mobile/lottery/draw", r -> {
            JsonObject u = user(r);
            JsonObject chances = obj(u, "lottery");
            if (n(chances, r.p("vid")) <= 0) throw err(40019, "抽奖次数已用完");
            chances.addProperty(r.p("vid"), n(chances, r.p("vid")) - 1);
            List<JsonObject> prizes = list(arr(obj(db, "lottery"), "prizes"));
            int total = 0;
            for (JsonObject p : prizes) total += n(p, "weight");
            int pick = random.nextInt(total);
            JsonObject prize = prizes.get(0);
            for (JsonObject p : prizes) {
                pick -= n(p, "weight");
                if (pick < 0) {
                    prize = p;
                    break;
                }
            }
            addCredits(u, n(prize, "credits"), 5, "抽奖：" + s(prize, "name"));
            addCoins(u, n(prize, "coins"), "抽奖：" + s(prize, "name"));
            if (n(prize, "credits") + n(prize, "coins") > 0) {
                arr(obj(db, "lottery"), "winners").add(o("nick", s(u, "nick") == null ? "超级学员" + s(u, "uid") : s(u, "nick"),
                        "avatar", s(u, "avatar"), "lottery", s(prize, "name")));
            }
            return o("lots", o("id", n(prize, "id"), "name", s(prize, "name")));
        });
    }
}
