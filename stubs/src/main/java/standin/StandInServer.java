// Stands in for the JK ad server, the report (Total) endpoint and the images, landing page and APK their ads point to.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jk.inventory.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {
    private final HttpServer server;
    public final JsonObject inventory;
    private final Map<String, List<String>> records = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/inventory.json")) {
            inventory = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        BufferedImage image = new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        serve("img/ad.png", "image/png", png.toByteArray());
        serve("page/landing.html", "text/html; charset=utf-8",
                "<html><body><h1>Stand-in landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        serve("apk/app.apk", "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));

        // Unlike a remote ad server, this listens only on loopback, at a port the system picks;
        // url() reads that port back, so links must be built through url().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.server.start();
        return s;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public String jkHost() {
        return url("jk-post/");
    }

    public String reportUrl() {
        return url("api/Total");
    }

    public synchronized List<String> received(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(String path, String type, byte[] body) {
        files.put(path, body);
        types.put(path, type);
    }

    private synchronized void record(String kind, String body) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.equals("api/Total")) {
                record("report", new String(body, StandardCharsets.UTF_8));
                reply(exchange, 200, "application/json", "{\"code\":200}");
            } else if (path.startsWith("jk-post/")) {
                JsonElement result;
                try {
                    String plain = decrypt(new String(body, StandardCharsets.UTF_8));
                    result = answer(path.substring("jk-post/".length()), plain, JsonParser.parseString(plain).getAsJsonObject());
                } catch (Exception e) {
                    reply(exchange, 400, "text/plain", "bad body");
                    return;
                }
                if (result == null) {
                    reply(exchange, 404, "text/plain", "no ad left");
                } else {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("result", result.toString());
                    reply(exchange, 200, "application/json", reply.toString());
                }
            } else if (files.containsKey(path)) {
                exchange.getResponseHeaders().set("Content-Type", types.get(path));
                exchange.sendResponseHeaders(200, files.get(path).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(files.get(path));
                }
            } else {
                reply(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** The result for one JK call, or null when no ad is left for a request. */
    private JsonElement answer(String call, String plain, JsonObject request) {
        String serverTime = String.valueOf(System.currentTimeMillis());
        JsonObject result = new JsonObject();
        if (call.equals(StringUtils.INIT)) {
            record("init", plain);
            JsonObject settings = inventory.getAsJsonObject("settings");
            result.add("jiumenInit", settings.get("jiumenInit"));
            result.add("jmVectorId", settings.get("jmVectorId"));
            result.addProperty("sessionId", UUID.randomUUID().toString());
            result.addProperty("serverTime", serverTime);
            return result;
        }
        if (call.equals(StringUtils.EVEN)) {
            record("event", plain);
            result.addProperty("serverTime", serverTime);
            result.add("requestAdId", request.get("requestAdId"));
            result.add("adEvent", request.get("adEvent"));
            return result;
        }
        if (!call.equals(StringUtils.REQUEST)) {
            return null;
        }
        record("request", plain);
        int style = request.get("adStyle").getAsInt();
        List<String> tried = Arrays.asList(request.get("sdkPutIds").getAsString().split(","));
        JsonObject ad = null;
        List<String> rest = new ArrayList<>();
        for (JsonElement e : inventory.getAsJsonArray("ads")) {
            JsonObject candidate = e.getAsJsonObject();
            String putId = candidate.get("adPutId").getAsString();
            if (candidate.get("adStyle").getAsInt() != style || tried.contains(putId)) {
                continue;
            }
            if (ad == null) {
                ad = candidate;
            } else {
                rest.add(putId);
            }
        }
        if (ad == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> d : inventory.getAsJsonObject("defaults").entrySet()) {
            result.add(d.getKey(), d.getValue());
        }
        for (Map.Entry<String, JsonElement> f : ad.entrySet()) {
            String value = f.getValue().getAsString();
            // Relative links in the inventory point at this server.
            boolean link = f.getKey().equals("adMaterialUrl") || f.getKey().equals("adUrl");
            if (link && !value.isEmpty() && !value.contains("://")) {
                result.addProperty(f.getKey(), url(value));
            } else {
                result.add(f.getKey(), f.getValue());
            }
        }
        result.addProperty("requestAdId", UUID.randomUUID().toString());
        result.addProperty("serverTime", serverTime);
        result.addProperty("serverPutIds", String.join(",", rest));
        JsonArray ads = new JsonArray();
        ads.add(result);
        return ads;
    }

    private static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(StringUtils.keyData.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
