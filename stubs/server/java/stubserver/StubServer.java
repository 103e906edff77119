package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own news/member server (the real one can't be had). It listens on
 * 127.0.0.1 only, keeps its data in memory (seeded from seed.json beside these classes) and
 * answers the paths that the app's DataInvokeUtil and the hosts of its configuration call.
 *
 * Tests call {@link #startOnce()}; run alone through {@link #main(String[])}.
 */
public class StubServer {
    public static final int PORT = 18080;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/";

    /**
     * Where the running server leaves its reset, as a java.lang.Runnable: Robolectric may load
     * these classes once per sandbox, but the JVM has one port and one set of system properties.
     */
    private static final String RESET_KEY = "stubserver.reset";

    final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /** Starts the server on 127.0.0.1:18080 unless this JVM runs it already. */
    public static void startOnce() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RESET_KEY) instanceof Runnable) return;
            StubServer server = null;
            // Test runs of other checkouts on the same machine hold the port while they run:
            // wait for it (up to five minutes) rather than talk to their server.
            long giveUp = System.currentTimeMillis() + 5 * 60 * 1000;
            while (server == null) {
                try {
                    server = new StubServer(PORT);
                } catch (java.net.BindException e) {
                    if (System.currentTimeMillis() > giveUp) {
                        throw new IllegalStateException("stub server: 127.0.0.1:" + PORT + " stayed busy", e);
                    }
                    System.err.println("[stub-server] 127.0.0.1:" + PORT + " is busy, waiting for it");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        throw new IllegalStateException(interrupted);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("stub server can't listen on 127.0.0.1:" + PORT, e);
                }
            }
            final StubServer started = server;
            Runnable reset = () -> {
                try {
                    started.store.reset();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
            System.getProperties().put(RESET_KEY, reset);
        }
    }

    /**
     * Puts the running server's data back to its seed (starting it if need be), so a test starts
     * from the same state whatever the tests before it changed.
     */
    public static void reset() {
        startOnce();
        ((Runnable) System.getProperties().get(RESET_KEY)).run();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StubServer(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/ (Ctrl-C stops it)");
        // The request threads are daemons (tests must not be held open by them): wait here.
        Thread.currentThread().join();
    }

    StubServer(int port) throws IOException {
        store = Store.fromSeed("http://127.0.0.1:" + port + "/");
        new ContentApi(store).register(this);
        MemberApi memberApi = new MemberApi(store);
        memberApi.register(this);
        new AccountApi(store, memberApi).register(this);
        new ReaderApi(store).register(this);
        new LiveRoomApi(store).register(this);
        new IntegralApi(store).register(this);
        new TipsApi(store).register(this);
        new PkApi(store).register(this);
        new ShopApi(store).register(this);
        new EditorApi(store).register(this);
        new CwApi(store).register(this);
        new ShanShiPinApi(store).register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        /** Returns a JSON object, a {@link Raw} body, or null for 404. */
        Object handle(Req req) throws Exception;
    }

    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;
        final int holes;

        Route(String method, Pattern pattern, Handler handler, int holes) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
            this.holes = holes;
        }
    }

    /**
     * Adds a route. method is GET, POST, PUT or DELETE ("*" for any); path may hold {name}
     * segments, which come back through {@link Req#path(String)}.
     */
    void on(String method, String path, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{([a-z_A-Z]+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start())));
            regex.append("(?<").append(m.group(1).replace("_", "")).append(">[^/]+)");
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        Route route = new Route(method, Pattern.compile(regex.toString()), handler, path.split("\\{", -1).length - 1);
        // Parts add endpoints side by side: a second registration would never be reached.
        for (Route r : routes) {
            if (r.method.equals(method) && shape(r.pattern).equals(shape(route.pattern))) {
                throw new IllegalStateException("endpoint registered twice: " + method + " " + path);
            }
        }
        // Fewer {name} segments first, so /api/comment/user-comment wins over /api/comment/{id}.
        int at = 0;
        while (at < routes.size() && routes.get(at).holes <= route.holes) at++;
        routes.add(at, route);
    }

    /** The pattern without its group names: /x/{id} and /x/{user_id} match the same paths. */
    private static String shape(Pattern pattern) {
        return pattern.pattern().replaceAll("\\(\\?<[a-zA-Z0-9]+>", "(");
    }

    /** One request: method (after any _method override), normalised path, params and headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final Map<String, String> headers;
        /** File parts of a multipart body, by part name. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Matcher matcher;

        Req(String method, String path, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        String path(String name) {
            return matcher.group(name.replace("_", ""));
        }

        String param(String name) {
            return params.get(name);
        }

        String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Req req = readRequest(ex);
            Object answer = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(req.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals("*") && !route.method.equals(req.method)) continue;
                req.matcher = m;
                answer = route.handler.handle(req);
                break;
            }
            if (answer instanceof Raw) {
                type = ((Raw) answer).type;
                body = ((Raw) answer).body;
            } else if (answer != null) {
                body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            } else {
                status = pathKnown ? 405 : 404;
                body = JSON.toJSONString(Json.fail(status, pathKnown ? "method not allowed" : "no such path: " + req.path))
                        .getBytes(StandardCharsets.UTF_8);
            }
            System.out.println("[stub-server] " + req.method + " " + req.path + " " + req.params + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = JSON.toJSONString(Json.fail(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Req readRequest(HttpExchange ex) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String rawTarget = ex.getRequestURI().toString();
        parseForm(rawTarget.indexOf('?') < 0 ? null : rawTarget.substring(rawTarget.indexOf('?') + 1), params);
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (raw.length > 0) {
            if (contentType.startsWith("application/json")) {
                JSONObject json = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
                if (json != null) {
                    for (Map.Entry<String, Object> e : json.entrySet()) {
                        params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                    }
                }
            } else if (contentType.startsWith("multipart/form-data")) {
                parseMultipart(raw, contentType, params, files);
            } else {
                parseForm(new String(raw, StandardCharsets.UTF_8), params);
            }
        }
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String override = params.get("_method");
        if ("POST".equals(method) && override != null && !override.trim().isEmpty()) {
            method = override.trim().toUpperCase(Locale.ROOT);
        }
        // Hosts in the configuration end in "/" and some callers add another, and one path of the
        // app ends in a space: fold those so each endpoint has one spelling.
        // Read off the raw target: java.net.URI takes "//api/x" for a host named "api".
        String target = ex.getRequestURI().toString();
        int query = target.indexOf('?');
        if (query >= 0) target = target.substring(0, query);
        String path = URLDecoder.decode(target.replace("+", "%2B"), StandardCharsets.UTF_8).trim().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Req req = new Req(method, path, params, headers);
        req.files.putAll(files);
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to the params; file parts to files, with their file name in the params. */
    private static void parseMultipart(byte[] raw, String contentType, Map<String, String> into, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value;
            String key = name.group(1);
            if (file.find()) {
                value = file.group(1);
                String body = part.substring(split + 4);
                if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
                // Several parts may share a name ("file"): the second is "file#2", and so on.
                for (int n = 2; files.containsKey(key); n++) key = name.group(1) + "#" + n;
                files.put(key, body.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String v = part.substring(split + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                value = new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            into.put(key, value);
        }
    }
}
