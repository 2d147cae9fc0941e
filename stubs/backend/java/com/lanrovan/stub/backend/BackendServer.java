/**
 * Stand-in for the app's servers (app API, activation server, monitor log server): a small HTTP server on
 * 127.0.0.1 that answers from a content file (default stubs/backend/content.json) and from each request,
 * keeps what is POSTed to it (readable with GET /__received/<name>) and serves generated PNG images.
 */
package com.lanrovan.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject content;
    private final Map<String, JsonArray> received = new HashMap<>();

    private BackendServer(HttpServer server, JsonObject content) {
        this.server = server;
        this.content = content;
    }

    public static BackendServer start(int port, File contentFile) throws IOException {
        JsonObject content;
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(contentFile.toPath()), StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(in).getAsJsonObject();
        }
        BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), content);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> q = form(rawQuery);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject home = content.getAsJsonObject("home");
            JsonElement answer;
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
                return;
            } else if (path.startsWith("/__received/")) {
                answer = received(path.substring("/__received/".length()));
            } else if (path.equals("/vip/api/op-position/open-screen")) {
                answer = next(content.getAsJsonArray("splashAds"), "id", q.getOrDefault("showedIds", ""), "showedIds");
                if (answer == null) answer = new JsonObject();
            } else if (path.startsWith("/api/msg/popup/")) {
                answer = next(content.getAsJsonArray("adverts"), "advertId", path.substring("/api/msg/popup/".length()), "pushedIds");
                answer = answer == null ? JsonParser.parseString("{\"code\":1,\"msg\":\"no advert\"}") : ok(answer);
            } else if (path.equals("/api/mymodule/init")) {
                JsonObject flag = new JsonObject();
                flag.add("redFlag", content.get("redFlag"));
                answer = ok(flag);
            } else if (path.equals("/api/message/list")) {
                answer = ok(content.get("messages"));
            } else if (path.equals("/dj/review/v1/tabs")) {
                answer = ok(content.get("tabs"));
            } else if (path.equals("/dj/chat/v1/online-robot")) {
                JsonObject urls = content.getAsJsonObject("serviceUrls");
                String city = q.getOrDefault("city", "");
                JsonObject service = new JsonObject();
                service.add("url", urls.has(city) ? urls.get(city) : urls.get("default"));
                answer = ok(service);
            } else if (path.equals("/dj/setting/v1/url-setting")) {
                answer = ok(content.get("whiteList"));
            } else if (path.equals("/vip/api/device-infos")) {
                keep("device-infos", JsonParser.parseString(body));
                answer = JsonParser.parseString("{\"code\":0,\"msg\":\"ok\"}");
            } else if (path.equals("/api/home/v1/push-info")) {
                keep("push-info", map(q));
                answer = JsonParser.parseString("{\"code\":0,\"msg\":\"ok\"}");
            } else if (path.endsWith("/appActive")) {
                keep("appActive", map(form(body)));
                answer = JsonParser.parseString("{\"code\":0}");
            } else if (path.equals("/client/api/logs")) {
                JsonObject log = new JsonObject();
                log.addProperty("query", rawQuery == null ? "" : rawQuery);
                log.add("body", JsonParser.parseString(body));
                keep("logs", log);
                answer = JsonParser.parseString("{\"code\":0}");
            } else if (path.equals("/dj/operation/v1/single")) {
                answer = ok(home.get(q.getOrDefault("location", "")));
            } else if (path.equals("/dj/info/flow")) {
                answer = ok(home.getAsJsonObject("flows").get(q.getOrDefault("id", "")));
            } else if (path.equals("/api/community/topnews")) {
                answer = ok(home.get("topnews"));
            } else if (path.equals("/api/loan/loan-list")) {
                answer = ok(home.get("loans"));
            } else if (path.equals("/dj/account/all")) {
                answer = ok(home.get("accounts"));
            } else {
                answer = null;
            }
            if (answer == null) {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The first item whose id is not among the comma-separated shown ids, with that id added to them under idsKey. */
    private JsonObject next(JsonArray items, String idKey, String shown, String idsKey) {
        List<String> ids = Arrays.asList(shown.split(","));
        for (JsonElement item : items) {
            String id = item.getAsJsonObject().get(idKey).getAsString();
            if (!ids.contains(id)) {
                JsonObject answer = absolute(item).getAsJsonObject();
                answer.addProperty(idsKey, shown.isEmpty() ? id : shown + "," + id);
                return answer;
            }
        }
        return null;
    }

    /** The data in the envelope, image paths made absolute; null (404) when there is no data. */
    private JsonElement ok(JsonElement data) {
        if (data == null) return null;
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 0);
        envelope.addProperty("msg", "");
        envelope.add("data", absolute(data));
        return envelope;
    }

    /** A copy in which every string starting with /images/ is prefixed with url(). */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) copy.add(entry.getKey(), absolute(entry.getValue()));
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item));
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(url() + e.getAsString());
        }
        return e;
    }

    private synchronized void keep(String name, JsonElement e) {
        received.computeIfAbsent(name, k -> new JsonArray()).add(e);
    }

    private synchronized JsonElement received(String name) {
        if (!Arrays.asList("device-infos", "push-info", "appActive", "logs").contains(name)) return null;
        return received.getOrDefault(name, new JsonArray()).deepCopy();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject map(Map<String, String> values) {
        JsonObject o = new JsonObject();
        values.forEach(o::addProperty);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 64x64 PNG of one colour taken from the image's name. */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xffffff, size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
