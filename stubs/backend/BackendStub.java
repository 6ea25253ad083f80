package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the SDK's backend: a small HTTP server on this machine that answers each endpoint the SDK calls,
 * from the request and from a data folder, and logs what it receives. In every JSON file of the data folder,
 * {@code ${base}} is replaced with this server's own base URL, so a served config can point the SDK's other base
 * URLs at it too.
 *
 * <p>Data folder ({@code <name>.json}, else {@code default.json}, in each folder):
 * {@code sdk-config/<appId>} the remote SDK config; {@code ad-networks/<appId>} the app's ad networks;
 * {@code waterfalls/<zoneId>} a zone's waterfall (all files together are the default waterfalls; an unknown zone
 * answers 404); {@code billboard/<zoneId>} the billboard ad served for a zone (none: no fill, 404), where
 * {@code ${adId}} becomes a new ad id and {@code ${bannerSize}} the requested banner size;
 * {@code billboard-config/<appId>} the billboard config. Reports, events, callback reports and crash envelopes are
 * logged and answered 200; any {@code GET /callback/...} (an ad's callback URL) is answered 200.
 */
public class BackendStub {
    private static final Moshi MOSHI = new Moshi.Builder().build();
    private static final JsonAdapter<Object> JSON = MOSHI.adapter(Object.class);

    private final HttpServer server;
    private final Path data;
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();
    /** Every request received, as "METHOD path {headers} body", in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public BackendStub(Path dataFolder) throws IOException {
        data = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = readBody(exchange);
        String line = method + " " + path + headers(exchange) + (body.isEmpty() ? "" : " " + body);
        received.add(line);
        System.out.println("[backend] " + line);
        Matcher m;
        String answer = null;
        int status = 200;
        if (method.equals("GET") && (m = match("/api/v1/sdk-config/([^/]+)", path)) != null) {
            answer = dataFile("sdk-config", m.group(1));
            if (answer == null) answer = "{}";
        } else if (method.equals("POST") && path.equals("/api/v1/user/info")) {
            answer = JSON.toJson(Map.of("userId", userIdFor(body)));
        } else if (method.equals("GET") && (m = match("/api/v1/ad-networks/([^/]+)", path)) != null) {
            answer = dataFile("ad-networks", m.group(1));
        } else if (method.equals("POST") && match("/api/v1/waterfalls/[^/]+", path) != null) {
            answer = allWaterfalls();
        } else if (method.equals("POST") && (m = match("/api/v1/waterfalls/[^/]+/([^/]+)", path)) != null) {
            answer = dataFileExact("waterfalls", m.group(1));
        } else if (method.equals("POST") && path.startsWith("/api/v1/billboard/ad")) {
            String query = exchange.getRequestURI().getQuery();
            int count = query != null && query.startsWith("count=") ? Integer.parseInt(query.substring(6)) : 0;
            answer = billboardAds(body, count);
            if (answer == null) {
                status = 404;
                answer = "{\"message\":\"No ad available\"}";
            }
        } else if (method.equals("GET") && (m = match("/api/v1/billboard/config/([^/]+)", path)) != null) {
            answer = dataFile("billboard-config", m.group(1));
            if (answer == null) answer = "{}";
        } else if (method.equals("POST") && path.startsWith("/api/v1/")
                && path.matches("/api/v1/(reports/[^/]+|billboard/events|billboard/callback-reports|sentry/envelope)")
                || method.equals("GET") && path.startsWith("/callback/")) {
            answer = "{}";
        }
        if (answer == null) {
            status = 404;
            answer = "{\"message\":\"unknown endpoint\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A user id is assigned per device (its android id, else its advertising id) and remembered. */
    private String userIdFor(String body) throws IOException {
        Object device = find(JSON.fromJson(body), "androidId");
        if (device == null) device = find(JSON.fromJson(body), "advertisingId");
        return userIds.computeIfAbsent(String.valueOf(device), d -> "user-" + UUID.randomUUID());
    }

    private static Object find(Object json, String key) {
        if (!(json instanceof Map)) return null;
        Map<?, ?> map = (Map<?, ?>) json;
        if (map.get(key) != null) return map.get(key);
        for (Object value : map.values()) {
            Object found = find(value, key);
            if (found != null) return found;
        }
        return null;
    }

    /** Every zone's waterfall, by zone id. */
    private String allWaterfalls() throws IOException {
        StringBuilder all = new StringBuilder("{");
        Path folder = data.resolve("waterfalls");
        if (Files.isDirectory(folder)) {
            try (var files = Files.list(folder)) {
                for (Path p : (Iterable<Path>) files.sorted()::iterator) {
                    String zone = p.getFileName().toString().replaceAll("\\.json$", "");
                    if (all.length() > 1) all.append(',');
                    all.append(JSON.toJson(zone)).append(':').append(dataFileExact("waterfalls", zone));
                }
            }
        }
        return all.append('}').toString();
    }

    /** The zone's billboard ad (one, or {@code count} of them as a list), each with a new id; null: no fill. */
    private String billboardAds(String body, int count) throws IOException {
        Object request = JSON.fromJson(body);
        String zone = String.valueOf(find(request, "zoneId"));
        String ad = dataFileExact("billboard", zone);
        if (ad == null) return null;
        String size = String.valueOf(find(request, "bannerSize"));
        StringBuilder ads = new StringBuilder("[");
        for (int i = 0; i < Math.max(count, 1); i++) {
            if (i > 0) ads.append(',');
            ads.append(ad.replace("${adId}", "ad-" + zone + "-" + served.incrementAndGet()).replace("${bannerSize}", size));
        }
        return count == 0 ? ads.substring(1) : ads.append(']').toString();
    }

    private String dataFileExact(String folder, String name) throws IOException {
        Path p = data.resolve(folder).resolve(name + ".json");
        return Files.isRegularFile(p) ? Files.readString(p).replace("${base}", baseUrl()) : null;
    }

    /** The JSON file {@code folder/name.json}, else {@code folder/default.json}, or null. */
    private String dataFile(String folder, String name) throws IOException {
        for (String file : new String[]{name, "default"}) {
            Path p = data.resolve(folder).resolve(file + ".json");
            if (Files.isRegularFile(p)) {
                return Files.readString(p).replace("${base}", baseUrl());
            }
        }
        return null;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String headers(HttpExchange exchange) {
        Map<String, String> shown = new LinkedHashMap<>();
        for (String name : new String[]{"app-id", "user-id", "platform", "sdk-version-name"}) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) shown.put(name, value);
        }
        return shown.isEmpty() ? "" : " " + shown;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
