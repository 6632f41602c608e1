/*
 * A stand-in for the app's backend server, written for this project (not part of the app).
 * It answers the app's "chbox_bangla_new/index.php/..." requests on 127.0.0.1 from the data file
 * backend-data.json and from the clients it registers while it runs.
 */
package com.torveren.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final String API = "/chbox_bangla_new/index.php/";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One registered client: its device (device id or MAC), phone, trial and subscription. */
    private static class Client {
        String id, device, phone, promo, secret, usedPromo;
        long registered, trialEnd, paidUntil;
        int referrals;
        List<JsonObject> payments = new ArrayList<JsonObject>();
    }

    private final JsonObject data;
    private final HttpServer server;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Client> clients = new ArrayList<Client>();
    /** Channel keys handed out by Live/key, each to its channel_id. */
    private final Map<String, String> keys = new HashMap<String, String>();
    private final String secret = Long.toHexString(new SecureRandom().nextLong());
    private String notice;
    private int version;

    private BackendServer(int port) throws IOException {
        data = loadData();
        notice = data.get("notice").getAsString();
        version = data.get("version").getAsInt();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start on port " + port, e);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- set-up calls for tests

    /** Registers a client on a device (its device id or a MAC) with a fresh trial; returns its id. */
    public synchronized String addClient(String deviceId, String phone, boolean paid) {
        Client client = newClient(deviceId, phone);
        if (paid) {
            setPaid(client.id, true);
        }
        return client.id;
    }

    /** Paid starts a subscription of the data's length today (and records its payment); unpaid ends it. */
    public synchronized void setPaid(String clientId, boolean paid) {
        Client client = client(clientId);
        long now = System.currentTimeMillis();
        if (paid) {
            client.paidUntil = now + data.get("subscription_days").getAsLong() * DAY;
            JsonObject payment = new JsonObject();
            payment.addProperty("date", date(now));
            payment.addProperty("amount", data.get("subscription_price").getAsString());
            payment.addProperty("method", data.get("payment_method").getAsString());
            payment.addProperty("start", date(now));
            payment.addProperty("end", date(client.paidUntil));
            client.payments.add(payment);
        } else if (client.paidUntil > now) {
            client.paidUntil = now - 1000;
        }
    }

    /** Moves the client's trial end into the past. */
    public synchronized void expireTrial(String clientId) {
        client(clientId).trialEnd = System.currentTimeMillis() - DAY;
    }

    /** A non-empty notice makes Home answer 505 with it. */
    public synchronized void setNotice(String notice) {
        this.notice = notice == null ? "" : notice;
    }

    /** The app's latest version that Home reports. */
    public synchronized void setVersion(int version) {
        this.version = version;
    }

    private Client client(String clientId) {
        Client client = findClient(clientId);
        if (client == null) {
            throw new IllegalArgumentException("no client " + clientId);
        }
        return client;
    }

    private Client newClient(String device, String phone) {
        Client client = new Client();
        client.id = String.valueOf(data.get("first_client_id").getAsInt() + clients.size());
        client.device = device;
        client.phone = phone;
        client.promo = "CB" + client.id;
        client.secret = sha256(secret + client.id).substring(0, 16);
        client.registered = System.currentTimeMillis();
        client.trialEnd = client.registered + data.get("trial_days").getAsLong() * DAY;
        clients.add(client);
        return client;
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith(API)) {
                JsonObject reply;
                synchronized (this) {
                    reply = api(path.substring(API.length()), q);
                }
                if (reply == null) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/live/") && path.endsWith(".m3u8")) {
                String playlist;
                synchronized (this) {
                    playlist = playlist(path.substring(1), q.get("key"));
                }
                if (playlist == null) {
                    send(exchange, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
                }
            } else if ((path.startsWith("/img/") || path.startsWith("/qr/")) && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.startsWith("/pages/")) {
                String name = path.substring("/pages/".length());
                String html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>"
                        + (exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery().replace("<", "&lt;"))
                        + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String call, Map<String, String> q) {
        if (call.equals("Init3/checkMac")) {
            return checkMac(q);
        } else if (call.equals("Init3/trialRegistration")) {
            return trialRegistration(q);
        } else if (call.equals("Home")) {
            return home(q);
        } else if (call.equals("Promo/intakePromo")) {
            return intakePromo(q);
        } else if (call.equals("Info")) {
            return info(q);
        } else if (call.equals("Info/billingHistory")) {
            return billingHistory(q);
        } else if (call.startsWith("Subcategory/")) {
            return subcategory(call.substring("Subcategory/".length()), q);
        } else if (call.equals("Video")) {
            return video(q);
        } else if (call.equals("Live/key")) {
            return liveKey(q);
        }
        return null;
    }

    private JsonObject checkMac(Map<String, String> q) {
        String deviceId = q.get("device_id"), wifi = q.get("wifi"), eth = q.get("eth");
        if (empty(deviceId) && empty(wifi) && empty(eth)) {
            return reply("405", "No device id or MAC address was sent.");
        }
        Client client = null;
        for (int i = clients.size() - 1; i >= 0 && client == null; i--) {
            String device = clients.get(i).device;
            if (!empty(device) && (device.equalsIgnoreCase(deviceId) || device.equalsIgnoreCase(wifi) || device.equalsIgnoreCase(eth))) {
                client = clients.get(i);
            }
        }
        if (client == null) {
            return reply("404", "This device is not registered.");
        }
        if (!paid(client) && !inTrial(client)) {
            JsonObject reply = reply("400", "Your trial or subscription has ended. Please pay to continue.");
            reply.addProperty("url", paymentUrl(client));
            return ids(reply, client);
        }
        return ids(reply(paid(client) ? "401" : "205", paid(client) ? "Subscription active." : "Trial active."), client);
    }

    private JsonObject trialRegistration(Map<String, String> q) {
        String phone = q.get("phone") == null ? "" : q.get("phone").trim();
        String deviceId = q.get("device_id");
        if (phone.isEmpty() || empty(deviceId)) {
            return reply("207", "A phone number and a device id are needed.");
        }
        for (Client client : clients) {
            if (phone.equals(client.phone)) {
                return reply("206", "This phone number has already had a trial.");
            }
        }
        Client client = newClient(deviceId, phone);
        JsonObject reply = reply("205", "Trial started for " + data.get("trial_days").getAsInt() + " days.");
        reply.addProperty("promo_code", client.promo);
        return ids(reply, client);
    }

    private JsonObject home(Map<String, String> q) {
        Client client = findClient(q.get("client_id"));
        if (client == null || !data.get("service_id").getAsString().equals(q.get("service_id"))) {
            return reply("502", "Unknown client or service.");
        }
        if (!paid(client) && !inTrial(client)) {
            JsonObject reply = reply("503", "Your trial or subscription has ended. Please pay to continue.");
            reply.addProperty("url", paymentUrl(client));
            return reply;
        }
        boolean paid = paid(client);
        JsonObject reply = reply(notice.isEmpty() ? "501" : "505", "OK");
        reply.addProperty("notice", notice);
        reply.addProperty("subscription_period", paid ? "Subscribed until " + date(client.paidUntil)
                : "Trial: " + daysLeft(client.trialEnd) + " day(s) left, ends " + date(client.trialEnd));
        reply.addProperty("user_type", paid ? "paid" : "trial");
        reply.addProperty("promo_code", client.promo);
        reply.addProperty("promo_text", data.get("promo_text").getAsString());
        reply.addProperty("url", page("download"));
        reply.addProperty("package_", data.get("package").getAsString());
        reply.addProperty("version", String.valueOf(version));
        ids(reply, client);
        JsonArray menus = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("menus")) {
            JsonObject menu = m.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("id", menu.get("id").getAsString());
            out.addProperty("name", menu.get("name").getAsString());
            out.addProperty("adult", menu.get("adult").getAsString());
            out.addProperty("api", flag(menu, "maintenance") ? "SECONDARY"
                    : flag(menu, "paid") && !paid ? "INACTIVE"
                    : baseUrl() + API.substring(1) + "Subcategory/" + menu.get("id").getAsString() + "?");
            menus.add(out);
        }
        reply.add("home_menus", menus);
        JsonArray channels = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("channels")) {
            channels.add(channelItem(c.getAsJsonObject(), paid));
        }
        reply.add("home_channels", channels);
        return reply;
    }

    private JsonObject intakePromo(Map<String, String> q) {
        Client client = findClient(q.get("client_id"));
        String promo = q.get("promo") == null ? "" : q.get("promo").trim();
        if (client == null) {
            return reply("302", "Unknown client.");
        }
        Client owner = null;
        for (Client c : clients) {
            if (c.promo.equalsIgnoreCase(promo)) {
                owner = c;
            }
        }
        if (owner == null) {
            return reply("305", "No such promo code.");
        } else if (owner == client) {
            return reply("307", "You can not use your own promo code.");
        } else if (client.usedPromo != null) {
            return reply("309", "You have already used the promo code " + client.usedPromo + ".");
        }
        client.usedPromo = owner.promo;
        owner.referrals++;
        return reply("301", "Promo code " + owner.promo + " accepted. Thank you!");
    }

    private JsonObject info(Map<String, String> q) {
        Client client = findClient(q.get("client_id"));
        if (client == null) {
            return reply("602", "Unknown client.");
        }
        JsonObject reply = ids(reply("601", "OK"), client);
        reply.addProperty("subscription", paid(client) ? "Paid, until " + date(client.paidUntil)
                : inTrial(client) ? "Trial, until " + date(client.trialEnd) : "Ended on " + date(Math.max(client.trialEnd, client.paidUntil)));
        reply.addProperty("user_type", paid(client) ? "paid" : "trial");
        reply.addProperty("amount", String.valueOf(client.referrals * data.get("referral_points").getAsInt()));
        reply.addProperty("accepted_referrals", String.valueOf(client.referrals));
        reply.addProperty("promo_code", client.promo);
        reply.addProperty("promo_text", data.get("promo_text").getAsString());
        reply.addProperty("user_key", client.phone);
        reply.addProperty("user_secret", client.secret);
        reply.addProperty("subscription_edit_url", page("subscription"));
        reply.addProperty("payment_url", paymentUrl(client));
        reply.addProperty("profile_edit_url", page("profile"));
        reply.addProperty("more_info_url", page("more"));
        reply.addProperty("review_url", page("facebook"));
        reply.addProperty("qr_code_url", baseUrl() + "qr/" + client.id + ".png");
        reply.addProperty("direct_download_url", page("download"));
        return reply;
    }

    private JsonObject billingHistory(Map<String, String> q) {
        Client client = findClient(q.get("client_id"));
        if (client == null) {
            return reply("602", "Unknown client.");
        }
        JsonObject reply = reply("603", "OK");
        JsonArray history = new JsonArray();
        for (JsonObject payment : client.payments) {
            history.add(payment);
        }
        reply.add("history", history);
        return reply;
    }

    private JsonObject subcategory(String menuId, Map<String, String> q) {
        String salt = q.get("salt"), token = q.get("token");
        if (empty(salt) || !sha256(salt).equals(token)) {
            return reply("0", "Invalid token");
        }
        JsonObject menu = null;
        for (JsonElement m : data.getAsJsonArray("menus")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(menuId)) {
                menu = m.getAsJsonObject();
            }
        }
        Client client = findClient(q.get("client_id"));
        if (menu == null || !menu.has("subcategories")) {
            return reply("0", flag(menu, "maintenance") ? "This category is under maintenance." : "No such category.");
        } else if (client == null) {
            return reply("0", "Unknown client.");
        } else if (!paid(client) && !inTrial(client)) {
            return reply("0", "Your trial or subscription has ended. Please pay to continue.");
        } else if (flag(menu, "paid") && !paid(client)) {
            return reply("0", "Make A Purchase To Enjoy Full Version.");
        }
        JsonArray subcategories = menu.getAsJsonArray("subcategories");
        String subCat = q.get("subCat"), filterKey = q.get("filterKey");
        JsonObject picked = empty(subCat) ? subcategories.get(0).getAsJsonObject() : null;
        JsonArray list = new JsonArray();
        for (JsonElement s : subcategories) {
            JsonObject sub = s.getAsJsonObject();
            if (sub.get("id").getAsString().equals(subCat)) {
                picked = sub;
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", sub.get("id").getAsString());
            out.addProperty("type", sub.get("type").getAsString());
            out.addProperty("adult", sub.get("adult").getAsString());
            list.add(out);
        }
        if (picked == null) {
            return reply("0", "No such sub-category.");
        }
        JsonArray items = new JsonArray();
        for (JsonElement i : picked.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            if (!empty(filterKey) && !filterKey.equals("0")
                    && !(item.has("filters") && item.getAsJsonArray("filters").contains(new JsonPrimitive(filterKey)))) {
                continue;
            }
            if (item.has("channel")) {
                items.add(channelItem(find("channels", "channel_id", item.get("channel").getAsString()), paid(client)));
            } else {
                JsonObject video = find("videos", "id", item.get("video").getAsString());
                JsonObject out = new JsonObject();
                for (String key : new String[]{"id", "channel_id", "name", "number", "stream_name", "high_stream_name", "type", "poster", "url", "high_url"}) {
                    out.addProperty(key, "");
                }
                out.addProperty("id", video.get("id").getAsString());
                out.addProperty("name", video.get("title").getAsString());
                out.addProperty("poster", address(video.get("poster").getAsString()));
                items.add(out);
            }
        }
        JsonObject reply = reply("1", "OK");
        reply.add("subcategory", list);
        reply.add("subcategory_videos", items);
        reply.add("filter_keys", menu.getAsJsonArray("filter_keys"));
        return reply;
    }

    private JsonObject video(Map<String, String> q) {
        JsonObject video = find("videos", "id", q.get("id"));
        if (video == null) {
            return reply("0", "OK"); // the request was read; there is no such video
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "title", "description", "publish_date", "is_series", "casts"}) {
            out.addProperty(key, video.get(key).getAsString());
        }
        out.addProperty("poster", address(video.get("poster").getAsString()));
        out.addProperty("video_url", address(video.get("video_url").getAsString()));
        StringBuilder eps = new StringBuilder();
        if (video.has("all_eps")) {
            for (JsonElement ep : video.getAsJsonArray("all_eps")) {
                eps.append(eps.length() == 0 ? "" : ",").append(ep.getAsString());
            }
        }
        out.addProperty("all_eps", eps.toString());
        JsonObject reply = reply("1", "OK");
        JsonArray list = new JsonArray();
        list.add(out);
        reply.add("video", list);
        return reply;
    }

    private JsonObject liveKey(Map<String, String> q) {
        JsonObject channel = find("channels", "channel_id", q.get("channel_id"));
        Client client = findClient(q.get("client_id"));
        if (channel == null) {
            return reply("0", "No such channel.");
        } else if (client == null) {
            return reply("0", "Unknown client.");
        } else if (!paid(client) && !inTrial(client)) {
            return reply("0", "Your trial or subscription has ended. Please pay to continue.");
        } else if (flag(channel, "paid") && !paid(client)) {
            return reply("0", "Make A Purchase To Enjoy Full Version.");
        }
        String start = String.valueOf(System.currentTimeMillis() / 1000);
        String key = sha256(secret + ":" + channel.get("channel_id").getAsString() + ":" + client.id + ":" + start);
        keys.put(key, channel.get("channel_id").getAsString());
        JsonObject reply = reply("1", "OK");
        reply.addProperty("key", key);
        reply.addProperty("start", start);
        return reply;
    }

    /** The playlist at a channel's stream address, only for a key handed out for that channel. */
    private String playlist(String path, String key) {
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject();
            if ((path.equals(channel.get("url").getAsString()) || path.equals(channel.get("high_url").getAsString()))
                    && key != null && channel.get("channel_id").getAsString().equals(keys.get(key))) {
                long sequence = System.currentTimeMillis() / 10000;
                String name = path.substring("live/".length(), path.length() - ".m3u8".length());
                return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + sequence
                        + "\n#EXTINF:10.0,\n" + name + "-" + sequence + ".ts\n";
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject channelItem(JsonObject channel, boolean paid) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "channel_id", "name", "number", "stream_name", "high_stream_name", "type"}) {
            out.addProperty(key, channel.get(key).getAsString());
        }
        boolean locked = flag(channel, "paid") && !paid;
        out.addProperty("poster", address(channel.get("poster").getAsString()));
        out.addProperty("url", locked ? "INACTIVE" : address(channel.get("url").getAsString()));
        out.addProperty("high_url", locked ? "INACTIVE" : address(channel.get("high_url").getAsString()));
        return out;
    }

    private JsonObject reply(String status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    private JsonObject ids(JsonObject reply, Client client) {
        reply.addProperty("client_id", client.id);
        reply.addProperty("service_id", data.get("service_id").getAsString());
        return reply;
    }

    private Client findClient(String clientId) {
        for (Client client : clients) {
            if (client.id.equals(clientId)) {
                return client;
            }
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean paid(Client client) {
        return client.paidUntil > System.currentTimeMillis();
    }

    private boolean inTrial(Client client) {
        return client.trialEnd > System.currentTimeMillis();
    }

    private static boolean flag(JsonObject object, String name) {
        return object != null && object.has(name) && object.get(name).getAsBoolean();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String page(String name) {
        return address(data.getAsJsonObject("pages").get(name).getAsString());
    }

    private String paymentUrl(Client client) {
        return page("payment") + "?client_id=" + client.id;
    }

    /** Relative addresses in the data are taken from this server's base address. */
    private String address(String value) {
        return value.isEmpty() || value.startsWith("http") ? value : baseUrl() + value;
    }

    private static long daysLeft(long end) {
        return Math.max(0, (end - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query parameters; only %XX escapes are decoded, so a '+' stays a '+'. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
                } catch (Exception e) {
                    // a bad escape stays as sent
                }
                if (!q.containsKey(name)) {
                    q.put(name, value);
                }
            }
        }
        return q;
    }

    /** A small one-colour PNG whose colour follows its address. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 18; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/backend/backend-data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
