/*
 * Stand-in for the app's backend API server (https://gateway.rental.example, net/ApiUrls.java),
 * and for the SMS gateway and the OSS object store, for running the app here.
 *
 * A small working server on the JDK's com.sun.net.httpserver and Gson only. It listens on
 * 127.0.0.1, keeps its state in memory, seeded at start from stubs/data/server-seed.json, and
 * answers every endpoint of ../shared/api.md from the request and that state:
 *   - SMS codes are made per request and printed on stdout ("SMS code for <mobile>: <code>");
 *   - the OSS PutObject that the upload SDK sends (PUT /<bucket>/<key>, or PUT /<key>) is stored
 *     under its path and can be read back with GET;
 *   - GET /static/... serves a generated placeholder image (or a small HTML page for .html), so
 *     the image URLs of the seed load.
 * The WeChat OAuth exchange has no service here: the WeChat auth code is taken as the account's
 * openId. Payments are started but never completed by a provider; notifyPaid() is the provider's
 * notification for tests, and reviewCard() the back office's review of an ID document.
 *
 * Run: java -cp <classes>:gson-2.8.5.jar server.ApiServer <port> [seed.json]
 * Seed strings "{base}" become http://127.0.0.1:<port>, and strings like "now-3d+5h" become
 * epoch milliseconds relative to the start (units d, h, m, s).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    // ------------------------------------------------------------------ state (api.md section 5)

    static class City { int id; String name, shopName, shopAddr; double longitude, latitude; int parentId; List<City> subList; }
    static class Brand { int id; String name; String iconUrl; }
    static class Button { String name; String btnImage; String url; }
    static class Img { String url; }
    static class Car {
        int id, city, brandId, status; String brandName, name, title, iconUrl; List<String> images; double vip1Price;
        String years, model; double price; String color, sweptVolume, acceleration, videoUrl, coverUrl;
        List<Img> detailImages; double depositMoney, violationMoney, frontMoney;
    }
    /** Promotion of one car; its own non-null fields override the car's in the answers. */
    static class Promotion {
        int id, carId, status, days; String title, iconUrl; Double promotionPrice, frontMoney, depositMoney, violationMoney;
        List<String> images;
    }
    static class Discovery { int id, city; String imageUrl, url, comment; }
    static class Config { String phone, noticeUrl, tuoguanUrl; }
    static class Bank { String name, cardNo, bank, bankAddr; }
    static class IdCard { int status; String name, cardNo, frontImage, backImage, auditComment; }
    static class User {
        long uid; String mobile, name, avatar, wxNo, commonAddr, wxOpenId; long birthday; int gender;
        double totalConsume, depositTotal; Bank bankCard; Map<String, IdCard> cards;
    }
    static class Session { String token, refreshToken; long uid, accessExpiresIn, refreshExpiresIn; }
    static class Money { String title, moneyComment; double money, refund; }
    static class HistoryCar { int type, days; String brandName, name, title; List<String> images; boolean current; }
    static class StandbyCar { long id; String brandName, name; double rent; List<String> images; }
    /** Same fields as entity/OrderEntity.java. */
    static class Order {
        int renewDays; long id, uid; int type; long carId, promotionId; int city, pm; String title; int status;
        long createTime; double totalMoney, payAmount; int payStatus; double rentMoney, rentUnitPrice;
        long startTime, endTime, returnTime; double depositMoney, violationMoney, insuranceMoney, deliveryMoney,
                driverMoney, otherMoney; String otherComment, startAddress, returnAddress, orderNo; double frontMoney;
        int auditStatus; String auditComment; long updateTime; int days, refundStatus, returnType, getType, renew;
        List<String> images; String brandName, model, name, driverName; long bookingTime; int inventoryType;
        String mobile; int createPm; long stopTime; String stopComment; double showMoney, deductMoney;
        int expireDays, rmainDays; long startSendTime; double sendDuration;
        List<Money> violationList, depositList, renewList; List<HistoryCar> carHistorys; List<StandbyCar> standbyCarList;
    }
    static class Payment { long orderId; int payType; String tradeNo; double amount; long time; }
    static class State {
        List<City> cities = new ArrayList<>(); List<Integer> hotCityIds = new ArrayList<>();
        List<Brand> brands = new ArrayList<>(); List<Car> cars = new ArrayList<>();
        List<Promotion> promotions = new ArrayList<>(); List<Discovery> discoveries = new ArrayList<>();
        List<Button> buttons = new ArrayList<>(); Config config = new Config();
        List<User> users = new ArrayList<>(); List<Session> sessions = new ArrayList<>();
        List<Order> orders = new ArrayList<>(); List<Payment> payments = new ArrayList<>();
    }
    static class Sms { String code; long expires; int failures; }
    static class Pending { String openId; long expires; }
    static class Credential { String secret, securityToken; long expires; }
    static class StoredObject { byte[] data; String contentType; }

    /** A business error: HTTP 200 with c != 0 (api.md 1.5). */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int c; final Object d;
        ApiError(int c, String m) { this(c, m, null); }
        ApiError(int c, String m, Object d) { super(m); this.c = c; this.d = d; }
    }

    static final int BAD_PARAM = 10001, NOT_FOUND = 10002, NOT_ALLOWED = 10003, BAD_CODE = 20001, MOBILE_TAKEN = 20002,
            TOKEN_EXPIRED = 20020, LOGGED_OUT = 20114, BIND_MOBILE = 20346, ID_INCOMPLETE = 200014;
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    static final String BUCKET = "example-bucket", WX_APP_ID = "wx0000000000000001", WX_MCH_ID = "1900000001",
            WX_API_KEY = "local-wxpay-api-key-000000000000", ALIPAY_APP_ID = "2021000000000001";
    static final Pattern NOW = Pattern.compile("^now((?:[+-]\\d+[dhms])*)$"), OFFSET = Pattern.compile("([+-])(\\d+)([dhms])");
    static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final String base;
    private final State state;
    private final Map<String, Sms> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Pending> pendingLogins = new HashMap<>();
    private final Map<String, Credential> credentials = new HashMap<>();
    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private KeyPair alipayKey;
    private long nextOrderId, nextUid;

    // ------------------------------------------------------------------ start / test access

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: server.ApiServer <port> [seed.json]");
            System.exit(2);
        }
        ApiServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("ApiServer listening on " + s.base);
    }

    /** Starts a server on 127.0.0.1:port with the seed file (null: stubs/data/server-seed.json). */
    public static ApiServer start(int port, String seedPath) throws IOException {
        return new ApiServer(port, seedPath == null ? "stubs/data/server-seed.json" : seedPath);
    }

    private ApiServer(int port, String seedPath) throws IOException {
        if (!Files.isRegularFile(Paths.get(seedPath)))
            throw new FileNotFoundException("seed file not found: " + Paths.get(seedPath).toAbsolutePath()
                    + " (run from the project root, or pass the seed file as the second argument)");
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        text = text.replace("{base}", base);
        JsonElement seed = new JsonParser().parse(text);
        resolveTimes(seed, System.currentTimeMillis());
        state = gson.fromJson(seed, State.class);
        for (Order o : state.orders) nextOrderId = Math.max(nextOrderId, o.id);
        for (User u : state.users) { nextUid = Math.max(nextUid, u.uid); if (u.cards == null) u.cards = new HashMap<>(); }
        nextOrderId++; nextUid++;
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    /** http://127.0.0.1:port, the base URL to give the app. */
    public String baseUrl() { return base; }

    /** The last SMS code sent to a mobile (kept after it is used), or null. */
    public synchronized String lastSmsCode(String mobile) { return lastSms.get(mobile); }

    /** A snapshot of the whole state (the seed's shape: users, sessions, orders, payments, ...). */
    public synchronized JsonObject stateJson() { return gson.toJsonTree(state).getAsJsonObject(); }

    /** The body stored by an object PUT whose path ends with the key (e.g. "/image/202608/a.jpg"), or null. */
    public synchronized byte[] object(String key) {
        for (Map.Entry<String, StoredObject> e : objects.entrySet()) if (e.getKey().endsWith(key)) return e.getValue().data;
        return null;
    }

    /** The payment provider's notification: the unpaid order's front money is paid (state 0 -> 1). */
    public synchronized boolean notifyPaid(long orderId) {
        Order o = findOrder(orderId);
        if (o == null || o.status != 0) return false;
        long now = System.currentTimeMillis();
        o.status = 1; o.payStatus = 1; o.payAmount = o.frontMoney; o.bookingTime = now; o.updateTime = now;
        return true;
    }

    /** The back office's review of an ID document: status 2 approved, -1 rejected, -2 expired. */
    public synchronized boolean reviewCard(String mobile, int cardType, int status, String comment) {
        User u = userByMobile(mobile);
        IdCard card = u == null || u.cards == null ? null : u.cards.get(String.valueOf(cardType));
        if (card == null) return false;
        card.status = status; card.auditComment = comment == null ? "" : comment;
        return true;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // The OSS SDK sends an IP endpoint's PUT to "//<key>", which URI reads as an authority.
            String path = ex.getRequestURI().getRawAuthority() == null ? ex.getRequestURI().getPath() : "/" + ex.getRequestURI().getAuthority() + ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            boolean api = path.startsWith("/user/") || path.startsWith("/car/") || path.startsWith("/order/")
                    || path.startsWith("/share/") || path.equals("/city/list") || path.equals("/config/global")
                    || path.equals("/aupload/token");
            if (api && (method.equals("GET") || method.equals("POST"))) {
                Map<String, String> p = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), p);
                if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
                String json;
                synchronized (this) { json = gson.toJson(api(path, p)); }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("PUT") && !api) {
                putObject(ex, path, body);
            } else if (method.equals("GET") && !api) {
                getObject(ex, path);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement api(String path, Map<String, String> p) {
        try {
            Object d = route(path, p);
            if (d instanceof JsonObject && ((JsonObject) d).has("StatusCode")) return (JsonObject) d; // no envelope
            JsonObject r = envelope(0, "");
            if (d != null) r.add("d", gson.toJsonTree(d));
            return r;
        } catch (ApiError e) {
            JsonObject r = envelope(e.c, e.getMessage());
            if (e.d != null) r.add("d", gson.toJsonTree(e.d));
            return r;
        }
    }

    private Object route(String path, Map<String, String> p) {
        if (path.startsWith("/share/car/")) return shareCar(idFromPath(path));
        if (path.startsWith("/share/promotion/")) return sharePromotion(idFromPath(path));
        switch (path) {
            case "/user/sendsms": return sendSms(p);
            case "/user/joinin": return joinIn(p);
            case "/user/third_party/login": return thirdPartyLogin(p);
            case "/user/mobile/bind": return bindMobile(p);
            case "/user/refresh": return refresh(p);
            case "/user/get": return userInfo(requireUser(p));
            case "/user/update": return updateUser(p);
            case "/user/mobile/update": return changeMobile(p);
            case "/user/logout": return logout(p);
            case "/user/usercard/add": return addCard(p);
            case "/user/usercard/get": return getCard(p);
            case "/user/bankcard/add": return addBank(p);
            case "/user/bankcard/del": return delBank(p);
            case "/aupload/token": return uploadToken(p);
            case "/config/global": return state.config;
            case "/city/list": return cityList();
            case "/car/index": return carIndex(p);
            case "/car/list": return carList(p);
            case "/car/promotion/list": return page(promotionsOf(city(p)), intP(p, "page", 1), intP(p, "limit", 20));
            case "/car/discovery/list": return page(discoveriesOf(city(p)), intP(p, "page", 1), intP(p, "limit", 20));
            case "/car/detail": return carDetail(p);
            case "/car/recommend": return recommend(p);
            case "/car/promotion/detail": return promotionJson(findPromotion(intP(p, "id", 0)));
            case "/order/booking": return booking(p);
            case "/order/list": return orderList(p);
            case "/order/detail": return ownOrder(requireUser(p), longP(p, "id", 0));
            case "/order/pay": return pay(p);
            default: throw new ApiError(NOT_FOUND, "接口不存在: " + path);
        }
    }

    // ------------------------------------------------------------------ user and session (3.1)

    private Object sendSms(Map<String, String> p) {
        String mobile = mobileP(p, "mobile");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.expires = System.currentTimeMillis() + 10 * MIN;
        smsCodes.put(mobile, s);
        lastSms.put(mobile, s.code);
        System.out.println("SMS code for " + mobile + ": " + s.code);
        System.out.flush();
        return null;
    }

    /** Checks a code without using it up; 5 wrong tries drop the code (api.md 1.8). */
    private void checkCode(String mobile, String code) {
        Sms s = smsCodes.get(mobile);
        if (s == null || s.expires < System.currentTimeMillis()) throw new ApiError(BAD_CODE, "INVALID_INPUT:VERIFY_CODE_INVALID");
        if (!s.code.equals(code)) {
            if (++s.failures >= 5) {
                smsCodes.remove(mobile);
                throw new ApiError(BAD_CODE, "INVALID_INPUT:EXCEED_VERIFY_CODE_INVALID_NUM");
            }
            throw new ApiError(BAD_CODE, "INVALID_INPUT:VERIFY_CODE_INVALID");
        }
    }

    private Object joinIn(Map<String, String> p) {
        String mobile = mobileP(p, "mobile");
        checkCode(mobile, req(p, "smscode"));
        smsCodes.remove(mobile);
        User u = userByMobile(mobile);
        if (u == null) u = newUser(mobile, null);
        return loginJson(openSession(u), u);
    }

    private Object thirdPartyLogin(Map<String, String> p) {
        if (intP(p, "provider", 0) != 1) throw new ApiError(BAD_PARAM, "不支持的登录方式");
        String openId = req(p, "code"); // no WeChat OAuth service here: the code names the account
        for (User u : state.users)
            if (openId.equals(u.wxOpenId) && !empty(u.mobile)) return loginJson(openSession(u), u);
        Pending pending = new Pending();
        pending.openId = openId;
        pending.expires = System.currentTimeMillis() + 30 * MIN;
        String key = hex(16);
        pendingLogins.put(key, pending);
        JsonObject d = new JsonObject();
        d.addProperty("key", key);
        throw new ApiError(BIND_MOBILE, "请绑定手机号", d);
    }

    private Object bindMobile(Map<String, String> p) {
        String mobile = mobileP(p, "mobile"), key = p.get("key");
        String code = req(p, "smscode");
        User owner = userByMobile(mobile);
        if (empty(key)) {
            User u = requireUser(p);
            if (owner != null && owner != u) throw new ApiError(MOBILE_TAKEN, "该手机号已被其他账号使用");
            checkCode(mobile, code);
            smsCodes.remove(mobile);
            u.mobile = mobile;
            return loginJson(session(p.get("token")), u);
        }
        Pending pending = pendingLogins.get(key);
        if (pending == null || pending.expires < System.currentTimeMillis()) throw new ApiError(BAD_PARAM, "授权已失效，请重新登录");
        if (owner != null && !empty(owner.wxOpenId) && !owner.wxOpenId.equals(pending.openId))
            throw new ApiError(MOBILE_TAKEN, "该手机号已绑定其他微信账号");
        checkCode(mobile, code);
        smsCodes.remove(mobile);
        pendingLogins.remove(key);
        User u = owner != null ? owner : newUser(mobile, pending.openId);
        u.wxOpenId = pending.openId;
        return loginJson(openSession(u), u);
    }

    private Object refresh(Map<String, String> p) {
        String rt = req(p, "refreshToken");
        long now = System.currentTimeMillis();
        for (Session s : state.sessions) {
            if (rt.equals(s.refreshToken) && s.refreshExpiresIn > now) {
                state.sessions.remove(s);
                User u = userById(s.uid);
                return loginJson(openSession(u), u);
            }
        }
        throw new ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
    }

    private Object updateUser(Map<String, String> p) {
        User u = requireUser(p);
        if (p.containsKey("name")) u.name = p.get("name").trim();
        if (p.containsKey("birthday")) u.birthday = longP(p, "birthday", 0);
        if (p.containsKey("wxNo")) u.wxNo = p.get("wxNo").trim();
        if (p.containsKey("commonAddr")) u.commonAddr = p.get("commonAddr").trim();
        if (p.containsKey("gender")) u.gender = intP(p, "gender", 0);
        if (p.containsKey("avatar")) u.avatar = req(p, "avatar");
        return null;
    }

    private Object changeMobile(Map<String, String> p) {
        User u = requireUser(p);
        String oldMobile = mobileP(p, "mobile"), newMobile = mobileP(p, "mobile1");
        if (!oldMobile.equals(u.mobile)) throw new ApiError(BAD_PARAM, "原手机号不正确");
        if (newMobile.equals(oldMobile)) throw new ApiError(BAD_PARAM, "新手机号与原手机号相同");
        if (userByMobile(newMobile) != null) throw new ApiError(MOBILE_TAKEN, "该手机号已被其他账号使用");
        checkCode(oldMobile, req(p, "smscode"));
        checkCode(newMobile, req(p, "smscode1"));
        smsCodes.remove(oldMobile);
        smsCodes.remove(newMobile);
        u.mobile = newMobile;
        return null;
    }

    private Object logout(Map<String, String> p) {
        Session s = session(p.get("token"));
        if (s == null) throw new ApiError(LOGGED_OUT, "登录状态已失效");
        state.sessions.remove(s);
        return null;
    }

    private User newUser(String mobile, String openId) {
        User u = new User();
        u.uid = nextUid++; u.mobile = mobile; u.wxOpenId = openId;
        u.name = ""; u.avatar = ""; u.wxNo = ""; u.commonAddr = "";
        u.cards = new HashMap<>();
        state.users.add(u);
        return u;
    }

    private Session openSession(User u) {
        Session s = new Session();
        long now = System.currentTimeMillis();
        s.uid = u.uid; s.token = hex(20); s.refreshToken = hex(20);
        s.accessExpiresIn = now + 30 * DAY; s.refreshExpiresIn = now + 90 * DAY;
        state.sessions.add(s);
        return s;
    }

    /** A live session (access not expired) for the token, or null. */
    private Session session(String token) {
        if (empty(token)) return null;
        long now = System.currentTimeMillis();
        for (Session s : state.sessions) if (token.equals(s.token) && s.accessExpiresIn > now) return s;
        return null;
    }

    private User requireUser(Map<String, String> p) {
        Session s = session(p.get("token"));
        User u = s == null ? null : userById(s.uid);
        if (u == null) throw new ApiError(TOKEN_EXPIRED, "登录已过期，请重新登录");
        return u;
    }

    private JsonObject loginJson(Session s, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", s.token);
        o.addProperty("uid", u.uid);
        o.add("info", userInfo(u));
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("accessExpiresIn", s.accessExpiresIn);
        o.addProperty("refreshExpiresIn", s.refreshExpiresIn);
        return o;
    }

    /** UserInfoEntity (api.md 4.3). */
    private JsonObject userInfo(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        o.remove("wxOpenId");
        o.remove("cards");
        o.addProperty("verifyStatus", idComplete(u) ? 1 : 0);
        return o;
    }

    /** Both documents (identity card and driving licence) approved. */
    private boolean idComplete(User u) {
        if (u.cards == null) return false;
        for (String t : new String[]{"1", "2"}) if (u.cards.get(t) == null || u.cards.get(t).status != 2) return false;
        return true;
    }

    // ------------------------------------------------------------------ ID documents, bank card (3.5)

    private Object addCard(Map<String, String> p) {
        User u = requireUser(p);
        int type = cardType(p);
        IdCard old = u.cards.get(String.valueOf(type));
        if (old != null && old.status == 1) throw new ApiError(NOT_ALLOWED, "证件正在审核中，请耐心等待");
        if (old != null && old.status == 2) throw new ApiError(NOT_ALLOWED, "证件已认证");
        IdCard c = new IdCard();
        c.status = 1; c.auditComment = "";
        c.name = req(p, "name").trim();
        c.cardNo = req(p, "cardNo").replaceAll("\\s", "");
        c.frontImage = req(p, "frontImage");
        c.backImage = req(p, "backImage");
        if (c.name.isEmpty() || c.cardNo.isEmpty()) throw new ApiError(BAD_PARAM, "请填写姓名和证件号码");
        u.cards.put(String.valueOf(type), c);
        return null;
    }

    private Object getCard(Map<String, String> p) {
        User u = requireUser(p);
        IdCard c = u.cards.get(String.valueOf(cardType(p)));
        if (c != null) return c;
        JsonObject none = new JsonObject();
        none.addProperty("status", 0);
        return none;
    }

    private int cardType(Map<String, String> p) {
        int t = intP(p, "cardType", 0);
        if (t != 1 && t != 2) throw new ApiError(BAD_PARAM, "证件类型错误");
        return t;
    }

    private Object addBank(Map<String, String> p) {
        User u = requireUser(p);
        if (u.bankCard != null) throw new ApiError(NOT_ALLOWED, "已绑定银行卡，请先解绑");
        Bank b = new Bank();
        b.name = req(p, "name").trim(); b.bank = req(p, "bank").trim(); b.bankAddr = req(p, "bankAddr").trim();
        b.cardNo = req(p, "cardNo").replaceAll("\\s", "");
        if (!b.cardNo.matches("\\d{12,19}")) throw new ApiError(BAD_PARAM, "银行卡号不正确");
        u.bankCard = b;
        return null;
    }

    private Object delBank(Map<String, String> p) {
        User u = requireUser(p);
        if (u.bankCard == null) throw new ApiError(NOT_FOUND, "未绑定银行卡");
        u.bankCard = null;
        return null;
    }

    // ------------------------------------------------------------------ upload (section 8) and object store

    private Object uploadToken(Map<String, String> p) {
        JsonObject o = new JsonObject();
        if (session(p.get("token")) == null) {
            o.addProperty("StatusCode", "401");
            o.addProperty("ErrorMessage", "登录已过期，请重新登录");
            return o;
        }
        Credential c = new Credential();
        c.secret = hex(15); c.securityToken = "CAIS" + hex(48);
        c.expires = System.currentTimeMillis() + HOUR;
        String id = "STS." + hex(12);
        credentials.put(id, c);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("StatusCode", "200");
        o.addProperty("AccessKeyId", id);
        o.addProperty("AccessKeySecret", c.secret);
        o.addProperty("SecurityToken", c.securityToken);
        o.addProperty("Expiration", iso.format(new Date(c.expires)));
        return o;
    }

    /** OSS PutObject: "Authorization: OSS <AccessKeyId>:<signature>" with the STS security token. */
    private void putObject(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        Credential c = null;
        if (auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4)
            synchronized (this) { c = credentials.get(auth.substring(4, auth.indexOf(':'))); }
        // Real OSS also checks the signature after the colon, an HMAC-SHA1 of the request made
        // with the AccessKeySecret. This stub accepts any signature as long as the key id is
        // known, unexpired and paired with its security token.
        if (c == null || c.expires < System.currentTimeMillis() || !c.securityToken.equals(token)) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The OSS Access Key Id or security token is invalid or expired.</Message></Error>";
            send(ex, 403, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        StoredObject o = new StoredObject();
        o.data = body;
        o.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        synchronized (this) { objects.put(path, o); }
        ex.getResponseHeaders().set("ETag", "\"" + md5Hex(body).toUpperCase(Locale.ROOT) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", hex(12).toUpperCase(Locale.ROOT));
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        send(ex, 200, null, new byte[0]);
    }

    private void getObject(HttpExchange ex, String path) throws IOException {
        StoredObject o;
        synchronized (this) { o = objects.get(path); }
        if (o != null) {
            send(ex, 200, o.contentType == null ? "application/octet-stream" : o.contentType, o.data);
        } else if (path.startsWith("/static/") && path.endsWith(".html")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                    + name + "</h3></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/static/") && path.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) {
            send(ex, 200, "image/png", placeholder(path));
        } else {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 320x200 PNG in a colour taken from the path, so each seeded image is distinct. */
    private synchronized byte[] placeholder(String path) throws IOException {
        byte[] png = placeholders.get(path);
        if (png != null) return png;
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        int h = path.hashCode();
        g.setColor(new java.awt.Color(0x60 + (h & 0x7f), 0x60 + ((h >> 8) & 0x7f), 0x60 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 320, 200);
        g.setColor(java.awt.Color.WHITE);
        g.fillRoundRect(110, 60, 100, 80, 16, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        placeholders.put(path, png = out.toByteArray());
        return png;
    }

    // ------------------------------------------------------------------ config, cities, cars (3.2, 3.3)

    private Object cityList() {
        JsonObject o = new JsonObject();
        o.addProperty("limit", state.cities.size());
        o.addProperty("last", 0);
        o.addProperty("end", true);
        o.add("list", gson.toJsonTree(state.cities));
        JsonArray hot = new JsonArray();
        for (int id : state.hotCityIds) {
            City c = cityById(id);
            if (c == null) continue;
            JsonObject h = gson.toJsonTree(c).getAsJsonObject();
            h.remove("subList");
            hot.add(h);
        }
        o.add("hotList", hot);
        return o;
    }

    /** The `city` common param as a top-level (station) city id; a sub-city counts as its parent. */
    private int city(Map<String, String> p) {
        int id = intP(p, "city", 1);
        City c = cityById(id);
        return c != null && c.parentId > 0 ? c.parentId : id;
    }

    private City cityById(int id) {
        for (City c : state.cities) {
            if (c.id == id) return c;
            if (c.subList != null) for (City s : c.subList) if (s.id == id) return s;
        }
        return null;
    }

    private Object carIndex(Map<String, String> p) {
        int city = city(p);
        JsonObject o = new JsonObject();
        o.add("promotionResult", page(promotionsOf(city), 1, 20));
        o.add("carResult", carPage(city, 0, 1, 20));
        o.add("discoveryResult", page(discoveriesOf(city), 1, 20));
        return o;
    }

    private Object carList(Map<String, String> p) {
        return carPage(city(p), intP(p, "brand", 0), intP(p, "page", 1), intP(p, "limit", 20));
    }

    /** HttpHomeCarResult: the city's cars (status < 0 included: the app drops them), brands and buttons. */
    private JsonObject carPage(int city, int brand, int page, int limit) {
        List<Object> cars = new ArrayList<>();
        List<Brand> brands = new ArrayList<>();
        for (Car c : state.cars) if (c.city == city && (brand <= 0 || c.brandId == brand)) cars.add(c);
        for (Brand b : state.brands)
            for (Car c : state.cars) if (c.city == city && c.brandId == b.id && c.status >= 0) { brands.add(b); break; }
        JsonObject o = page(cars, page, limit);
        o.add("brandList", gson.toJsonTree(brands));
        o.add("buttons", gson.toJsonTree(state.buttons));
        return o;
    }

    /** A page of a paged list (limit, last = page number, end, list); page is 1-based. */
    private JsonObject page(List<?> all, int page, int limit) {
        page = Math.max(page, 1);
        limit = limit <= 0 ? 20 : Math.min(limit, 100);
        int from = Math.min((page - 1) * limit, all.size()), to = Math.min(from + limit, all.size());
        JsonObject o = new JsonObject();
        o.addProperty("limit", limit);
        o.addProperty("last", page);
        o.addProperty("end", to >= all.size());
        o.add("list", gson.toJsonTree(all.subList(from, to)));
        return o;
    }

    /** The city's promotions, active (status 1) first. */
    private List<Object> promotionsOf(int city) {
        List<Promotion> ps = new ArrayList<>();
        for (Promotion pr : state.promotions) { Car c = carById(pr.carId); if (c != null && c.city == city) ps.add(pr); }
        ps.sort(Comparator.comparingInt((Promotion pr) -> pr.status == 1 ? 0 : 1).thenComparingInt(pr -> pr.id));
        List<Object> out = new ArrayList<>();
        for (Promotion pr : ps) out.add(promotionJson(pr));
        return out;
    }

    private List<Object> discoveriesOf(int city) {
        List<Object> out = new ArrayList<>();
        for (Discovery d : state.discoveries) if (d.city == city) out.add(d);
        return out;
    }

    private Object carDetail(Map<String, String> p) {
        Car c = carById(intP(p, "id", 0));
        if (c == null) throw new ApiError(NOT_FOUND, "车辆不存在");
        return c;
    }

    /** Other bookable cars of the same city: same brand first, then the closest daily price; at most 4. */
    private Object recommend(Map<String, String> p) {
        Car car = carById(intP(p, "carId", 0));
        if (car == null) throw new ApiError(NOT_FOUND, "车辆不存在");
        List<Car> out = new ArrayList<>();
        for (Car c : state.cars) if (c.city == car.city && c.id != car.id && c.status >= 0) out.add(c);
        out.sort(Comparator.comparingInt((Car c) -> c.brandId == car.brandId ? 0 : 1)
                .thenComparingDouble(c -> Math.abs(c.vip1Price - car.vip1Price)).thenComparingInt(c -> c.id));
        return out.subList(0, Math.min(4, out.size()));
    }

    /** HomeCarPromotionEntity: the car's fields, overridden by the promotion's own. */
    private JsonObject promotionJson(Promotion pr) {
        Car c = carById(pr.carId);
        JsonObject o = c == null ? new JsonObject() : gson.toJsonTree(c).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(pr).getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("id", pr.id);
        return o;
    }

    private Promotion findPromotion(int id) {
        for (Promotion pr : state.promotions) if (pr.id == id) return pr;
        throw new ApiError(NOT_FOUND, "特惠不存在");
    }

    private Car carById(long id) {
        for (Car c : state.cars) if (c.id == id) return c;
        return null;
    }

    // ------------------------------------------------------------------ share (9.1)

    private Object shareCar(int id) {
        Car c = carById(id);
        if (c == null) throw new ApiError(NOT_FOUND, "车辆不存在");
        City city = cityById(c.city);
        return share(base + "/static/h5/share-car-" + id + ".html", c.brandName + " " + c.name,
                (city == null ? "" : city.name + " ") + "日租 ¥" + money(c.vip1Price) + " 起，" + c.years + " " + c.color + " " + c.model,
                first(c.images, c.iconUrl));
    }

    private Object sharePromotion(int id) {
        Promotion pr = findPromotion(id);
        JsonObject o = promotionJson(pr);
        return share(base + "/static/h5/share-promotion-" + id + ".html", pr.title,
                o.get("brandName").getAsString() + " " + o.get("name").getAsString() + "，" + pr.days + " 天仅 ¥"
                        + money(o.get("promotionPrice").getAsDouble()) + (pr.status == 1 ? "" : "（已结束）"),
                first(pr.images, o.has("iconUrl") ? o.get("iconUrl").getAsString() : ""));
    }

    private JsonObject share(String url, String title, String comment, String logo) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("title", title);
        o.addProperty("comment", comment);
        o.addProperty("logo", logo);
        return o;
    }

    // ------------------------------------------------------------------ orders (3.4, section 6, 7)
    // States: 0 待支付, 1 预定中, 2 审核中(未出行), 3 已审核(未出行), 4 正在送车, 5 出行中, 6 已到期/待还车,
    // 7 已还车/退押金中 (refundStatus 0..4), 8 已完成, -1 已关闭.

    private Object booking(Map<String, String> p) {
        User u = requireUser(p);
        if (!idComplete(u)) throw new ApiError(ID_INCOMPLETE, "证件信息不完整");
        int type = intP(p, "type", 1), id = intP(p, "id", 0);
        Promotion pr = null;
        Car car;
        if (type == 2) {
            pr = findPromotion(id);
            if (pr.status != 1) throw new ApiError(NOT_ALLOWED, "该车特惠已结束");
            car = carById(pr.carId);
        } else if (type == 1) {
            car = carById(id);
        } else throw new ApiError(BAD_PARAM, "订单类型错误");
        if (car == null || car.status < 0) throw new ApiError(NOT_FOUND, "车辆不存在或已下架");
        long now = System.currentTimeMillis(), start = longP(p, "startTime", 0), end = longP(p, "endTime", 0);
        if (start < now) throw new ApiError(BAD_PARAM, "取车时间不能早于当前时间");
        int days;
        if (pr != null) {
            days = pr.days;
            end = start + days * DAY;
        } else {
            if (end <= start) throw new ApiError(BAD_PARAM, "还车时间必须晚于取车时间");
            days = (int) ((end - start + DAY - 1) / DAY);
        }
        int getType = intP(p, "getType", 1), returnType = intP(p, "returnType", 0);
        if ((getType != 0 && getType != 1) || (returnType != 0 && returnType != 1)) throw new ApiError(BAD_PARAM, "取还车方式错误");
        Order o = new Order();
        o.id = nextOrderId++; o.uid = u.uid; o.type = type; o.carId = car.id; o.promotionId = pr == null ? 0 : pr.id;
        o.city = city(p); o.status = 0; o.createTime = o.updateTime = o.bookingTime = now;
        o.orderNo = fmt("yyyyMMddHHmmss", now) + o.id;
        o.title = pr != null ? pr.title : car.brandName + " " + car.name;
        o.brandName = car.brandName; o.model = car.model; o.name = car.name; o.images = car.images;
        o.driverName = u.name; o.mobile = u.mobile;
        o.startTime = start; o.endTime = end; o.days = days;
        o.startAddress = req(p, "startAddress"); o.returnAddress = req(p, "returnAddress");
        o.getType = getType; o.returnType = returnType;
        o.rentUnitPrice = car.vip1Price;
        o.rentMoney = pr != null ? or(pr.promotionPrice, car.vip1Price * days) : car.vip1Price * days;
        o.depositMoney = pr != null ? or(pr.depositMoney, car.depositMoney) : car.depositMoney;
        o.violationMoney = pr != null ? or(pr.violationMoney, car.violationMoney) : car.violationMoney;
        o.frontMoney = pr != null ? or(pr.frontMoney, car.frontMoney) : car.frontMoney;
        o.totalMoney = o.showMoney = o.rentMoney + o.depositMoney + o.violationMoney;
        o.otherComment = ""; o.auditComment = ""; o.stopComment = "";
        HistoryCar h = new HistoryCar();
        h.type = type; h.days = days; h.brandName = car.brandName; h.name = car.name; h.title = o.title;
        h.images = car.images; h.current = true;
        o.carHistorys = new ArrayList<>(Arrays.asList(h));
        o.standbyCarList = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(p.getOrDefault("standbyCars", ""));
        while (m.find()) {
            Car c = carById(Long.parseLong(m.group()));
            if (c == null || c.status < 0 || c.id == car.id) throw new ApiError(BAD_PARAM, "备选车辆不存在: " + m.group());
            StandbyCar s = new StandbyCar();
            s.id = c.id; s.brandName = c.brandName; s.name = c.name; s.rent = c.vip1Price; s.images = c.images;
            o.standbyCarList.add(s);
        }
        state.orders.add(o);
        return o;
    }

    /** The token's user's orders, newest first; `last` is the id of the previous page's last order. */
    private Object orderList(Map<String, String> p) {
        User u = requireUser(p);
        long last = longP(p, "last", 0);
        int limit = intP(p, "limit", 20);
        limit = limit <= 0 ? 20 : Math.min(limit, 100);
        List<Order> mine = new ArrayList<>();
        for (Order o : state.orders) if (o.uid == u.uid && (last <= 0 || o.id < last)) mine.add(o);
        mine.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        List<Order> pageList = mine.subList(0, Math.min(limit, mine.size()));
        JsonObject r = new JsonObject();
        r.addProperty("limit", limit);
        r.addProperty("last", pageList.isEmpty() ? 0 : pageList.get(pageList.size() - 1).id);
        r.addProperty("end", pageList.size() >= mine.size());
        r.add("list", gson.toJsonTree(pageList));
        return r;
    }

    private Order ownOrder(User u, long id) {
        Order o = findOrder(id);
        if (o == null || o.uid != u.uid) throw new ApiError(NOT_FOUND, "订单不存在");
        return o;
    }

    private Order findOrder(long id) {
        for (Order o : state.orders) if (o.id == id) return o;
        return null;
    }

    /** Starts paying the front money; the order stays unpaid until the provider reports (notifyPaid). */
    private Object pay(Map<String, String> p) {
        Order o = ownOrder(requireUser(p), longP(p, "id", 0));
        int payType = intP(p, "payType", 0);
        if (payType != 5 && payType != 6) throw new ApiError(BAD_PARAM, "不支持的支付方式");
        if (o.status != 0) throw new ApiError(NOT_ALLOWED, "订单当前状态无需支付");
        long now = System.currentTimeMillis();
        Payment pay = new Payment();
        pay.orderId = o.id; pay.payType = payType; pay.amount = o.frontMoney; pay.time = now;
        String info;
        if (payType == 5) {
            pay.tradeNo = o.orderNo + "-" + (state.payments.size() + 1);
            info = alipayOrderString(o, pay.tradeNo, now);
        } else {
            pay.tradeNo = "wx" + fmt("yyyyMMddHHmmss", now) + hex(8);
            // The prepayid handed to wxPayInfo is this server's own trade number, whereas WeChat
            // Pay issues the prepay id from its unified order call.
            info = wxPayInfo(pay.tradeNo, now);
        }
        state.payments.add(pay);
        JsonObject d = new JsonObject();
        d.addProperty("callPayInfo", info);
        return d;
    }

    /** The Alipay app-pay order string: sorted, URL-encoded params signed with SHA256withRSA. */
    private String alipayOrderString(Order o, String tradeNo, long now) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", o.frontMoney));
        biz.addProperty("subject", o.title + " 定金");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", gson.toJson(biz));
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", fmt("yyyy-MM-dd HH:mm:ss", now));
        params.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (plain.length() > 0) { plain.append('&'); encoded.append('&'); }
            plain.append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        try {
            // Alipay verifies the sign against the public key the merchant registered with it.
            // This key pair is generated once per server run and registered nowhere, so only the
            // layout of the order string matches a real one.
            if (alipayKey == null) {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                alipayKey = g.generateKeyPair();
            }
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(alipayKey.getPrivate());
            s.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            return encoded + "&sign=" + enc(Base64.getEncoder().encodeToString(s.sign()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat app-pay fields as JSON text, signed with MD5 over the sorted fields and the API key. */
    private String wxPayInfo(String prepayId, long now) {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", WX_APP_ID);
        f.put("noncestr", hex(16));
        f.put("package", "Sign=WXPay");
        f.put("partnerid", WX_MCH_ID);
        f.put("prepayid", prepayId);
        f.put("timestamp", String.valueOf(now / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(WX_API_KEY);
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) o.addProperty(e.getKey(), e.getValue());
        o.addProperty("sign", md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT));
        return gson.toJson(o);
    }

    // ------------------------------------------------------------------ helpers

    private User userByMobile(String mobile) {
        for (User u : state.users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User userById(long uid) {
        for (User u : state.users) if (u.uid == uid) return u;
        return null;
    }

    private static JsonObject envelope(int c, String m) {
        JsonObject r = new JsonObject();
        r.addProperty("c", c);
        r.addProperty("m", m);
        return r;
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数: " + name);
        return v;
    }

    private static String mobileP(Map<String, String> p, String name) {
        String v = req(p, name).replace(" ", "");
        if (!MOBILE.matcher(v).matches()) throw new ApiError(BAD_PARAM, "手机号码格式不正确");
        return v;
    }

    private static int intP(Map<String, String> p, String name, int def) { return (int) longP(p, name, def); }

    private static long longP(Map<String, String> p, String name, long def) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) return def;
        try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) { throw new ApiError(BAD_PARAM, "参数错误: " + name); }
    }

    private static int idFromPath(String path) {
        try { return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)); }
        catch (NumberFormatException e) { throw new ApiError(BAD_PARAM, "参数错误: id"); }
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static double or(Double v, double def) { return v != null ? v : def; }

    private static String first(List<String> l, String def) { return l != null && !l.isEmpty() ? l.get(0) : def; }

    private static String money(double v) { return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    /** Date text in China time, as the backend shows it. */
    private static String fmt(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(time));
    }

    private static String enc(String s) {
        try { return URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.putIfAbsent(k, v);
        }
    }

    /** Replaces seed strings "now", "now-3d", "now+2h+30m" with epoch milliseconds. */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                Long t = time(m.getValue(), now);
                if (t != null) m.setValue(new JsonPrimitive(t)); else resolveTimes(m.getValue(), now);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Long t = time(a.get(i), now);
                if (t != null) a.set(i, new JsonPrimitive(t)); else resolveTimes(a.get(i), now);
            }
        }
    }

    private static Long time(JsonElement e, long now) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return null;
        Matcher m = NOW.matcher(e.getAsString());
        if (!m.matches()) return null;
        long t = now;
        Matcher o = OFFSET.matcher(m.group(1));
        while (o.find()) {
            long unit = o.group(3).equals("d") ? DAY : o.group(3).equals("h") ? HOUR : o.group(3).equals("m") ? MIN : 1000L;
            t += (o.group(1).equals("-") ? -1 : 1) * Long.parseLong(o.group(2)) * unit;
        }
        return t;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
