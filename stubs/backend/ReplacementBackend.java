/*
 * Replacement for the app's backend (ApiService's server cannot be had): a small HTTP server on
 * loopback that does each endpoint's work from the state it keeps. It registers tourists by
 * device id, sends SMS codes (it writes each code to its log instead of a phone), logs users in
 * by phone, keeps VIP state with its expiry and the one free trial per user, serves the
 * agreement pages, the pay config, barrage and update config from the data files beside it
 * (stubs/backend/*.json), takes orders that stay unpaid (billing is not rebuilt), and keeps
 * feedback and refund requests. WeChat and one-click sign-in are sign-in services: it refuses them.
 * The AI processing of photos is not rebuilt: it answers with a plain grey version of the photo.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Each request arrives at handle, which gathers its fields with params (query first, then a form
 * or JSON body, then lower-cased headers, an earlier source winning a repeated key), serves
 * /pages/ as small HTML pages and sends the rest through route. Replies are maps built by ok or
 * fail, carrying their own code and sent as HTTP 200 JSON, while an unknown path gets a 404 text
 * answer and an exception inside route becomes a code-500 reply. Accounts sit in concurrent maps
 * by token, device id and phone, all sharing the same User objects. SMS codes last five minutes
 * and are dropped on a good login.
 */
public class ReplacementBackend {
    private static final Logger LOG = Logger.getLogger("backend");
    private static final String PREFIX = "/ntyyap/agmbrv/";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final long CODE_TTL_MS = 5 * 60 * 1000;

    /** One account: a tourist (a device) or a user signed in by phone. */
    public static class User {
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public String deviceId;
        public String phone;
        public long vipEnd;
        public long firstOpenVip;
        public boolean trialUsed;
    }

    /** An order; billing is not rebuilt, so every order stays unpaid. */
    public static class Order {
        public String orderNo, token, productId, payWay;
        public boolean paid;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Path dataDir;
    private final HttpServer server;
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, User> touristsByDevice = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    public final List<Order> orders = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> refunds = Collections.synchronizedList(new ArrayList<>());
    /** Each photo processing request's fields but the picture, in the order received. */
    public final List<Map<String, String>> imageRequests = Collections.synchronizedList(new ArrayList<>());
    /** Each SMS as "phone code", in the order sent. */
    public final List<String> smsLog = Collections.synchronizedList(new ArrayList<>());

