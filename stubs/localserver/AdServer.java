/*
 * Stand-in for the ad SDK's ad service (getad, trackers, RBI error reports, download-status
 * reports), written for this build and served on 127.0.0.1. It answers getad with one ad of the
 * slot's type built from the request's slot id, width and height (type told by the slot size:
 * 0x0 native, full screen splash, flat banner, else insert), serves the placeholder creatives,
 * landing pages and apps it names itself, and records every request it receives.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class AdServer {
    /** Kept in the system properties so every class loader of this class sees one server. */
    private static final String STATE = "localserver.AdServer.state";

    private AdServer() {
    }

    /** Starts the server on 127.0.0.1:port; does nothing when it already runs there. */
    public static synchronized void start(int port) throws IOException {
        Map<String, Object> state = state();
        synchronized (state) {
            if (state.containsKey("port:" + port)) {
                return;
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new Handler(port, state));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "AdServer");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            state.put("port:" + port, server);
        }
    }

    /** Every request received so far, in order, as "GET /path?query" (query still encoded). */
    public static List<String> received() {
        List<String> all = log();
        synchronized (all) {
            return new ArrayList<String>(all);
        }
    }

    /** The received requests whose path starts with pathPrefix (e.g. "/trk/imp"). */
    public static List<String> received(String pathPrefix) {
        List<String> hits = new ArrayList<String>();
        for (String r : received()) {
            if (r.substring(r.indexOf(' ') + 1).startsWith(pathPrefix)) {
                hits.add(r);
            }
        }
        return hits;
    }

    /** The decoded value of a query parameter of a recorded request, or null. */
    public static String param(String request, String key) {
        int q = request.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : request.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return ContentServer.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    /** Forgets the recorded requests and the settings below. */
    public static void clear() {
        log().clear();
        settings().clear();
    }

    /** While set, requests whose path starts with pathPrefix (e.g. "/trk/", "/RBI/error") answer 500. */
    public static void fail(String pathPrefix, boolean fail) {
        if (fail) {
            settings().put("fail:" + pathPrefix, Boolean.TRUE);
        } else {
            settings().remove("fail:" + pathPrefix);
        }
    }

    /** The interaction type of the slot's ads: 1 landing page (default), 2 app download. */
    public static void setInteraction(String slotId, int interactionType) {
        settings().put("interaction:" + slotId, interactionType);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Object s = System.getProperties().get(STATE);
            if (s == null) {
                s = new ConcurrentHashMap<String, Object>();
                ((Map<String, Object>) s).put("log", Collections.synchronizedList(new ArrayList<String>()));
                ((Map<String, Object>) s).put("settings", new ConcurrentHashMap<String, Object>());
                System.getProperties().put(STATE, s);
            }
            return (Map<String, Object>) s;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> log() {
        return (List<String>) state().get("log");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings() {
        return (Map<String, Object>) state().get("settings");
    }

    private static final class Handler implements HttpHandler {
        private final String base;
        private final Map<String, Object> state;

        Handler(int port, Map<String, Object> state) {
            this.base = "http://127.0.0.1:" + port + "/";
            this.state = state;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String uri = ex.getRequestURI().toString();
            ((List<String>) state.get("log")).add(ex.getRequestMethod() + " " + uri);
            Map<String, Object> settings = (Map<String, Object>) state.get("settings");
            String path = ex.getRequestURI().getPath();
            for (String key : settings.keySet()) {
                if (key.startsWith("fail:") && path.startsWith(key.substring(5))) {
                    send(ex, 500, "text/plain", "fail".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            try {
                if (path.startsWith("/v1.1/getad")) {
                    String req = param(uri, "reqjson");
                    send(ex, 200, "application/json", getad(req, settings).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/creative/")) {
                    String[] wh = path.substring("/creative/".length()).replace(".png", "").split("x");
                    send(ex, 200, "image/png", Media.png(path, wh[0], wh[1]));
                } else if (path.startsWith("/landing/")) {
                    send(ex, 200, "text/html", ("<html><body><h1>Landing page of " + path.substring(9)
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/app/")) {
                    send(ex, 200, "application/vnd.android.package-archive",
                            ("placeholder app " + path.substring(5)).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/trk/")) {
                    send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/RBI/error")) {
                    send(ex, 200, "application/json", "{\"swich\":\"1\",\"gdtSwitch\":\"0\"}".getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/api/report/download_status")) {
                    send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }

        /** One ad for the request's slot; the slot's type is told by its size against the screen's. */
        private String getad(String reqjson, Map<String, Object> settings) {
            JsonObject req = JsonParser.parseString(reqjson).getAsJsonObject();
            JsonObject slot = req.getAsJsonObject("adslot");
            JsonObject device = req.getAsJsonObject("device");
            String slotId = slot.get("adslot_id").getAsString();
            int w = slot.get("adslot_w").getAsInt();
            int h = slot.get("adslot_h").getAsInt();
            int type;
            if (w == 0 && h == 0) {
                type = 4;
            } else if (w >= device.get("w").getAsInt() && h >= device.get("h").getAsInt()) {
                type = 2;
            } else if (h * 10 <= w * 3) {
                type = 1;
            } else {
                type = 3;
            }
            Object it = settings.get("interaction:" + slotId);
            int interaction = it instanceof Integer ? (Integer) it : 1;
            String id = slotId.replaceAll("[^A-Za-z0-9_]", "_");

            JsonObject ad = new JsonObject();
            ad.addProperty("adslot_id", slotId);
            ad.addProperty("ad_type", type);
            ad.addProperty("w", type == 4 ? 640 : w);
            ad.addProperty("h", type == 4 ? 360 : h);
            String img = base + "creative/" + (type == 4 ? "640x360" : w + "x" + h) + ".png";
            if (type == 4) {
                ad.addProperty("creative_type", 5);
                JsonObject nativ = new JsonObject();
                nativ.addProperty("type", 3);
                nativ.addProperty("title", "Ad for " + slotId);
                nativ.addProperty("sub_title", "A placeholder native ad");
                nativ.add("imgurl", array(img));
                nativ.addProperty("source", "AdServer");
                ad.add("nativ", nativ);
            } else {
                ad.addProperty("creative_type", 2);
                ad.addProperty("imgurl", img);
            }
            ad.addProperty("interaction_type", interaction);
            ad.add("imptrackers", array(base + "trk/imp?slot=" + id));
            ad.add("clktrackers", array(base + "trk/clk?slot=" + id));
            if (interaction == 2) {
                ad.addProperty("clkurl", base + "app/" + id + ".apk");
                ad.addProperty("bundle", "com.example.adapp." + id.toLowerCase());
                ad.add("dwnlst", array(base + "trk/dwnlst?slot=" + id));
                ad.add("dwnltrackers", array(base + "trk/dwnl?slot=" + id));
                ad.add("intltrackers", array(base + "trk/intl?slot=" + id));
                ad.add("actvtrackers", array(base + "trk/actv?slot=" + id));
            } else {
                ad.addProperty("clkurl", base + "landing/" + id);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("request_id", UUID.randomUUID().toString());
            resp.addProperty("error_code", 0);
            resp.addProperty("expiration_time", 1800);
            resp.addProperty("get_ad_in_same_view_interval", 60);
            resp.add("adms", array(ad));
            return resp.toString();
        }

        private static JsonArray array(Object item) {
            JsonArray a = new JsonArray();
            if (item instanceof JsonObject) {
                a.add((JsonObject) item);
            } else {
                a.add(String.valueOf(item));
            }
            return a;
        }

        private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
