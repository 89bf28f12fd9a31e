package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's servers http://api.rewardapp.example (/acapi/distri lists, /user/auth
 * account calls) and http://api.appserver.example (/fsapi/foldingspace), and for the image and
 * APK hosts their lists name. Lists and pay rates come from stubs/server-data.json, files from
 * stubs/www; users, SMS codes, tokens, gold and withdrawals live in memory. Listens on
 * 127.0.0.1:80; the host names reach it through stubs/hosts (-Djdk.net.hosts.file).
 */
public class ApiServer {
    static final Gson G = new Gson();
    static final SecureRandom RND = new SecureRandom();
    // AES keys of org.zn.reward.utils.AESEncryptUtil_reward and org.jz.virtual.utils.AESEncryptUtil
    static final String[] REWARD = {"YOUR_AES_KEY_16B", "0123498765%&2018"}, BASE = {"SPACE_AES_KEY_16", "2018%&0123498765"};
    // Their parsers read data unencrypted: sent with encrypt 0
    static final List<String> PLAIN = List.of("/acapi/distri/corner", "/acapi/distri/switch", "/acapi/distri/specialapp",
            "/user/auth/cancashpay", "/user/auth/cashpay");
    static HttpServer server;

    static class User {
        String openId, userId, phone, nick = "", sex = "", age = "", head = "", wxId, wxNick, wxHead, access, refresh, prev;
        double score, gold;
        long accessExp, refreshExp, prevExp, lastOneCash;
        List<JsonObject> cash = new ArrayList<>();
    }

    final File dir;
    final JsonObject data, conf, lists;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextId = 10001;

