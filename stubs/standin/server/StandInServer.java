// Stand-in for the app's own account/VIP server (api/...), WeChat's sign-in API
// (api.weixin.qq.com sns/...) and WeChat Pay's unified order (api.mch.weixin.qq.com pay/unifiedorder).
// One loopback HTTP server; users, tokens and orders live in memory. It never reports an order paid.
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public final class StandInServer {

    /** A user as the app's User model reads it. */
    static final class User {
        String appid, username, password, nickName, loginType, createDate, updateDate;
        int isVip;
        String vipType, orderNo, vipDay, vipDeadline;
    }

    private static final Gson GSON = new Gson();
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>\\s*(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))\\s*</\\1>", Pattern.DOTALL);

    private final HttpServer http;
    private final String payApiKey;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // access_token -> openid
    private final Map<String, String> orders = new HashMap<>();   // out_trade_no -> prepay_id

    private StandInServer(HttpServer http, String payApiKey) {
        this.http = http;
        this.payApiKey = payApiKey;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port, String payApiKey) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, payApiKey);
        http.createContext("/", server::handle);
        http.start();   // default executor: one thread, so the maps need no locking
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Sends requests for WeChat's hosts to the stand-in at baseUrl, keeping path and query. */
    public static Interceptor redirectTo(String baseUrl) {
        HttpUrl base = HttpUrl.get(baseUrl);
        return chain -> {
            HttpUrl url = chain.request().url();
            String host = url.host();
            if (!host.equals("api.weixin.qq.com") && !host.equals("api.mch.weixin.qq.com")) {
                return chain.proceed(chain.request());
            }
            HttpUrl target = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(target).build());
        };
    }

    /** Start command: java standin.server.StandInServer [port] [payApiKey] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String key = args.length > 1 ? args[1] : "YOUR_WECHAT_API_KEY";
        System.out.println("stand-in server at " + start(port, key).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        p.putAll(parseForm(body));
        String answer;
        String type = "application/json; charset=utf-8";
        if (path.endsWith("/api/doRegister")) answer = register(p);
        else if (path.endsWith("/api/dologin")) answer = login(p);
        else if (path.endsWith("/api/updatePsw")) answer = updatePassword(p);
        else if (path.endsWith("/api/delAccount")) answer = deleteAccount(p);
        else if (path.endsWith("/api/queryVipPriceByKey")) answer = vipPrices(p);
        else if (path.endsWith("/api/updateVip")) answer = updateVip(p);
        else if (path.endsWith("/sns/oauth2/access_token")) answer = accessToken(p);
        else if (path.endsWith("/sns/userinfo")) answer = userInfo(p);
        else if (path.endsWith("/pay/unifiedorder")) {
            answer = unifiedOrder(body);
            type = "text/xml; charset=utf-8";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- the app's own server ----

    private String register(Map<String, String> p) {
        String username = p.get("username"), pwd = p.get("pwd");
        if (isEmpty(username) || isEmpty(pwd)) return reply(0, "账号或密码不能为空", null);
        if (users.containsKey(username)) return reply(1, "账号已存在", null);
        User u = new User();
        u.appid = p.get("appid");
        u.username = username;
        u.password = pwd;
        u.loginType = p.getOrDefault("loginType", "1");
        u.nickName = p.getOrDefault("nickName", username);
        u.createDate = u.updateDate = now();
        users.put(username, u);
        return reply(200, "注册成功", u);
    }

    private String login(Map<String, String> p) {
        User u = users.get(p.get("username"));
        if (u == null || !u.password.equals(p.get("pwd"))) return reply(0, "账号或密码错误", null);
        return reply(200, "登录成功", u);
    }

    private String updatePassword(Map<String, String> p) {
        User u = users.get(p.get("username"));
        if (u == null || !u.password.equals(p.get("oldPsw"))) return reply(0, "原密码错误", null);
        if (isEmpty(p.get("newPsw"))) return reply(0, "新密码不能为空", null);
        u.password = p.get("newPsw");
        u.updateDate = now();
        return reply(200, "修改成功", u);
    }

    private String deleteAccount(Map<String, String> p) {
        User u = users.get(p.get("username"));
        if (u == null || !u.password.equals(p.get("password"))) return reply(0, "账号或密码错误", null);
        users.remove(u.username);
        return reply(200, "注销成功", null);
    }

    private String vipPrices(Map<String, String> p) {
        String key = p.get("key");
        if (isEmpty(key)) return reply(0, "key不能为空", null);
        String[][] plans = {{"永久会员", "68", "198"}, {"年度会员", "38", "98"}, {"月度会员", "12", "30"}};
        Object[] list = new Object[plans.length];
        for (int i = 0; i < plans.length; i++) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("key", key);
            m.put("productKey", String.valueOf(i));
            m.put("productName", plans[i][0]);
            m.put("productPrice", plans[i][1]);
            m.put("productOriginalPrice", plans[i][2]);
            m.put("productState", "1");
            list[i] = m;
        }
        return reply(200, "success", list);
    }

    private String updateVip(Map<String, String> p) {
        User u = users.get(p.get("username"));
        if (u == null || !u.password.equals(p.get("psw"))) return reply(0, "账号或密码错误", null);
        String level = p.get("vipType");
        if (!List.of("0", "1", "2").contains(level) || isEmpty(p.get("orderNo"))) return reply(0, "参数错误", null);
        u.isVip = 1;
        u.vipType = level;
        u.orderNo = p.get("orderNo");
        int days = level.equals("1") ? 365 : level.equals("2") ? 30 : 0;
        u.vipDay = days > 0 ? String.valueOf(days) : null;
        u.vipDeadline = days > 0 ? LocalDate.now().plusDays(days).toString() : null;
        u.updateDate = now();
        return reply(200, "开通成功", u);
    }

    // ---- WeChat sign-in ----

    private String accessToken(Map<String, String> p) {
        // Any number of exchanges of the same code succeed, each giving a new token, whereas
        // WeChat accepts a code only once.
        String code = p.get("code");
        if (isEmpty(p.get("appid")) || isEmpty(p.get("secret")) || isEmpty(code)
                || !"authorization_code".equals(p.get("grant_type"))) {
            return GSON.toJson(Map.of("errcode", 40029, "errmsg", "invalid code"));
        }
        String openid = "o" + md5(p.get("appid") + ":" + code).substring(0, 27);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, openid);
        // The reply has no refresh_token, which WeChat's access_token reply also carries.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", token);
        m.put("expires_in", 7200);
        m.put("openid", openid);
        m.put("scope", "snsapi_userinfo");
        return GSON.toJson(m);
    }

    private String userInfo(Map<String, String> p) {
        String openid = tokens.get(p.get("access_token"));
        if (openid == null || !openid.equals(p.get("openid"))) {
            return GSON.toJson(Map.of("errcode", 40001, "errmsg", "invalid access_token"));
        }
        // Only openid and nickname come back, while WeChat's userinfo also sends fields such as
        // sex, headimgurl, privilege and unionid.
        return GSON.toJson(Map.of("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4)));
    }

    // ---- WeChat Pay unified order ----

    private String unifiedOrder(String xml) {
        Map<String, String> f = new TreeMap<>();
        Matcher m = XML_FIELD.matcher(xml);
        while (m.find()) f.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        for (String name : new String[]{"appid", "mch_id", "nonce_str", "body", "out_trade_no",
                "total_fee", "spbill_create_ip", "notify_url", "trade_type", "sign"}) {
            if (isEmpty(f.get(name))) return payFail(name + "不能为空");
        }
        // Any non-empty appid and mch_id pass, and only the MD5 signature is checked. A request
        // signed with sign_type HMAC-SHA256, which WeChat Pay accepts, fails here.
        if (!f.get("sign").equals(sign(f, payApiKey))) return payFail("签名错误");
        // Only trade_type APP passes, though WeChat Pay also takes JSAPI, NATIVE and MWEB.
        if (!"APP".equals(f.get("trade_type"))) return payFail("trade_type参数错误");
        if (!f.get("total_fee").matches("[1-9][0-9]*")) return payFail("total_fee参数错误");
        Map<String, String> r = new TreeMap<>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", f.get("appid"));
        r.put("mch_id", f.get("mch_id"));
        r.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        if (orders.containsKey(f.get("out_trade_no"))) {
            r.put("result_code", "FAIL");
            r.put("err_code", "OUT_TRADE_NO_USED");
            r.put("err_code_des", "商户订单号重复");
        } else {
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            orders.put(f.get("out_trade_no"), prepayId);
            r.put("result_code", "SUCCESS");
            r.put("trade_type", "APP");
            r.put("prepay_id", prepayId);
        }
        r.put("sign", sign(r, payApiKey));
        return toXml(r);
    }

    private static String payFail(String reason) {
        Map<String, String> r = new TreeMap<>();
        r.put("return_code", "FAIL");
        r.put("return_msg", reason);
        return toXml(r);
    }

    private static String toXml(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("<xml>");
        fields.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return sb.append("</xml>").toString();
    }

    /** WeChat Pay MD5 signature: non-empty fields but sign, sorted, k=v joined by &, then &key=apiKey; upper hex. */
    static String sign(Map<String, String> fields, String apiKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign") && !isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append("key=").append(apiKey).toString()).toUpperCase(Locale.ROOT);
    }

    // ---- helpers ----

    private static String reply(int code, String msg, Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("obj", obj);
        return GSON.toJson(m);
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty() || s.trim().startsWith("<")) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
