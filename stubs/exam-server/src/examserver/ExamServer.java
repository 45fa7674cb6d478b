/*
 * Stand-in for the exam app's REST backend, which can't be had here: a small working server on the JDK's
 * com.sun.net.httpserver with Gson. State lives in memory, seeded from the JSON files in stubs/exam-server;
 * the files under stubs/exam-server/static are served under the same base URL ("static/...").
 * Envelope {"code","message","data"}: "200" success, "401" token expired or unknown, "500" any other failure.
 * Always HTTP 200, never gzip, never an empty body.
 */
package examserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExamServer {
    public static final String OK = "200";
    public static final String EXPIRED = "401";
    public static final String FAIL = "500";

    /** A failure answered as {"code": code, "message": message}. */
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this(FAIL, message);
        }
    }

    /** One request: path groups of the matched route, query, JSON body, and the caller (null on open routes). */
    public static final class Req {
        public String method;
        public String path;
        public String[] groups;
        public Map<String, String> query = new HashMap<>();
        public JsonElement body;
        public JsonObject user;
        /** The authorization header as sent, null when absent. */
        public String token;

        public String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        public int qInt(String name, int def) {
            try {
                return Integer.parseInt(q(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject bodyObject() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String userId() {
            return user.get("userId").getAsString();
        }
    }

    public interface Handler {
        /** Returns the envelope's data (serialised with Gson); throws ApiError for a failure. */
        Object handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String regex, boolean open, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.open = open;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().create();

    public final Path dataDir;
    public final Seed seed;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private HttpServer http;

    public ExamServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.seed = new Seed(dataDir);
        Apis.registerAll(this);
    }

    /** A route that needs a valid token; regex is matched against the whole path without the leading "/". */
    public void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, false, handler));
    }

    /** A route that needs no token. */
    public void openRoute(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, true, handler));
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void endToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public ExamServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's settings take, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("static/")) {
                serveFile(ex, path);
                return;
            }
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = path;
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    req.query.put(k, v);
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            req.body = text.isBlank() ? null : JsonParser.parseString(text);
            Object data = dispatch(req, ex.getRequestHeaders().getFirst("authorization"));
            reply(ex, OK, "操作成功", data);
        } catch (ApiError e) {
            reply(ex, e.code, e.getMessage(), null);
        } catch (Exception e) {
            reply(ex, FAIL, String.valueOf(e), null);
        }
    }

    private Object dispatch(Req req, String token) throws Exception {
        req.token = token;
        for (Route route : routes) {
            if (!route.method.equals(req.method)) {
                continue;
            }
            Matcher m = route.pattern.matcher(req.path);
            if (!m.matches()) {
                continue;
            }
            req.groups = new String[m.groupCount()];
            for (int i = 0; i < req.groups.length; i++) {
                req.groups[i] = m.group(i + 1);
            }
            String userId = token == null ? null : tokens.get(token);
            if (userId != null) {
                req.user = seed.user(userId);
            }
            if (!route.open && req.user == null) {
                throw new ApiError(EXPIRED, "登录已过期");
            }
            return route.handler.handle(req);
        }
        throw new ApiError("没有这个接口: " + req.method + " " + req.path);
    }

    private void reply(HttpExchange ex, String code, String message, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Path file = dataDir.resolve(path).normalize();
        if (Files.isDirectory(file)) {
            file = file.resolve("index.html");
        }
        if (!file.startsWith(dataDir.resolve("static")) || !Files.isRegularFile(file)) {
            byte[] msg = "not found".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
            return;
        }
        // "Range: bytes=N-" (a download resuming) gets the rest of the file, or 416 when N is past its end.
        long size = Files.size(file);
        String range = ex.getRequestHeaders().getFirst("Range");
        long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
        if (from > 0 && from >= size) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
        try (OutputStream out = ex.getResponseBody(); InputStream in = Files.newInputStream(file)) {
            in.skipNBytes(from);
            in.transferTo(out);
        }
    }

    /** Starts the stand-in: java examserver.ExamServer [port] [data dir]; the port also comes from -Dexam.port. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("exam.port", 8080);
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/exam-server");
        ExamServer server = new ExamServer(dir).start(port);
        System.out.println("exam server stand-in on " + server.baseUrl());
    }
}
