// Stand-in for the app's backend: a small HTTP server on a loopback port that answers the app's API,
// data, news, passport, message, SC and H5 addresses from the data set in stubs/backend/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The one server. Each base URL of app.config.ApiConfig is a path prefix of it (see PREFIXES);
 * the routes of each part are registered by ScoreRoutes, NewsRoutes, DataRoutes and AccountRoutes.
 */
public class Backend {

    /** ApiConfig field name -> path prefix on this server. Fields not named here get the bare base. */
    public static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("API_BASE_URL", "/app");
        PREFIXES.put("DATA_BASE_URL", "/data");
        PREFIXES.put("USER_API_BASE_URL", "/data");
        PREFIXES.put("NEWS_BASE_URL", "/news");
        PREFIXES.put("PASSPORT_BASE_URL", "/passport");
        PREFIXES.put("MESSAGE_BASE_URL", "/message");
        PREFIXES.put("SC_BASE_URL", "/sc");
        PREFIXES.put("H5_BASE_URL", "/h5");
        PREFIXES.put("H5_BACKUP_BASE_URL", "/h5");
        // named by BasketballFollowHistoryActivity for /basketball/followEventNum, a DATA path
        PREFIXES.put("API_DOMANIN_BASBALL", "/data");
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** A route answers with a String (plain text), a Reply, or anything else as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    /** Routes that take every path starting with their key (file names, H5 pages, images). */
    static final Map<String, Handler> PREFIX_ROUTES = new LinkedHashMap<>();

    private static HttpServer server;
    private static String baseUrl;
    static boolean quiet = Boolean.getBoolean("backend.quiet");

    public static void route(String path, Handler handler) {
        ROUTES.put(path, handler);
    }

    public static void routePrefix(String prefix, Handler handler) {
        PREFIX_ROUTES.put(prefix, handler);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port) unless it already runs, and returns
     * its base URL, e.g. "http://127.0.0.1:40123".
     */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        Store.get();
        if (ROUTES.isEmpty()) {
            AppRoutes.register();
            ScoreRoutes.register();
            DetailRoutes.register();
            NewsRoutes.register();
            DataRoutes.register();
            AccountRoutes.register();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    /** Starts the server (if needed) and points ApiConfig at it; returns the base URL. */
    public static String startAndPoint() throws IOException {
        String url = start(0);
        pointApiConfig(url);
        return url;
    }

    /**
     * Sets every public static, non-final String field of app.config.ApiConfig whose name ends in
     * BASE_URL (or is named in PREFIXES) to baseUrl plus its prefix; BASE_URL itself gets the bare
     * base. Reflection keeps this class free of the app's classes, so it compiles before they do.
     * The class is looked up through the thread's context class loader (under Robolectric, the
     * sandbox's), else this class's loader.
     */
    public static void pointApiConfig(String baseUrl) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            pointApiConfig(baseUrl, Class.forName("app.config.ApiConfig", true,
                    loader != null ? loader : Backend.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("cannot point app.config.ApiConfig at " + baseUrl, e);
        }
    }

    /** The same for a given ApiConfig class (e.g. ApiConfig.class as the caller's loader sees it). */
    public static void pointApiConfig(String baseUrl, Class<?> config) {
        try {
            for (Field field : config.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod) || Modifier.isFinal(mod)
                        || field.getType() != String.class
                        || !(field.getName().endsWith("BASE_URL") || PREFIXES.containsKey(field.getName()))) {
                    continue;
                }
                String prefix = PREFIXES.get(field.getName());
                field.set(null, baseUrl + (prefix == null ? "" : prefix));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot point app.config.ApiConfig at " + baseUrl, e);
        }
    }

    /** The SMS code last issued for a mobile number and not used yet (null if none); for tests. */
    public static String smsCode(String mobile) {
        synchronized (Store.get()) {
            return Store.get().smsCodes.get(mobile);
        }
    }

    /** The photo code of the captcha image last issued and not used yet (null if none); for tests. */
    public static String captchaCode() {
        synchronized (Store.get()) {
            String code = null;
            for (String c : Store.get().captchas.values()) {
                code = c;
            }
            return code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println("Backend stand-in running at " + url);
        for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
            System.out.println("  " + e.getKey() + " = " + url + e.getValue());
        }
        System.out.println("Users (log in by SMS; the code is printed here): " + Store.get().userMobiles());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(ex);
            Handler handler = find(req.path);
            if (handler == null) {
                reply = Reply.json(404, GSON.toJson(Json.err(404, "not served by the stand-in: " + req.path)));
            } else {
                Object out;
                synchronized (Store.get()) {
                    Store.get().clientZone = Store.zone(req.str("time_zone"));
                    out = handler.handle(req);
                }
                reply = toReply(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, GSON.toJson(Json.err(500, "stand-in error: " + e)));
        }
        if (!quiet) {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI()
                    + (req != null && !req.form.isEmpty() ? " " + req.form : "") + " -> " + reply.status);
        }
        for (Map.Entry<String, List<String>> h : reply.headers.entrySet()) {
            for (String v : h.getValue()) {
                ex.getResponseHeaders().add(h.getKey(), v);
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(reply.body);
            }
        }
    }

    /**
     * Exact route, then prefix route. A path without a known prefix (asked on a bare base URL) is
     * tried under each prefix; there, H5 pages answer only paths that look like pages.
     */
    static Handler find(String path) {
        Handler h = findOne(path, true);
        if (h != null) {
            return h;
        }
        boolean page = path.startsWith("/page/") || path.startsWith("/info/");
        for (String prefix : new java.util.LinkedHashSet<>(PREFIXES.values())) {
            if (!path.startsWith(prefix + "/") && (h = findOne(prefix + path, page)) != null) {
                return h;
            }
        }
        return null;
    }

    private static Handler findOne(String path, boolean pages) {
        Handler h = ROUTES.get(path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : PREFIX_ROUTES.entrySet()) {
            if (path.startsWith(e.getKey()) && (pages || !e.getKey().equals("/h5/"))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static Reply toReply(Object out) {
        if (out instanceof Reply) {
            return (Reply) out;
        }
        if (out instanceof String) {
            return new Reply(200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
        }
        return Reply.json(200, GSON.toJson(out));
    }

    // ------------------------------------------------------------------ request / reply

    /** One request: path below the server root, query and form parameters, cookies. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final String query;
        /** host:port the request was sent to; image and page URLs in answers point back there. */
        public final String host;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = ex.getRequestURI().getRawQuery();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
            parse(query, params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parse(new String(body, StandardCharsets.UTF_8), form);
                params.putAll(form);
            } else if (body.length > 0 && type.startsWith("application/json")) {
                Map<?, ?> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                if (json != null) {
                    for (Map.Entry<?, ?> e : json.entrySet()) {
                        form.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                    params.putAll(form);
                }
            }
            List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
            if (cookieHeaders != null) {
                for (String header : cookieHeaders) {
                    for (String part : header.split(";")) {
                        int eq = part.indexOf('=');
                        if (eq > 0) {
                            cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        private static void parse(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    into.put(key, value);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /** The parameter, or "" when absent. */
        public String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public boolean has(String name) {
            return !str(name).isEmpty() && !"null".equals(str(name));
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Whether any parameter, under any key, has this value (some keys are blank in the app). */
        public boolean anyValue(String value) {
            return params.containsValue(value);
        }

        /** The logged-in user: the session cookie "malatiyu" the app keeps, else the uid of a live session. */
        public Store.User user() {
            return Store.get().sessionUser(cookies.get("malatiyu"), str("uid"));
        }
    }

    /** A finished answer: status, content type, body and extra headers. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }
}