    private ReplacementBackend(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on a free loopback port, reading its data files from dataDir. */
    public static ReplacementBackend start(String dataDir) throws IOException {
        ReplacementBackend backend = new ReplacementBackend(Paths.get(dataDir));
        backend.server.start();
        LOG.info("replacement backend at " + backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone, as the log shows it. */
    public String lastSmsCode(String phone) {
        String[] entry = smsCodes.get(phone);
        return entry == null ? null : entry[0];
    }

    public User user(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        Object reply;
        try {
            if (path.startsWith("/pages/")) {
                page(exchange, path.substring("/pages/".length()));
                return;
            }
            reply = path.startsWith(PREFIX) ? route(path.substring(PREFIX.length()), params) : null;
        } catch (Exception e) {
            reply = fail(500, String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "no such endpoint: " + path);
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply));
    }

    private Object route(String endpoint, Map<String, String> p) throws IOException {
        switch (endpoint) {
            case "user/touristsRegisterOrGetInfo.json": return registerTourist(p);
            case "user/sendAuthSms.json": return sendSms(p.get("phoneNumber"));
            case "user/phoneLoginAccount.json": return loginByPhone(p.get("phoneNumber"), p.get("code"), p);
            case "userAuth/wxAuthBindMobile.json": return loginByPhone(p.get("mobile"), p.get("verifyCode"), p);
            case "userAuth/wxAuth.json":
            case "userAuth/mobileOneClickAuth.json":
            case "userAuth/mobileOneClickAuthForAliYun.json":
                return fail(500, "该登录方式暂不可用");
            case "promote/register/payConfig.json": return ok(data("pay-config.json"));
            case "appPay/wechatPay.json": return order(p, "wechat");
            case "appPay/aliPay.json": return order(p, "alipay");
            case "user/tryVip.json": return tryVip(p);
            case "configInfo/list.json": return configInfo();
            case "protocol/config/getConfig.json": return protocols();
            case "barrage/library/getBarrageLibrary.json": return ok(data("barrage.json"));
            case "feedback/add.json": return addFeedback(p);
            case "pay/refund/refundApply.json": refunds.add(p); return ok("提交成功");
            case "user/outAccount.json": return logout(p);
            case "user/writeOff.json": return writeOff(p);
            case "ai/processImage.json": return processImage(p);
            default: return null;
        }
    }

    private Object registerTourist(Map<String, String> p) {
        User user = user(p.get("token"));
        if (user == null) {
            String device = deviceId(p);
            if (device == null) return fail(500, "缺少设备号");
            user = touristsByDevice.computeIfAbsent(device, d -> newUser(d, null));
        }
        return ok(view(user));
    }

    private Object sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail(500, "请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        smsLog.add(phone + " " + code);
        LOG.info("SMS to " + phone + ": code " + code);
        return ok(null);
    }

    private Object loginByPhone(String phone, String code, Map<String, String> p) {
        String[] sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || code == null || !sent[0].equals(code) || Long.parseLong(sent[1]) < System.currentTimeMillis()) {
            return fail(500, "验证码错误");
        }
        smsCodes.remove(phone);
        User user = usersByPhone.computeIfAbsent(phone, ph -> newUser(deviceId(p), ph));
        return ok(view(user));
    }

    private Object order(Map<String, String> p, String payWay) {
        User user = user(p.get("token"));
        if (user == null) return fail(401, "请先登录");
        Order order = new Order();
        order.orderNo = "O" + System.currentTimeMillis() + random.nextInt(1000);
        order.token = user.token;
        order.productId = p.get("productId");
        order.payWay = payWay;
        orders.add(order);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderNo", order.orderNo);
        if (payWay.equals("alipay")) {
            bean.addProperty("form", "out_trade_no=" + order.orderNo + "&product_id=" + order.productId);
        } else {
            bean.addProperty("appid", "replacement");
            bean.addProperty("partnerid", "replacement");
            bean.addProperty("prepayid", order.orderNo);
            bean.addProperty("package", "Sign=WXPay");
            bean.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            bean.addProperty("sign", "unsigned");
        }
        return ok(bean);
    }

    private Object tryVip(Map<String, String> p) throws IOException {
        User user = user(p.get("token"));
        if (user == null) return fail(401, "请先登录");
        if (user.trialUsed) return fail(500, "您已领取过试用");
        int days = data("pay-config.json").getAsJsonObject().get("trialDays").getAsInt();
        user.trialUsed = true;
        long now = System.currentTimeMillis();
        user.vipEnd = Math.max(user.vipEnd, now) + days * DAY_MS;
        if (user.firstOpenVip == 0) user.firstOpenVip = now;
        return ok(String.valueOf(days * 24));
    }

    /** The update config; the setting backend.update.version announces another version. */
    private Object configInfo() throws IOException {
        JsonObject update = data("update-config.json").getAsJsonObject();
        String announced = System.getProperty("backend.update.version");
        if (announced != null) update.addProperty("versionId", announced);
        JsonObject config = new JsonObject();
        config.addProperty("configValue", update.toString());
        config.addProperty("status", 1);
        return ok(config);
    }

    private Object protocols() {
        List<JsonObject> items = new ArrayList<>();
        for (int type : new int[]{1, 2, 7, 8, 10, 11}) {
            JsonObject item = new JsonObject();
            item.addProperty("protocolType", type);
            item.addProperty("protocolUrl", baseUrl() + "pages/" + type + ".html");
            items.add(item);
        }
        return ok(items);
    }

    private Object addFeedback(Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return fail(500, "反馈内容不能为空");
        feedback.add(gson.toJsonTree(p).getAsJsonObject());
        return ok("提交成功");
    }

    private Object logout(Map<String, String> p) {
        User user = user(p.get("token"));
        if (user == null) return fail(401, "请先登录");
        String device = user.deviceId != null ? user.deviceId : deviceId(p);
        if (device == null) return fail(500, "缺少设备号");
        return ok(view(touristsByDevice.computeIfAbsent(device, d -> newUser(d, null))));
    }

    private Object writeOff(Map<String, String> p) {
        User user = user(p.get("token"));
        if (user == null) return fail(401, "请先登录");
        usersByToken.remove(user.token);
        if (user.phone != null) usersByPhone.remove(user.phone);
        touristsByDevice.values().remove(user);
        return ok(null);
    }

    /**
     * The AI renderer is not rebuilt: the result is the uploaded picture in grey, made here, and
     * the message says so. A picture ImageIO cannot read comes back as it was sent.
     */
    private Object processImage(Map<String, String> p) {
        String image = p.get("image");
        Map<String, String> request = new HashMap<>(p);
        request.remove("image");
        imageRequests.add(request);
        if (image == null || image.isEmpty()) return fail(500, "缺少图片");
        byte[] bytes = Base64.getMimeDecoder().decode(image);
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(bytes));
            if (picture != null) {
                BufferedImage grey = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                grey.getGraphics().drawImage(picture, 0, 0, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(grey, "png", out);
                bytes = out.toByteArray();
            }
        } catch (IOException ignored) {
        }
        Map<String, Object> reply = ok(Base64.getEncoder().encodeToString(bytes));
        reply.put("message", "AI渲染未接入：结果为原图的灰度版本");
        return reply;
    }

    private User newUser(String deviceId, String phone) {
        User user = new User();
        user.deviceId = deviceId;
        user.phone = phone;
        usersByToken.put(user.token, user);
        return user;
    }

    /** The user as the app reads it (com.data.bean.UserInfo). */
    private JsonObject view(User user) {
        JsonObject info = new JsonObject();
        boolean vip = user.vipEnd > System.currentTimeMillis();
        info.addProperty("token", user.token);
        info.addProperty("isVip", vip ? 1 : 0);
        info.addProperty("loginStatus", user.phone != null ? 1 : 0);
        if (user.phone != null) info.addProperty("phone", user.phone);
        if (vip) info.addProperty("vipEndTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(user.vipEnd)));
        info.addProperty("firstOpenVipTimeStamp", user.firstOpenVip);
        return info;
    }

    private static String deviceId(Map<String, String> p) {
        for (String key : new String[]{"reqimei", "deviceId", "deviceid"}) {
            if (p.get(key) != null) return p.get(key);
        }
        return null;
    }

    private JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", 200);
        reply.put("message", "success");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private void page(HttpExchange exchange, String name) throws IOException {
        String[] titles = {"1", "隐私政策", "2", "用户协议", "7", "第三方SDK目录", "8", "个人信息收集清单", "10", "会员服务协议", "11", "自动续费协议"};
        for (int i = 0; i < titles.length; i += 2) {
            if (name.equals(titles[i] + ".html")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + titles[i + 1]
                        + "</title></head><body><h1>" + titles[i + 1] + "</h1></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such page");
    }

    /** Query, form fields, a JSON body's fields and the headers (lower case), in that order. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(body, params);
        } else if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) params.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            params.putIfAbsent(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
