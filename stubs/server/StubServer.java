// Stand-in for the app's own backend server (the service behind app.api2.ApiService): a small
// in-memory HTTP server on 127.0.0.1 that serves the ApiService paths exactly as written, reads
// form-urlencoded POST bodies and answers in the app's envelope {"ret":0,"msg":"...","data":...}.
// All state is kept in memory and computed from the requests; nothing grants VIP, coins or paid
// unlocks by default.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Error codes (ret) of the envelope. */
    static final int RET_OK = 0;
    static final int RET_NOT_LOGGED_IN = 10001;
    static final int RET_BAD_PARAM = 10002;
    static final int RET_SMS_CODE = 10003;
    static final int RET_ACCOUNT = 10004;
    static final int RET_FORBIDDEN = 10005;
    static final int RET_NOT_FOUND = 10006;
    static final int RET_REGISTERED = 11018;
    static final int RET_UNKNOWN_PATH = 404;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint: returns the envelope's data (or a {@link Reply}), or throws {@link ApiError}. */
    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A non-zero ret with its message. */
    static final class ApiError extends Exception {
        final int ret;

        ApiError(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    /** Success data with a message other than the default. */
    static final class Reply {
        final Object data;
        final String msg;

        Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** One request as the handlers see it. */
    final class Request {
        final String path;
        final Map<String, String> params;
        final String token;

        Request(String path, Map<String, String> params, String token) {
            this.path = path;
            this.params = params;
            this.token = token;
        }

        /** The first present value among the given field names, or null. */
        String str(String... names) {
            for (String name : names) {
                String value = params.get(name);
                if (value != null) return value;
            }
            return null;
        }

        /** Like {@link #str} but "" when absent. */
        String text(String... names) {
            String value = str(names);
            return value == null ? "" : value.trim();
        }

        /** A present, non-empty value, or an error naming the field. */
        String required(String label, String... names) throws ApiError {
            String value = str(names);
            if (value == null || value.trim().isEmpty()) throw new ApiError(RET_BAD_PARAM, label);
            return value.trim();
        }

        int integer(int fallback, String... names) {
            return (int) number(fallback, names);
        }

        long number(long fallback, String... names) {
            String value = str(names);
            if (value == null || value.trim().isEmpty()) return fallback;
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(value.trim());
                } catch (NumberFormatException e2) {
                    return fallback;
                }
            }
        }

        /** The user of the request's token header, now their latest activity; "请先登录" when there is none. */
        State.User user() throws ApiError {
            State.User user = state.userByToken(token);
            if (user == null) throw new ApiError(RET_NOT_LOGGED_IN, "请先登录");
            user.lastActive = state.newActivity();
            return user;
        }

        /** The user of the token header, or null. */
        State.User userOrNull() {
            return state.userByToken(token);
        }

        String baseUrl() {
            return StubServer.this.baseUrl();
        }
    }

    /** What the operator sets on the real server; a run may change these before the app asks. */
    public static final class Settings {
        /** Global config: women share to their WeChat moments (ShareActivity entries show). */
        public boolean shareFriendCircle = true;
        /** Global config: the text of the moments-sharing banners. */
        public String shareFriendCircleTxt = "分享到朋友圈，免费领取一天会员";
        /** Global config: 0 a new man enters an invitation code, 1 he pays to join. */
        public int registerPay = 0;
        /** Global config: FeatureToggle's switches by the keys it reads, 1 on; absent ones are off. */
        public final Map<String, Integer> switches = new LinkedHashMap<>();
        /** Offer the play-task games (invite buttons on posts and profiles): 1 on. */
        public int taskGameSwitch = 1;
        /** Coins for a city switch once the free ones are used up; 0 offers no coin switch. */
        public int citySwitchCoins = 990;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    public final Settings settings = new Settings();
    final State state = new State();
    final ObjectStore objects = new ObjectStore();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
        this.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        AccountHandlers.register(this);
        ProfileHandlers.register(this);
        ListHandlers.register(this);
        LoveHandlers.register(this);
        PlazaHandlers.register(this);
        MessageHandlers.register(this);
        OrderHandlers.register(this);
        PlayHandlers.register(this);
        SettingsHandlers.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code this server issued for the mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            return state.lastSmsCode(mobile);
        }
    }

    /**
     * Issues the access code that the carrier's one-tap login SDK would hand the app for this
     * mobile; /p3/eoius/mlrdlj-cdll accepts it once.
     */
    public String issueOneTapCode(String mobile) {
        synchronized (state) {
            return state.issueOneTapCode(mobile);
        }
    }

    /**
     * Marks a payment order paid, as the payment provider's notice would, and applies what it
     * bought. Only a test calls this; false when the trade number is unknown or already paid.
     */
    public boolean markOrderPaid(String tradeNo) {
        synchronized (state) {
            return OrderHandlers.pay(this, state.orders.get(tradeNo));
        }
    }

    /**
     * Publishes a new app release, as the operator's console would: the version check then offers
     * it, and the apk is served from this server. Only a test calls this.
     */
    public void publishRelease(String notes, byte[] apk) {
        synchronized (state) {
            state.releaseApk = "release/app-" + System.currentTimeMillis() + ".apk";
            state.releaseNotes = notes;
            objects.put(state.releaseApk, apk, "application/vnd.android.package-archive");
        }
    }

    /** Copies of the reports (user and post) and feedback the users sent, oldest first. */
    public List<Map<String, String>> reports() {
        synchronized (state) {
            return new ArrayList<>(state.reports);
        }
    }

    public List<Map<String, String>> feedback() {
        synchronized (state) {
            return new ArrayList<>(state.feedback);
        }
    }

    /**
     * The staff review of a real-person verification under review (what the operators would do):
     * passed, or refused with a remark. Only a test calls this; false when none is under review.
     */
    public boolean reviewVerification(String mobile, boolean pass, String remark) {
        synchronized (state) {
            State.User user = state.userByMobile(mobile);
            if (user == null || user.getInt("verifyStatus") != 1) return false;
            user.put("verifyStatus", pass ? 2 : 0);
            user.verifyRemark = pass ? null : remark;
            return true;
        }
    }

    /**
     * The user follows the official account with the QR code the app showed (WeChat's notice).
     * Only a test calls this; false when the app never fetched a QR code for this user.
     */
    public boolean followOfficialAccount(String mobile) {
        synchronized (state) {
            State.User user = state.userByMobile(mobile);
            if (user == null || !user.officialQrIssued) return false;
            user.officialBound = true;
            return true;
        }
    }

    /** The goddess application (declaration) and video path of a user, or null. */
    public String[] goddessApplication(String mobile) {
        synchronized (state) {
            State.User user = state.userByMobile(mobile);
            return user == null || user.goddessApplication == null ? null
                    : new String[]{user.goddessApplication, user.goddessVideo};
        }
    }

    void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The handler registered for a path, or null (for a path two endpoints share). */
    Handler handler(String path) {
        return handlers.get(path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod()) && (path.startsWith("/privacy/") || path.startsWith("/kefu/"))) {
                servePage(exchange, path);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            if (objects.handles(path, exchange.getRequestHeaders().getFirst("Authorization"))) {
                objects.serve(exchange, body);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (contentType != null && contentType.contains("json")) {
                    parseJson(text, params);
                } else {
                    parseForm(text, params);
                }
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            JsonObject envelope = dispatch(path, params, token);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject envelope = envelope(500, "服务器开小差了，请稍后重试", null);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(String path, Map<String, String> params, String token) {
        Handler handler = handlers.get(path);
        if (handler == null) {
            System.err.println("[stub-server] unknown path " + path + " " + params.keySet());
            return envelope(RET_UNKNOWN_PATH, "接口不存在", null);
        }
        Request request = new Request(path, params, token == null || token.trim().isEmpty() ? null : token.trim());
        synchronized (state) {
            try {
                Object result = handler.handle(request);
                if (result instanceof Reply) {
                    Reply reply = (Reply) result;
                    return envelope(RET_OK, reply.msg, reply.data);
                }
                return envelope(RET_OK, "success", result);
            } catch (ApiError e) {
                return envelope(e.ret, e.getMessage(), null);
            }
        }
    }

    private static JsonObject envelope(int ret, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ret", ret);
        envelope.addProperty("msg", msg);
        JsonElement element = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        envelope.add("data", element);
        return envelope;
    }

    private void servePage(HttpExchange exchange, String path) throws IOException {
        String title = path.startsWith("/kefu/") ? "在线客服" : path.endsWith("policy.html") ? "隐私政策" : "用户协议";
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3></body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                into.put(key, value);
            }
        }
    }

    private static void parseJson(String text, Map<String, String> into) {
        try {
            JsonObject object = GSON.fromJson(text, JsonObject.class);
            if (object == null) return;
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                into.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: no fields
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
