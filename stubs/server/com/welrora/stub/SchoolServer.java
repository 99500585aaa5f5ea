// Stand-in for the school server, which cannot be had (see the README).
package com.welrora.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Working stand-in for the school server (and the other hosts the app names: the hosts file maps
 * them all to 127.0.0.1). State comes from seed.json and lives in memory. Endpoints are routed by
 * path; each answers {"ret":0,"msg":"","data":...} or {"ret":n,"msg":"..."}. Sessions use the
 * SESSIONID cookie set by /signin for the whole .example domain, so every host the app names shares
 * the session. Run alone: java com.welrora.stub.SchoolServer [port] [seed].
 */
public final class SchoolServer implements AutoCloseable {
    public static final String SEED = "stubs/server/seed.json";

    /** Answers the envelope's data (any JSON value) or a Raw body; throws Fail to refuse. */
    interface Handler {
        Object handle(Req r) throws Fail;
    }

    /** A non-JSON answer: images and web pages. */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final Pattern SESSION = Pattern.compile("(?:^|;)\\s*SESSIONID=([^;\\s]+)");
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Db db;
    private final HttpServer server;

    public SchoolServer(int port) throws IOException {
        this(port, SEED);
    }

    public SchoolServer(int port, String seedPath) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(seedPath)), UTF_8);
        db = new Db(JsonParser.parseString(seed).getAsJsonObject());
        AccountApi.register(this);
        SettingsApi.register(this);
        ParentApi.register(this);
        NoticeApi.register(this);
        TeacherApi.register(this);
        ScoreApi.register(this);
        ClassApi.register(this);
        MarkingApi.register(this);
        route("/img/", r -> new Raw("image/png", png(r.path)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        SchoolServer s = new SchoolServer(port, args.length > 1 ? args[1] : SEED);
        System.out.println("School server on http://127.0.0.1:" + s.port() + "/");
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A copy of the first row of a state table ("accounts", "students", "notices", ...) whose key equals value, or null. */
    public JsonObject find(String table, String key, Object value) {
        synchronized (db) {
            JsonObject row = db.row(table, key, value);
            return row == null ? null : row.deepCopy();
        }
    }

    /** A copy of a whole state table. */
    public JsonArray table(String name) {
        synchronized (db) {
            return db.seed.getAsJsonArray(name).deepCopy();
        }
    }

    /** "METHOD host path?query" of every request so far. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Adds an endpoint; a path ending in "/" (other than "/" itself) serves every path below it. */
    void route(String path, Handler h) {
        (path.length() > 1 && path.endsWith("/") ? prefixes : routes).put(path, h);
    }

    private Handler handler(String path) {
        Handler h = routes.get(path);
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (h == null && path.startsWith(e.getKey())) h = e.getValue();
        }
        return h != null ? h : r -> {
            throw new Fail(404, "接口不存在：" + r.path);
        };
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object out;
        try {
            Map<String, List<String>> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, params, files);
            else if (type.startsWith("application/json")) parseJson(new String(body, UTF_8), params);
            else parseForm(new String(body, UTF_8), params);
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            log.add(ex.getRequestMethod() + " " + host + ex.getRequestURI());
            synchronized (db) {
                Req r = new Req(ex.getRequestMethod(), host, path, params, files, db, sessionUid(ex));
                try {
                    out = handler(path).handle(r);
                } catch (Fail f) {
                    out = f;
                }
                if (r.signedIn != 0) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(id, r.signedIn);
                    ex.getResponseHeaders().add("Set-Cookie", "SESSIONID=" + id + "; Domain=.example; Path=/");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new Fail(500, "服务器内部错误");
        }
        if (out instanceof Raw) {
            send(ex, 200, ((Raw) out).type, ((Raw) out).body);
        } else if (out instanceof Fail) {
            Fail f = (Fail) out;
            int status = f.ret == 404 || f.ret == 500 ? f.ret : 200;
            send(ex, status, "application/json; charset=utf-8", Db.o("ret", f.ret, "msg", f.getMessage()).toString().getBytes(UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", Db.o("ret", 0, "msg", "", "data", out).toString().getBytes(UTF_8));
        }
    }

    /** Uid of the session named by the SESSIONID cookie, or 0. */
    private int sessionUid(HttpExchange ex) {
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            Matcher m = SESSION.matcher(cookie);
            if (m.find() && sessions.containsKey(m.group(1))) return sessions.get(m.group(1));
        }
        return 0;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static void add(Map<String, List<String>> params, String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<String>()).add(value);
    }

    /** a=1&b=%E4%B8%AD (query string or x-www-form-urlencoded body, UTF-8). */
    private static void parseForm(String text, Map<String, List<String>> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            add(params, key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A JSON object's fields, as text (a raw JSON body). */
    private static void parseJson(String text, Map<String, List<String>> params) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
            add(params, e.getKey(), e.getValue().getAsString());
        }
    }

    /** multipart/form-data: plain fields go to params, file parts (with a filename) to files. */
    private static void parseMultipart(byte[] body, String type, Map<String, List<String>> params, Map<String, byte[]> files) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!boundary.find()) return;
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            byte[] value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) files.put(name.group(1), value);
            else add(params, name.group(1), new String(value, UTF_8));
        }
    }

    /** A 64x64 PNG in one colour chosen from the path, e.g. /img/stu1001.png. */
    static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
