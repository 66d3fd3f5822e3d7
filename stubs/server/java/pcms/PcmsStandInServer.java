// Stand-in for the conference server (it commands MCUs and can't be had here): a plain HTTP server on
// 127.0.0.1 serving the /pcms endpoints the app uses (login, join by number, call info, app update file,
// H5 pages). Replies are computed from the request and the data file pcms-data.json on the class path.
package pcms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PcmsStandInServer {

    private static final String DATA_RESOURCE = "/pcms-data.json";
    private static final String JSON = "application/json;charset=UTF-8";
    private static final int APK_SIZE = 20 * 1024;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;

    /** sessionId -> the logged-in user. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    private PcmsStandInServer(int port) throws IOException {
        this.data = loadData();
        // Binds only to the loopback address, so only clients on the same machine can reach it;
        // port 0 lets the system choose the port.
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "pcms-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static PcmsStandInServer start(int port) {
        try {
            return new PcmsStandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PcmsStandInServer s = start(port);
        System.out.println("Conference server stand-in listening on http://127.0.0.1:" + s.getPort() + "/pcms");
        // The HttpServer dispatcher thread is not a daemon, so the JVM keeps running.
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = PcmsStandInServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) {
                throw new IOException(DATA_RESOURCE + " not found on the class path");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            boolean get = "GET".equals(method);
            boolean post = "POST".equals(method);
            if (path.equals("/pcms/mlogin/login.do") && get) {
                login(ex);
            } else if (path.equals("/pcms/mconfcontrol/addTermToConfer.act") && post) {
                addTermToConfer(ex);
            } else if (path.equals("/pcms/mvideoconf/callToTerm.do") && post) {
                callToTerm(ex);
            } else if (path.startsWith("/pcms/app/update/") && (get || post)) {
                updateFile(ex, path.substring("/pcms/app/update/".length()));
            } else if (get && (path.startsWith("/pcms/moduleApp/") || path.startsWith("/pcms/pc/"))) {
                page(ex, path);
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain;charset=UTF-8", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- 1. login ----

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
        String userName = p.get("userName");
        String password = p.get("password");
        JsonObject reply = new JsonObject();
        if (isEmpty(userName) || isEmpty(password)) {
            reply.addProperty("flag", 0);
            reply.addProperty("msg", "用户名或密码不能为空");
            sendJson(ex, reply);
            return;
        }
        JsonObject user = findBy("users", "userName", userName);
        if (user == null || !password.equals(str(user, "password"))) {
            reply.addProperty("flag", 0);
            reply.addProperty("msg", "用户名或密码错误");
            sendJson(ex, reply);
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        // Sessions live only in this in-memory map and never expire, so callToTerm's "login
        // expired" reply comes only from a missing or unknown JSESSIONID cookie, and a restart
        // drops every session.
        sessions.put(sessionId, user);

        JsonObject result = new JsonObject();
        // The app parses these two a second time, so they go out as JSON strings.
        result.addProperty("accountInfo", GSON.toJson(user.get("accountInfo")));
        result.addProperty("versionInfo", GSON.toJson(data.get("version")));
        result.addProperty("sessionId", sessionId);
        result.addProperty("pcParticipateUrl", "http://127.0.0.1:" + getPort() + "/pcms/pc/participate.html");
        reply.addProperty("flag", 1);
        reply.addProperty("msg", "登录成功");
        reply.add("result", result);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sessionId + "; Path=/pcms; HttpOnly");
        sendJson(ex, reply);
    }

    // ---- 2. join a conference by number ----

    private void addTermToConfer(HttpExchange ex) throws IOException {
        // Only checks the account, conference number and password against the data file; nothing
        // is added to any conference or MCU, and the 200 reply is all that happens.
        JsonObject body = parseJsonBody(ex);
        if (body == null) {
            sendJson(ex, codeReply(500, "请求参数错误"));
            return;
        }
        String accountId = str(body, "accountId");
        String conferNumber = str(body, "conferNumber");
        String password = str(body, "password");

        if (isEmpty(accountId) || findAccount(accountId) == null) {
            sendJson(ex, codeReply(500, "账号不存在"));
            return;
        }
        JsonObject confer = isEmpty(conferNumber) ? null : findBy("conferences", "conferNumber", conferNumber);
        if (confer == null) {
            sendJson(ex, codeReply(501, "会议不存在"));
            return;
        }
        String expected = str(confer, "password");
        if (!isEmpty(expected) && !expected.equals(password)) {
            sendJson(ex, codeReply(502, "会议密码错误"));
            return;
        }
        sendJson(ex, codeReply(200, "入会成功"));
    }

    // ---- 3. call info for a conference ----

    private void callToTerm(HttpExchange ex) throws IOException {
        // No call is placed; the reply only copies stored conference fields and renames conferId
        // to conferid, and a field missing from the data file goes out as JSON null.
        JsonObject reply = new JsonObject();
        if (sessionOf(ex) == null) {
            reply.addProperty("flag", 0);
            reply.addProperty("msg", "登录已失效，请重新登录");
            sendJson(ex, reply);
            return;
        }
        JsonObject body = parseJsonBody(ex);
        String conferId = body == null ? null : str(body, "conferId");
        JsonObject confer = isEmpty(conferId) ? null : findBy("conferences", "conferId", conferId);
        if (confer == null) {
            reply.addProperty("flag", 0);
            reply.addProperty("msg", "会议不存在");
            sendJson(ex, reply);
            return;
        }
        JsonObject result = new JsonObject();
        for (String f : new String[] {"ip", "confernum", "confpassword", "tenantid", "dialinflag",
                "sipservice", "connpointip", "routingname"}) {
            copy(confer, f, result, f);
        }
        copy(confer, "conferId", result, "conferid");
        copy(confer, "mcuid", result, "mcuid");
        copy(confer, "product", result, "product");
        reply.addProperty("flag", 1);
        reply.addProperty("msg", "");
        reply.add("result", result);
        sendJson(ex, reply);
    }

    // ---- 4. updater file ----

    private void updateFile(HttpExchange ex, String name) throws IOException {
        if (!name.endsWith(".apk") || name.length() <= ".apk".length() || name.contains("/")) {
            notFound(ex);
            return;
        }
        // Deterministic bytes computed from the file name.
        byte[] bytes = new byte[APK_SIZE];
        new Random(name.hashCode()).nextBytes(bytes);
        send(ex, 200, "application/vnd.android.package-archive", bytes);
    }

    // ---- 5. H5 pages ----

    private void page(HttpExchange ex, String path) throws IOException {
        // Every path under these prefixes gets the same generated page, with the path as title and
        // heading and the user name if a session matches; no real H5 content is served.
        JsonObject user = sessionOf(ex);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(escape(path)).append("</title></head><body><h1>")
                .append(escape(path)).append("</h1>");
        if (user != null) {
            html.append("<p>user: ").append(escape(str(user, "userName"))).append("</p>");
        }
        html.append("</body></html>");
        send(ex, 200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    private JsonObject sessionOf(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String part : header.split(";")) {
                String c = part.trim();
                if (c.startsWith("JSESSIONID=")) {
                    JsonObject user = sessions.get(c.substring("JSESSIONID=".length()).trim());
                    if (user != null) {
                        return user;
                    }
                }
            }
        }
        return null;
    }

    private JsonObject findAccount(String accountId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject info = e.getAsJsonObject().getAsJsonObject("accountInfo");
            if (accountId.equals(str(info, "accountId"))) {
                return info;
            }
        }
        return null;
    }

    private JsonObject findBy(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject codeReply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static void copy(JsonObject from, String f, JsonObject to, String t) {
        JsonElement v = from.get(f);
        to.add(t, v == null ? JsonNull.INSTANCE : v.deepCopy());
    }

    /** String value of a primitive field (numbers as their text), else null. */
    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonObject parseJsonBody(HttpExchange ex) throws IOException {
        try {
            JsonElement e = JsonParser.parseString(readBody(ex));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException badEscape) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
