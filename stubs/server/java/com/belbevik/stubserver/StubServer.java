// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1:18080 serving the paths of
 * the app's Retrofit interfaces (base prefixes /core/, /login/, /dis/ ... see core_common.md)
 * with the app's envelope {"code","data","errmsg","score":{"score","coin"}}.
 * <p>
 * Use: {@code StubServer.start()} (idempotent per JVM), {@code reset()} between tests,
 * {@code getLastSmsCode(phone)} for the code the SMS gateway stand-in "sent", {@code stop()}.
 * Endpoints are registered per module with {@link #route} / {@link #routePrefix}; the modules
 * are listed in the constructor (LoginRoutes, CoreRoutes, AppRoutes, LiveRoutes ...). The live
 * room's WebSocket ({@link LiveSocket}) runs on port + 1.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    /** Envelope codes (code 1 = success, as the app's ResponseCode). */
    public static final int CODE_OK = 1;
    public static final int CODE_FAIL = 0;
    /** No cq-token at all on an endpoint that needs login (ResponseCode.NOT_LOGIN). */
    public static final int CODE_NOT_LOGIN = -1;
    /** Unknown or expired cq-token: the app's BaseRepository clears the stored user. */
    public static final int CODE_LOGIN_EXPIRED = 50005;
    /** "Solve the slide captcha first" (ResponseCode.SLIDE_CODE): the app shows SlideVerifiCode. */
    public static final int CODE_SLIDE = 5;
    /**
     * A rejected request (bad phone, wrong code or password, too many codes ...). Not one of the
     * app's ResponseCode values, so the app's converter raises it as an error and shows errmsg.
     */
    public static final int CODE_REJECTED = 40001;
    /** HTTP status for refreshing a list too often (BaseRepository shows "刷新的太频繁啦"). */
    public static final int HTTP_TOO_FREQUENT = 553;

    /** JVM-wide registry so copies of this class in other class loaders (Robolectric sandboxes) share the port. */
    private static final String REGISTRY_KEY = "com.belbevik.stubserver.registry";

    private static StubServer instance;

    private final int port;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Prefix routes ("METHOD /static"), tried longest first when no exact route matches. */
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final HttpHandler dispatcher = this::dispatch;
    private volatile boolean quiet = Boolean.getBoolean("stubserver.quiet");

    private StubServer(int port) {
        this.port = port;
        // modules: each adds its routes; later modules are added here
        new LoginRoutes().register(this);
        new CoreRoutes().register(this);
        new CaptchaRoutes().register(this);
        new StaticRoutes().register(this);
        new AppRoutes().register(this);
        new ArticleRoutes().register(this);
        new CommentRoutes().register(this);
        new UserRoutes().register(this);
        new LiveRoutes().register(this);
        new TvRoutes().register(this);
        new PoliticsRoutes().register(this);
        new OthersRoutes().register(this);
        new SubscribeRoutes().register(this);
        new VolunteerRoutes().register(this);
        new ShopRoutes().register(this);
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts the server on 127.0.0.1:18080, or returns the one already running. */
    public static StubServer start() {
        return start(DEFAULT_PORT);
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running on that port. */
    @SuppressWarnings("unchecked")
    public static StubServer start(int port) {
        Object lock = System.getProperties();
        synchronized (lock) {
            if (instance != null && instance.port != port) {
                throw new IllegalStateException("stub server already runs on port " + instance.port);
            }
            Map<Integer, Object[]> registry = registry();
            Object[] entry = registry.get(port);
            if (entry == null) {
                AtomicReference<HttpHandler> current = new AtomicReference<>();
                HttpServer http = createHttpServer(port, current);
                entry = new Object[]{http, current};
                registry.put(port, entry);
            }
            if (instance == null) {
                instance = new StubServer(port);
                System.out.println("[stub-server] serving http://127.0.0.1:" + port + "/ (seed " + Store.findSeedFile().getAbsolutePath() + ")");
            }
            // the copy of this class that started last answers the requests
            ((AtomicReference<HttpHandler>) entry[1]).set(instance.dispatcher);
            // the live room's WebSocket on port + 1 (com.sun's HttpServer cannot upgrade a connection)
            LiveSocket.start(port + 1);
            return instance;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object[]> registry() {
        Map<Object, Object> props = System.getProperties();
        Object r = props.get(REGISTRY_KEY);
        if (r == null) {
            r = new ConcurrentHashMap<Integer, Object[]>();
            props.put(REGISTRY_KEY, r);
        }
        return (Map<Integer, Object[]>) r;
    }

    private static HttpServer createHttpServer(int port, AtomicReference<HttpHandler> current) {
        final HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot bind 127.0.0.1:" + port, e);
        }
        AtomicInteger n = new AtomicInteger();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", exchange -> {
            HttpHandler h = current.get();
            if (h == null) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            } else {
                h.handle(exchange);
            }
        });
        // started from a daemon thread so that the dispatcher thread is a daemon too and never keeps the JVM alive
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return http;
    }

    /** Stops the HTTP server (for every copy of this class in the JVM); state is dropped. */
    public void stop() {
        Object lock = System.getProperties();
        synchronized (lock) {
            Object[] entry = registry().remove(port);
            LiveSocket.stop(port + 1);
            if (entry != null) {
                HttpServer http = (HttpServer) entry[0];
                http.stop(0);
                if (http.getExecutor() instanceof ExecutorService) {
                    ((ExecutorService) http.getExecutor()).shutdownNow();
                }
            }
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Reloads the seed data and clears all stored state (tests). */
    public void reset() {
        store.reset();
    }

    /** The last SMS code the gateway stand-in "sent" to this phone, or null. */
    public String getLastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /**
     * The answer of a slide puzzle: the gap's left edge in the background's pixels (the x the app
     * posts), for the encryptData the puzzle came with; -1 for an unknown id (tests).
     */
    public int captchaAnswer(String encryptData) {
        Store.SlidePuzzle p = store.slidePuzzle(encryptData);
        return p == null ? -1 : p.getX();
    }

    /** Whether a slide ticket was issued and then used up by an SMS code request (tests). */
    public boolean isCaptchaTicketUsed(String ticket) {
        return store.isSlideTicketUsed(ticket);
    }

    public Store getStore() {
        return store;
    }

    public int getPort() {
        return port;
    }

    /** Moves the server clock forward (tests: code/token expiry, daily awards). */
    public void advanceClock(long millis) {
        store.advanceClock(millis);
    }

    /** A password in the AES form the app's EncryptUtil.aesPassword sends, for the given orgid header (tests). */
    public String encryptPassword(String orgId, String plain) {
        return LoginRoutes.encryptPassword(store, orgId, plain);
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    /** "http://127.0.0.1:&lt;port&gt;" of the running server (default port when none runs). */
    public static String baseUrl() {
        StubServer s = instance;
        return "http://127.0.0.1:" + (s == null ? DEFAULT_PORT : s.port);
    }

    /** Runs the server until the process is killed: {@code java ... com.belbevik.stubserver.StubServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing

    /**
     * Adds an endpoint. method is GET/POST/PUT/DELETE (or "*" for any); path is the full path
     * after the host, e.g. "/core/app/article/topnav" (double and trailing slashes do not matter).
     * A later route for the same method and path replaces the earlier one.
     */
    public StubServer route(String method, String path, Handler handler) {
        routes.put(method.toUpperCase() + " " + normalisePath(path), handler);
        return this;
    }

    /**
     * Adds an endpoint for every path under a prefix, e.g. "/static" answers "/static/a/b.png".
     * Exact routes win; among prefixes the longest matching one answers.
     */
    public StubServer routePrefix(String method, String prefix, Handler handler) {
        prefixRoutes.put(method.toUpperCase() + " " + normalisePath(prefix), handler);
        return this;
    }

    private Handler findPrefixRoute(String method, String path) {
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            int sp = e.getKey().indexOf(' ');
            String m = e.getKey().substring(0, sp);
            String prefix = e.getKey().substring(sp + 1);
            if (!m.equals(method) && !m.equals("*")) {
                continue;
            }
            boolean under = path.equals(prefix) || path.startsWith(prefix.endsWith("/") ? prefix : prefix + "/");
            if (under && prefix.length() > bestLen) {
                best = e.getValue();
                bestLen = prefix.length();
            }
        }
        return best;
    }

    /** Collapses repeated slashes and drops a trailing slash: "/dis//comment_page/" -> "/dis/comment_page". */
    public static String normalisePath(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        Request req = null;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            // the raw target: java.net.URI would read "//core//app/..." as a host name
            String target = exchange.getRequestURI().toString();
            if (exchange.getRequestURI().getScheme() != null) {
                target = exchange.getRequestURI().getRawPath()
                        + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            }
            int q = target.indexOf('?');
            String rawPath = q < 0 ? target : target.substring(0, q);
            String rawQuery = q < 0 ? null : target.substring(q + 1);
            req = new Request(exchange.getRequestMethod(), decodePath(rawPath),
                    rawQuery, exchange.getRequestHeaders(), body,
                    exchange.getRemoteAddress() == null ? "" : exchange.getRemoteAddress().getAddress().getHostAddress(),
                    store);
            req.setTarget(target);
            Handler h = routes.get(req.getMethod() + " " + req.getPath());
            if (h == null) {
                h = routes.get("* " + req.getPath());
            }
            if (h == null) {
                h = findPrefixRoute(req.getMethod(), req.getPath());
            }
            if (h == null) {
                System.out.println("[stub-server] no route for " + req.getMethod() + " " + req.getPath());
                response = Response.json(404, envelope(404, JsonNull.INSTANCE, "not found: " + req.getPath(), null));
            } else {
                response = h.handle(req);
                if (response == null) {
                    response = ok(null);
                }
            }
        } catch (Halt halt) {
            response = halt.getResponse();
        } catch (Exception e) {
            System.out.println("[stub-server] error on " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            e.printStackTrace(System.out);
            response = Response.json(500, envelope(500, JsonNull.INSTANCE, String.valueOf(e), null));
        }
        if (!quiet) {
            System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " -> " + response.getStatus());
        }
        try {
            for (Map.Entry<String, String> e : response.getHeaders().entrySet()) {
                exchange.getResponseHeaders().set(e.getKey(), e.getValue());
            }
            byte[] out = response.getBody();
            boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
            exchange.sendResponseHeaders(response.getStatus(), head || out.length == 0 ? -1 : out.length);
            if (!head && out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Percent-decoding of a path ("+" stays "+"). */
    static String decodePath(String raw) {
        if (raw.indexOf('%') < 0) {
            return raw;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < raw.length()) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()
                    && Character.digit(raw.charAt(i + 1), 16) >= 0 && Character.digit(raw.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                int cp = raw.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- envelope helpers

    /** {"code":code,"data":data,"errmsg":errmsg[,"score":{"score","coin"}]}; score only when given. */
    public static JsonObject envelope(int code, Object data, String errmsg, Store.Award award) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", toJson(data));
        o.addProperty("errmsg", errmsg == null ? "" : errmsg);
        if (award != null) {
            JsonObject s = new JsonObject();
            s.addProperty("score", award.score);
            s.addProperty("coin", award.coin);
            o.add("score", s);
        }
        return o;
    }

    /** Success envelope: code 1, data, errmsg "". */
    public static Response ok(Object data) {
        return Response.json(envelope(CODE_OK, data, "", null));
    }

    /** Success envelope with the points awarded (the score object only when something was awarded). */
    public static Response ok(Object data, int score, int coin) {
        Store.Award award = score > 0 || coin > 0 ? new Store.Award(score, coin) : null;
        return Response.json(envelope(CODE_OK, data, "", award));
    }

    /** Success envelope carrying an award result (score object only when it awarded something). */
    public static Response ok(Object data, Store.Award award) {
        return award == null ? ok(data) : ok(data, award.score, award.coin);
    }

    /** Success envelope that always carries the score object (callers that read score.score unconditionally). */
    public static Response okScore(Object data, Store.Award award) {
        return Response.json(envelope(CODE_OK, data, "", award == null ? new Store.Award(0, 0) : award));
    }

    /** Failure envelope with HTTP 200: {"code":code,"data":null,"errmsg":errmsg}. */
    public static Response fail(int code, String errmsg) {
        return Response.json(envelope(code, JsonNull.INSTANCE, errmsg, null));
    }

    /** Gson tree of any value (JsonElement as is, null as JSON null). */
    public static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return Response.GSON.toJsonTree(data);
    }

    // ---------------------------------------------------------------- shared rules

    /**
     * The logged-in user, or a halt: no token -> code -1 "请先登录";
     * unknown/expired token -> code 50005 "登录已过期".
     */
    public static Store.User requireUser(Request req) {
        Store.User u = req.getUser();
        if (u != null) {
            return u;
        }
        if (req.getToken().isEmpty()) {
            throw new Halt(fail(CODE_NOT_LOGIN, "请先登录"));
        }
        throw new Halt(fail(CODE_LOGIN_EXPIRED, "登录已过期"));
    }

    /**
     * Refresh rate limit: a page-1 request of the same list by the same client more than
     * config.refreshLimit.max times within config.refreshLimit.windowSeconds answers HTTP 553.
     */
    public void checkRefresh(Request req, String listKey, int page) {
        if (page > 1) {
            return;
        }
        int max = store.configInt("refreshLimit.max", 5);
        int window = store.configInt("refreshLimit.windowSeconds", 10);
        if (store.overLimit("refresh|" + req.clientKey() + "|" + listKey, max, window * 1000L)) {
            throw new Halt(Response.json(HTTP_TOO_FREQUENT,
                    envelope(HTTP_TOO_FREQUENT, JsonNull.INSTANCE, "刷新的太频繁啦", null)));
        }
    }

    /** One page (1-based) of a list. */
    public static JsonArray page(List<JsonElement> items, int page, int pageSize) {
        JsonArray out = new JsonArray();
        int p = Math.max(page, 1);
        int from = (p - 1) * pageSize;
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** Elements of an array as a list. */
    public static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e);
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON and list helpers

    /** A JSON object from key/value pairs: obj("id", 1, "title", "x", "items", array). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), toJson(kv[i + 1]));
        }
        return o;
    }

    /** A JSON array of the values (JsonElements as they are). */
    public static JsonArray arr(Iterable<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(toJson(v));
        }
        return a;
    }

    /** "data": {"infos": [...]} — the list shape most of the app's lists read. */
    public static JsonObject infos(JsonArray items) {
        return obj("infos", items);
    }

    /** A string field of an object ("" when absent or null; numbers as text). */
    public static String str(JsonObject o, String key) {
        JsonElement el = o == null ? null : o.get(key);
        if (el == null || el.isJsonNull()) {
            return "";
        }
        return el.isJsonPrimitive() ? el.getAsString() : el.toString();
    }

    /** An int field of an object (def when absent or not a number). */
    public static int num(JsonObject o, String key, int def) {
        try {
            String s = str(o, key);
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The objects of a list whose field equals the wanted value; an empty wanted value keeps all. */
    public static List<JsonElement> where(List<JsonElement> items, String field, String want) {
        if (want == null || want.isEmpty()) {
            return items;
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (e.isJsonObject() && want.equals(str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }

    /** The objects whose field contains the keyword (case-insensitive); an empty keyword keeps all. */
    public static List<JsonElement> search(List<JsonElement> items, String field, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return items;
        }
        String k = keyword.trim().toLowerCase();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).toLowerCase().contains(k)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The first object whose field equals the value, or null. */
    public static JsonObject find(Iterable<JsonElement> items, String field, String value) {
        for (JsonElement e : items) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page number of a request: the first of the given parameter names present (1-based, at least 1). */
    public static int pageOf(Request req, String... names) {
        for (String n : names.length == 0 ? new String[]{"page"} : names) {
            String v = req.param(n);
            if (v != null && !v.trim().isEmpty()) {
                try {
                    return Math.max(1, Integer.parseInt(v.trim()));
                } catch (NumberFormatException ignored) {
                    // next name
                }
            }
        }
        return 1;
    }

    /** The page size of a request: the first of the given parameter names present and positive, else def. */
    public static int sizeOf(Request req, int def, String... names) {
        for (String n : names) {
            int v = req.paramInt(n, 0);
            if (v > 0) {
                return Math.min(v, 100);
            }
        }
        return def;
    }

    /** The app's 404-free "no such item": code 0 with a message. */
    public static Response notFound(String what) {
        return fail(CODE_FAIL, what + "不存在");
    }

    /** A required parameter, or a halt with code 40001 "缺少参数 name". */
    public static String required(Request req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Halt(fail(CODE_REJECTED, "缺少参数 " + name));
        }
        return v.trim();
    }
}