    ApiServer(File dir) throws Exception {
        this.dir = dir;
        try (FileReader r = new FileReader(new File(dir, "server-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        conf = data.getAsJsonObject("user");
        lists = data.getAsJsonObject("lists");
    }

    /** Starts the server once per JVM; a port already taken counts as started. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            ApiServer s = new ApiServer(new File(System.getProperty("stubs.dir", "stubs")));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", s::handle);
            server.start();
        } catch (BindException e) {
            System.out.println("ApiServer: port 80 in use, taken as running");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("ApiServer listening on 127.0.0.1:80");
    }

    void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath(), type = "application/json; charset=UTF-8";
            String[] key = path.startsWith("/fsapi/") ? BASE : REWARD;
            byte[] out;
            if ("POST".equals(x.getRequestMethod())) {
                Map<String, String> f = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String params = f.getOrDefault("params", "");
                boolean ok = !params.isEmpty() && ("params=" + params).equals(dec(url(f.getOrDefault("sig", "")), key));
                out = bytes(ok ? post(path, JsonParser.parseString(dec(url(params), key)), key, x) : o("success", false, "msg", "sig"));
            } else if (lists.has(path)) {
                out = bytes(get(path, x.getRequestURI().getRawQuery(), key));
            } else {
                out = uploads.get(path);
                File file = new File(dir, "www" + path).getCanonicalFile();
                if (out == null && file.getPath().startsWith(new File(dir, "www").getCanonicalPath()) && file.isFile()) {
                    out = Files.readAllBytes(file.toPath());
                }
                type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".html") ? "text/html; charset=UTF-8" : "image/png";
            }
            if (out == null) {
                x.sendResponseHeaders(404, -1);
            } else {
                x.getResponseHeaders().set("Content-Type", type);
                x.sendResponseHeaders(200, out.length);
                x.getResponseBody().write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { x.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        }
        x.close();
    }

    /** A list from the data file; nothing new when the client's ver is the data's timestamp. */
    JsonObject get(String path, String query, String[] key) {
        Map<String, String> q = new HashMap<>();
        String signed = query == null ? "" : query.replaceFirst("&sig=.*", "");
        for (String kv : signed.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(kv.substring(0, i), dec(url(kv.substring(i + 1)), key));
            }
        }
        if (query == null || !signed.equals(dec(url(query.substring(signed.length()).replaceFirst("&sig=", "")), key).replace(" ", ""))) {
            return o("success", false, "msg", "sig");
        }
        long ts = data.get("timestamp").getAsLong();
        JsonArray list = lists.getAsJsonArray(path);
        int state = list.size() > 0 ? 1 : 0;
        if (path.endsWith("/appup")) {
            boolean newer = list.size() > 0 && list.get(0).getAsJsonObject().get("versioncode").getAsInt() > num(q.get("app_ver_code"));
            state = newer ? 1 : 0;
            if (!newer) {
                list = new JsonArray();
            }
        } else if (String.valueOf(ts).equals(q.get("ver"))) {
            list = new JsonArray();
        }
        return reply(path, o("timestamp", ts, "state", state, "list", list), key);
    }

    JsonObject post(String path, JsonElement in, String[] key, HttpExchange x) {
        if (path.startsWith("/fsapi/")) {
            return o("success", true, "timestamp", System.currentTimeMillis());
        }
        JsonObject p = in.getAsJsonObject();
        String name = path.substring(path.lastIndexOf('/') + 1);
        long now = System.currentTimeMillis();
        if (name.equals("sendsms")) {
            String phone = s(p, "mobile");
            if (!phone.matches("\\d{11}")) {
                return msg(1, "手机号码错误");
            }
            String code = String.format("%04d", RND.nextInt(10000));
            sms.put(phone, new String[]{code, String.valueOf(now + conf.get("smsMinutes").getAsLong() * 60000)});
            System.out.println("ApiServer SMS to " + phone + ": " + code);
            return msg(0, "success");
        }
        if (name.equals("thirdpartylogin")) {
            String phone = s(p, "open_id");
            String[] c = sms.get(phone);
            if (c == null || !c[0].equals(s(p, "validate_code")) || Long.parseLong(c[1]) < now) {
                return msg(1, "验证码错误");
            }
            sms.remove(phone);
            User u = null;
            for (User v : users.values()) {
                if (phone.equals(v.phone)) {
                    u = v;
                }
            }
            if (u == null) {
                u = new User();
                u.userId = String.valueOf(nextId++);
                u.openId = token().substring(0, 16);
                u.phone = phone;
                u.score = conf.get("userScore").getAsDouble();
                u.gold = conf.get("userGold").getAsDouble();
                users.put(u.openId, u);
            }
            JsonObject d = profile(u);
            d.add("tokenInfo", tokens(u, now));
            return reply(path, d, key);
        }
        User u = users.get(s(p, "open_id"));
        if (u == null) {
            return msg(1000, "用户不存在");
        }
        if (name.equals("refreshtoken")) {
            if (!s(p, "refresh_token").equals(u.refresh) || u.refreshExp < now) {
                return msg(1005, "refresh_token无效");
            }
            return reply(path, tokens(u, now), key);
        }
        // a refreshed-away access token stays good until it expires, as the app refreshes alongside other calls
        String at = s(p, "access_token");
        long exp = at.equals(u.access) ? u.accessExp : at.equals(u.prev) ? u.prevExp : -1;
        if (exp < 0) {
            return msg(1004, "token不存在");
        }
        if (exp < now) {
            return msg(1010, "token已过期");
        }
        switch (name) {
            case "logout":
                u.access = u.refresh = u.prev = null;
                return msg(0, "success");
            case "getproperty":
                return reply(path, o("userScore", u.score, "userGold", u.gold), key);
            case "userbasicinfo":
                return reply(path, profile(u), key);
            case "maintain":
                if (p.has("nick_name")) {
                    u.nick = s(p, "nick_name");
                }
                if (p.has("sex")) {
                    u.sex = s(p, "sex");
                }
                if (p.has("age")) {
                    u.age = s(p, "age");
                }
                if (p.has("head_image")) {
                    u.head = image(s(p, "head_image"), u, x);
                }
                return reply(path, o("open_id", u.openId, "sex", u.sex, "head_image", u.head, "nick_name", u.nick, "user_id", u.userId,
                        "real_name", "", "idcard", "", "userScore", u.score, "userGold", u.gold, "age", u.age), key);
            case "binduser":
                u.wxId = s(p, "userid");
                u.wxNick = s(p, "wxnickName");
                u.wxHead = s(p, "head_image");
                return reply(path, o("bindInfo", List.of(o("userid", u.wxId, "head_image", u.wxHead, "nick_name", u.wxNick, "origin", 1))), key);
            case "sharetask":
            case "floatwindow":
            case "appdownload":
            case "thirdappuse":
                JsonObject rates = data.getAsJsonObject("pay").getAsJsonObject(name);
                String k = s(p, p.has("taskid") ? "taskid" : "grade");
                JsonObject pay = rates.getAsJsonObject(rates.has(k) ? k : "*");
                double score = pay == null ? 0 : pay.get("score").getAsDouble();
                u.score = round(u.score + score);
                u.gold = round(u.gold + (pay == null ? 0 : pay.get("gold").getAsDouble()));
                return name.equals("thirdappuse") ? reply(path, o("openId", u.openId, "score", (int) score), key) : msg(0, "success");
            case "cancashpay":
                long left = u.lastOneCash + conf.get("oneCashDays").getAsLong() * 86400000L - now;
                return reply(path, o("cancash", String.valueOf(left <= 0), "leftDays", left <= 0 ? 0 : left / 86400000L + 1), key);
            case "cashpay":
                int amount = p.get("amount").getAsInt();
                if (amount <= 0 || amount > u.gold) {
                    return msg(1, "金币余额不足");
                }
                if (amount == 1 && u.lastOneCash + conf.get("oneCashDays").getAsLong() * 86400000L > now) {
                    return msg(1, "提现1元次数已用完");
                }
                if (amount == 1) {
                    u.lastOneCash = now;
                }
                u.gold = round(u.gold - amount);
                u.cash.add(0, o("description", "提现至" + s(p, "account"), "gold", amount, "createDate", now, "action", "cashpay"));
                JsonObject r = msg(0, "success");
                r.addProperty("data", "true");
                return r;
            case "cashPayDetail":
                int size = p.get("pageSize").getAsInt(), from = Math.max(0, (p.get("page").getAsInt() - 1) * size);
                List<JsonObject> page = u.cash.subList(Math.min(from, u.cash.size()), Math.min(from + size, u.cash.size()));
                return reply(path, o("timestamp", now, "state", 1, "list", page), key);
        }
        return msg(1, "unknown");
    }

    JsonObject profile(User u) {
        JsonObject info = o("sex", u.sex, "head_image", u.head, "nick_name", u.nick, "user_id", u.userId, "real_name", "", "idcard", "",
                "age", u.age, "invitecode", Integer.toString(Integer.parseInt(u.userId), 36).toUpperCase());
        List<JsonObject> bind = new ArrayList<>();
        if (u.wxId != null) {
            bind.add(o("origin", 1, "userId", u.wxId, "wxnickName", u.wxNick));
        }
        bind.add(o("origin", 4, "userId", u.phone));
        return o("userScore", u.score, "userGold", u.gold, "userInfo", info, "bindInfo", bind);
    }

    JsonObject tokens(User u, long now) {
        long secs = conf.get("tokenSeconds").getAsLong();
        u.prev = u.access;
        u.prevExp = u.accessExp;
        u.access = token();
        u.refresh = token();
        u.accessExp = now + secs * 1000;
        u.refreshExp = now + conf.get("refreshDays").getAsLong() * 86400000L;
        return o("open_id", u.openId, "access_token", u.access, "expires_in", String.valueOf(secs), "refresh_token", u.refresh,
                "createDate", String.valueOf(now), "updateDate", String.valueOf(now), "registType", 44);
    }

    /** An uploaded Base64 avatar is kept and served under /avatar/; a URL is kept as it is. */
    String image(String v, User u, HttpExchange x) {
        if (v.isEmpty() || v.startsWith("http")) {
            return v;
        }
        String path = "/avatar/" + u.userId + "-" + uploads.size() + ".png";
        uploads.put(path, Base64.getMimeDecoder().decode(v));
        return "http://" + x.getRequestHeaders().getFirst("Host") + path;
    }

    JsonObject reply(String path, JsonObject d, String[] key) {
        boolean plain = PLAIN.contains(path);
        JsonObject r = msg(0, "success");
        r.addProperty("encrypt", plain ? 0 : 1);
        if (plain) {
            r.add("data", d);
        } else {
            r.addProperty("data", enc(d.toString(), key));
        }
        return r;
    }

    static JsonObject msg(int code, String msg) {
        return o("success", true, "code", code, "msg", msg);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        }
        return j;
    }

    static String s(JsonObject p, String k) {
        return p.has(k) && !p.get(k).isJsonNull() ? p.get(k).getAsString() : "";
    }

    static int num(String v) {
        try { return Integer.parseInt(v); } catch (Exception e) { return 0; }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String token() {
        return String.format("%032x", new java.math.BigInteger(128, RND));
    }

    static byte[] bytes(JsonObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    static String url(String v) {
        return URLDecoder.decode(v, StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(url(kv.substring(0, i)), url(kv.substring(i + 1)));
            }
        }
        return m;
    }

    static Cipher cipher(int mode, String[] key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key[0].getBytes(), "AES"), new IvParameterSpec(key[1].getBytes()));
        return c;
    }

    static String enc(String text, String[] key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Like the app's decoders, gives back the input when it is not a cipher text. */
    static String dec(String b64, String[] key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return b64;
        }
    }
}
