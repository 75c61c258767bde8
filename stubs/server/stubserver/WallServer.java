/*
 * Stand-in for the offer-wall server behind APIManager.BASE_URL, which cannot be had here: a small
 * working replacement written from the app's callers (IWallRequest, HttpManager, HttpUtils,
 * EncryptUtils, bean.request and bean.back). It listens on loopback and takes each IWallRequest POST
 * in the app's wire format: the body is Base64 of the request bean's JSON {a, b, c, d}, signed
 * d = md5(android id + c + sign key). Every answer is Base64 of JSON with dfkd "888" on success.
 * Users, their offers, coins, withdrawals, marks and events live in memory; the offer catalogue and
 * the client config come from stubs/server/offers.json. Offer logos and covers are served as
 * generated one-shape PNGs.
 * Settings: port (0 = a free port), sign key and country from the constructor (the start passes host.port,
 * host.signKey, host.country; main reads wall.port, wall.signKey, wall.country), the data file from wall.data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class WallServer {

    static final String OK = "888", BAD_REQUEST = "400", BAD_SIGN = "401", REFUSED = "402";
    /** The UserOfferInfo field that carries when a user started an offer, in epoch seconds. */
    static final String START_FIELD = "ll";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int port;
    private final String signKey, country;
    private final JsonObject data;
    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private HttpServer http;

    private static class User {
        final String ui;
        long coins, owed; // owed: coins of tasks done, not yet added by COIN_ADDED
        boolean giftPaid; // the newcomer gift, owed once
        String token;
        JsonObject mark;
        final Map<String, JsonObject> offers = new LinkedHashMap<>(); // offer id -> the user's copy
        final Map<String, String> states = new HashMap<>();           // offer id -> jinxing/wancheng/shibai
        final JsonArray coinRecords = new JsonArray(), withdrawals = new JsonArray();

        User(String ui) {
            this.ui = ui;
        }
    }

    public WallServer(int port, String signKey, String country) {
        this.port = port;
        this.signKey = signKey;
        this.country = country;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("wall.data", "stubs/server/offers.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement o : data.getAsJsonArray("offers")) {
            catalogue.put(str(o.getAsJsonObject(), "ii"), o.getAsJsonObject());
        }
    }

    public void start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Coins the server holds for the user of this android id, or -1 when there is no such user. */
    public synchronized long coins(String androidId) {
        User u = users.get(androidId);
        return u == null ? -1 : u.coins;
    }

    /** Every DOTTING event received: its params (guanjz, g1..g6) plus the sender's android id "ai". */
    public synchronized List<JsonObject> events() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject e : events) copy.add(e.deepCopy());
        return copy;
    }

    /** The attribution (a..f) last stored by USER_MARK for this android id, or null. */
    public synchronized JsonObject userMark(String androidId) {
        User u = users.get(androidId);
        return u == null || u.mark == null ? null : u.mark.deepCopy();
    }

    public static void main(String[] args) {
        WallServer server = new WallServer(Integer.getInteger("wall.port", 0),
                System.getProperty("wall.signKey", "YOUR_HTTP_SIGN_KEY"), System.getProperty("wall.country", "US"));
        server.start();
        System.out.println("Offer wall server listening on port " + server.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] png = image(path);
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            JsonObject answer = null;
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    answer = answer(path, body, "http://" + ex.getRequestHeaders().getFirst("Host"));
                }
            }
            if (answer == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "text/plain", Base64.getEncoder().encode(gson.toJson(answer).getBytes(StandardCharsets.UTF_8)));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Answers one IWallRequest call, or null for a path that is not one. */
    private JsonObject answer(String path, String body, String base) {
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return code(BAD_REQUEST);
        }
        String ai = str(obj(req, "a"), "ai");
        if (ai == null) ai = "";
        if (!md5(ai + str(req, "c") + signKey).equals(str(req, "d"))) return code(BAD_SIGN);
        JsonObject b = obj(req, "b");
        User u = users.computeIfAbsent(ai, k -> new User(String.valueOf(10001 + users.size())));
        JsonObject sf = new JsonObject();
        switch (path) {
            case "/dfuuim": // UPLOAD_USER_INFO
                sf.addProperty("ui", u.ui);
                sf.addProperty("co", String.valueOf(u.coins));
                sf.addProperty("nr", u.coinRecords.size() == 0 ? "1" : "0");
                sf.addProperty("kwo", country);
                return ok(sf);
            case "/dfnoww": // GET_SERVICE_TIMESTAMP
                return ok(new JsonPrimitive(String.valueOf(now())));
            case "/dfeeaa": // DOTTING
                JsonObject event = b.deepCopy();
                event.addProperty("ai", ai);
                events.add(event);
                return code(OK);
            case "/dfmmmm": // USER_MARK
                u.mark = b.deepCopy();
                return code(OK);
            case "/dfpfig": // GET_CLIENT_CONFIG
                return ok(data.getAsJsonObject("config").deepCopy());
            case "/dfalwoa": // HOME_OFFER_LIST: the offers this user has not taken, but for the appnext groups in b.d, page b.a of sf.b pages
                List<String> usedGroups = Arrays.asList(String.valueOf(str(b, "d")).split(","));
                List<JsonObject> free = new ArrayList<>();
                for (JsonObject o : catalogue.values()) {
                    if (!u.offers.containsKey(str(o, "ii")) && !usedGroups.contains(str(o, "tanp"))) free.add(view(o, base));
                }
                int size = data.get("pageSize").getAsInt();
                int pages = Math.max(1, (free.size() + size - 1) / size);
                int page = Math.max(1, toInt(str(b, "a")));
                JsonArray list = new JsonArray();
                for (JsonObject o : free.subList(Math.min((page - 1) * size, free.size()), Math.min(page * size, free.size()))) {
                    list.add(o);
                }
                sf.addProperty("a", String.valueOf(page));
                sf.addProperty("b", String.valueOf(pages));
                sf.add("list", list);
                return ok(sf);
            case "/dfttuh": // USER_OFFER_LIST
                for (String state : new String[]{"jinxing", "wancheng", "shibai"}) {
                    JsonArray held = new JsonArray();
                    for (Map.Entry<String, JsonObject> e : u.offers.entrySet()) {
                        if (state.equals(u.states.get(e.getKey()))) held.add(e.getValue().deepCopy());
                    }
                    sf.add(state, held);
                }
                return ok(sf);
            case "/dfoofu": // UPDATE_OFFER_STATE: b.a offer id, b.b state
                return code(moveOffer(u, str(b, "a"), str(b, "b"), base) ? OK : REFUSED);
            case "/dfetta": { // UPDATE_OFFER_TASK_STATE: b.a offer id, b.b task index in kk, b.c task state ("4" done)
                JsonObject task = ongoingTask(u, str(b, "a"), str(b, "b"));
                if (task == null || str(b, "c") == null || "4".equals(str(task, "uu"))) return code(REFUSED);
                if ("4".equals(str(b, "c"))) completeTask(u, task);
                else task.addProperty("uu", str(b, "c"));
                return code(OK);
            }
            case "/dfcaam": { // COIN_ADDED: b.cc coins, the newcomer gift once or of tasks done and not yet paid, b.aa record title, b.tt the client's time
                int coins = toInt(str(b, "cc"));
                if (!u.giftPaid && coins == toInt(str(data.getAsJsonObject("config").getAsJsonArray("uyr").get(0).getAsJsonObject()
                        .getAsJsonArray("tto").get(0).getAsJsonObject(), "oxo"))) {
                    u.giftPaid = true;
                } else if (coins <= 0 || coins > u.owed) {
                    return code(REFUSED);
                } else {
                    u.owed -= coins;
                }
                u.coins += coins;
                record(u, str(b, "aa"), coins, "1");
                return code(OK);
            }
            case "/dfcllc": // COIN_LIST
                return ok(u.coinRecords.deepCopy());
            case "/dfguqa": // WITHDRAWAL_RECORD_LIST
                return ok(u.withdrawals.deepCopy());
            case "/dfttxx": // WITHDRAWAL: b.zz names the option; its coins are taken, the payout queues
                return code(withdraw(u, str(b, "zz"), "1") ? OK : REFUSED);
            case "/dfpgto": // WITHDRAWAL_TOKEN
                u.token = UUID.randomUUID().toString().replace("-", "");
                sf.addProperty("jua", u.token);
                return ok(sf);
            case "/dfkccs": // WITHDRAWAL_REAL: signed with the token; b.uuc names the option, paid at once
                if (u.token == null || !(str(b, "jilk") != null
                        && (str(b, "jilk").equals(withdrawalSignNew(b, u.token)) || str(b, "jilk").equals(withdrawalSign(b, u.token))))) {
                    return code(REFUSED);
                }
                if (!withdraw(u, str(b, "uuc"), "4")) return code(REFUSED);
                u.token = null;
                return code(OK);
            default:
                return null;
        }
    }

    /** The offer as UserOfferInfo JSON: ii id, aa name, pp package, eer channel, tanp appnext group, tt total coins, oo logo, cc cover, kk tasks. */
    private JsonObject view(JsonObject offer, String base) {
        JsonObject v = new JsonObject();
        String id = str(offer, "ii");
        v.addProperty("ii", id);
        v.addProperty("aa", str(offer, "aa"));
        v.addProperty("pp", str(offer, "pp"));
        v.addProperty("eer", str(offer, "eer"));
        v.addProperty("tanp", str(offer, "tanp"));
        v.addProperty("oo", base + "/img/logo/" + id + ".png");
        v.addProperty("cc", base + "/img/cover/" + id + ".png");
        JsonArray kk = offer.getAsJsonArray("kk").deepCopy();
        int total = 0;
        for (JsonElement t : kk) {
            JsonObject task = t.getAsJsonObject();
            total += toInt(str(task, "cc")) * ("2".equals(str(task, "yy")) ? toInt(str(task, "ee")) : 1);
            task.addProperty("uu", "1");
            task.addProperty("nn", "0");
        }
        v.addProperty("tt", String.valueOf(total));
        v.add("kk", kk);
        return v;
    }

    private boolean moveOffer(User u, String id, String state, String base) {
        if (!catalogue.containsKey(id)) return false;
        String now = u.states.get(id);
        if ("kaishi".equals(state)) {
            if (now == null) {
                JsonObject v = view(catalogue.get(id), base);
                v.addProperty(START_FIELD, String.valueOf(now()));
                u.offers.put(id, v);
                u.states.put(id, "jinxing");
            }
            return now == null || now.equals("jinxing");
        }
        if (!"jinxing".equals(now)) return false;
        if ("wancheng".equals(state)) {
            for (JsonElement t : u.offers.get(id).getAsJsonArray("kk")) {
                if (!"4".equals(str(t.getAsJsonObject(), "uu"))) return false;
            }
        } else if (!"shibai".equals(state)) {
            return false;
        }
        u.states.put(id, state);
        return true;
    }

    /** The user's own copy of task number index of an offer they have going, or null. */
    private static JsonObject ongoingTask(User u, String id, String index) {
        if (!"jinxing".equals(u.states.get(id)) || index == null || !index.matches("\\d+")) return null;
        JsonArray kk = u.offers.get(id).getAsJsonArray("kk");
        int i = Integer.parseInt(index);
        return i < kk.size() ? kk.get(i).getAsJsonObject() : null;
    }

    /** Counts a task done (a retention task, yy "2", once per day counted up to ee) and owes its coins until COIN_ADDED. */
    private static void completeTask(User u, JsonObject task) {
        boolean done = true;
        if ("2".equals(str(task, "yy"))) {
            int n = toInt(str(task, "nn")) + 1;
            task.addProperty("nn", String.valueOf(n));
            done = n >= toInt(str(task, "ee"));
        }
        if (done) task.addProperty("uu", "4");
        u.owed += toInt(str(task, "cc"));
    }

    /** Takes the coins of withdrawal option zz when the user has enough, and records the withdrawal. */
    private boolean withdraw(User u, String zz, String status) {
        for (JsonElement e : data.getAsJsonObject("config").getAsJsonArray("qxg").get(0).getAsJsonObject().getAsJsonArray("dd")) {
            JsonObject option = e.getAsJsonObject();
            if (!str(option, "zz").equals(zz)) continue;
            int need = toInt(str(option, "cc"));
            if (u.coins < need) return false;
            u.coins -= need;
            record(u, "Withdrawal " + zz, need, "2");
            JsonObject w = new JsonObject();
            w.addProperty("qo", zz);
            w.addProperty("xc", status);
            u.withdrawals.add(w);
            return true;
        }
        return false;
    }

    /** A coin change as CoinRecordBackBean.SfDTO: aa title, cc amount, sj epoch seconds, uu "1" added / "2" taken. */
    private static void record(User u, String title, int coins, String kind) {
        JsonObject r = new JsonObject();
        r.addProperty("aa", title);
        r.addProperty("cc", String.valueOf(coins));
        r.addProperty("sj", String.valueOf(now()));
        r.addProperty("uu", kind);
        u.coinRecords.add(r);
    }

    /** EncryptUtils.getWithdrawalSignNew rebuilt: every field but jilk, in the app's HashMap order and tie-break. */
    static String withdrawalSignNew(JsonObject params, String key) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            // The app signs a null field (kept by its serializeNulls Gson) as the text "null".
            if (!e.getKey().equals("jilk")) map.put(e.getKey(), e.getValue().isJsonNull() ? "null" : e.getValue().getAsString());
        }
        List<String[]> parts = new ArrayList<>();
        for (String k : map.keySet()) parts.add(new String[]{k, map.get(k)});
        Collections.sort(parts, (p1, p2) -> {
            int byAverage = Double.compare(average(p1[1]), average(p2[1]));
            if (byAverage != 0) return byAverage;
            for (int i = 0; i < Math.max(p1[0].length(), p2[0].length()); i++) {
                int v = i < p2[0].length() ? p2[0].charAt(i) : i < p1[0].length() ? p1[0].charAt(i) : 0;
                if (v != 0) return v > 0 ? 1 : -1;
            }
            return 0;
        });
        return md5(join(parts) + key);
    }

    /** EncryptUtils.getWithdrawalSign rebuilt: fq, muj, oou, uuc and vsas, stably sorted by average. */
    static String withdrawalSign(JsonObject params, String key) {
        List<String[]> parts = new ArrayList<>();
        for (String k : new String[]{"fq", "muj", "oou", "uuc", "vsas"}) {
            if (str(params, k) == null) return null;
            parts.add(new String[]{k, str(params, k)});
        }
        parts.sort((p1, p2) -> Double.compare(average(p1[1]), average(p2[1])));
        return md5(join(parts) + key);
    }

    /** Mean of the characters, rounded to four decimals; an empty value gives 0. */
    private static double average(String value) {
        int total = 0;
        for (int i = 0; i < value.length(); i++) total += value.charAt(i);
        return (double) Math.round((double) total / value.length() * 10000) / 10000;
    }

    private static String join(List<String[]> parts) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String pair = "\"" + parts.get(i)[0] + "\":\"" + parts.get(i)[1] + "\"";
            s.append(i == 0 ? "{" + pair + "," : i == parts.size() - 1 ? pair + "}" : pair + ",");
        }
        return s.toString();
    }

    /** A placeholder in the offer's colour: a disc for /img/logo/<id>.png, a filled card for /img/cover/<id>.png. */
    private byte[] image(String path) throws IOException {
        String[] p = path.split("/");
        JsonObject offer = p.length == 4 && p[3].endsWith(".png") ? catalogue.get(p[3].substring(0, p[3].length() - 4)) : null;
        if (offer == null || !(p[2].equals("logo") || p[2].equals("cover"))) return null;
        boolean logo = p[2].equals("logo");
        int w = logo ? 96 : 320, h = logo ? 96 : 160, argb = 0xFF000000 | Integer.parseInt(str(offer, "color"), 16);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = x + 0.5 - w / 2.0, dy = y + 0.5 - h / 2.0;
                if (!logo || dx * dx + dy * dy <= w * w / 4.0) img.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement sf) {
        JsonObject o = code(OK);
        o.add("sf", sf);
        return o;
    }

    private static JsonObject code(String dfkd) {
        JsonObject o = new JsonObject();
        o.addProperty("dfkd", dfkd);
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
