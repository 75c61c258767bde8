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
 * host.signKey, host.country), the data file from wall.data.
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

    static final String OK = "888";
    static final String BAD_REQUEST = "400";
    static final String BAD_SIGN = "401";
    static final String REFUSED = "402";
    /** The UserOfferInfo field that carries when a user started an offer, in epoch seconds. */
    static final String START_FIELD = "ll";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final int port;
    private final String signKey;
    private final String country;
    private final JsonObject data;
    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private HttpServer http;

    private static class User {
        final String ui;
        long coins;
        long owed; // coins of tasks done, not yet added by COIN_ADDED
        boolean giftPaid; // the newcomer gift, owed once
        String token;
        JsonObject mark;
        final Map<String, JsonObject> offers = new LinkedHashMap<>(); // offer id -> the user's copy
        final Map<String, String> states = new HashMap<>();           // offer id -> jinxing/wancheng/shibai
        final JsonArray coinRecords = new JsonArray();
        final JsonArray withdrawals = new JsonArray();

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
        for (JsonElement offer : data.getAsJsonArray("offers")) {
            catalogue.put(field(offer.getAsJsonObject(), "ii"), offer.getAsJsonObject());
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
        User user = users.get(androidId);
        return user == null ? -1 : user.coins;
    }

    /** Every DOTTING event received: its params (guanjz, g1..g6) plus the sender's android id "ai". */
    public synchronized List<JsonObject> events() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject event : events) {
            copy.add(event.deepCopy());
        }
        return copy;
    }

    /** The attribution (a..f) last stored by USER_MARK for this android id, or null. */
    public synchronized JsonObject userMark(String androidId) {
        User user = users.get(androidId);
        return user == null || user.mark == null ? null : user.mark.deepCopy();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] png = image(path);
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            JsonObject answer = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (this) {
                    answer = answer(path, body, "http://" + exchange.getRequestHeaders().getFirst("Host"));
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "text/plain", Base64.getEncoder().encode(gson.toJson(answer).getBytes(StandardCharsets.UTF_8)));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    /** Answers one IWallRequest call, or null for a path that is not one. */
    private JsonObject answer(String path, String body, String base) {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return code(BAD_REQUEST);
        }
        String androidId = field(object(request, "a"), "ai");
        if (androidId == null) {
            androidId = "";
        }
        if (!md5(androidId + field(request, "c") + signKey).equals(field(request, "d"))) {
            return code(BAD_SIGN);
        }
        JsonObject params = object(request, "b");
        User user = users.computeIfAbsent(androidId, id -> new User(String.valueOf(10001 + users.size())));
        JsonObject result = new JsonObject();
        switch (path) {
            case "/dfuuim": // UPLOAD_USER_INFO
                result.addProperty("ui", user.ui);
                result.addProperty("co", String.valueOf(user.coins));
                result.addProperty("nr", user.coinRecords.size() == 0 ? "1" : "0");
                result.addProperty("kwo", country);
                return ok(result);
            case "/dfnoww": // GET_SERVICE_TIMESTAMP
                return ok(new JsonPrimitive(String.valueOf(now())));
            case "/dfeeaa": // DOTTING
                JsonObject event = params.deepCopy();
                event.addProperty("ai", androidId);
                events.add(event);
                return code(OK);
            case "/dfmmmm": // USER_MARK
                user.mark = params.deepCopy();
                return code(OK);
            case "/dfpfig": // GET_CLIENT_CONFIG
                return ok(data.getAsJsonObject("config").deepCopy());
            case "/dfalwoa": // HOME_OFFER_LIST: the offers this user has not taken, but for the appnext groups in b.d, page b.a of sf.b pages
                List<String> usedGroups = Arrays.asList(String.valueOf(field(params, "d")).split(","));
                List<JsonObject> free = new ArrayList<>();
                for (JsonObject offer : catalogue.values()) {
                    if (!user.offers.containsKey(field(offer, "ii")) && !usedGroups.contains(field(offer, "tanp"))) {
                        free.add(view(offer, base));
                    }
                }
                int size = data.get("pageSize").getAsInt();
                int pages = Math.max(1, (free.size() + size - 1) / size);
                int page = Math.max(1, toInt(field(params, "a")));
                JsonArray list = new JsonArray();
                for (JsonObject offer : free.subList(Math.min((page - 1) * size, free.size()), Math.min(page * size, free.size()))) {
                    list.add(offer);
                }
                result.addProperty("a", String.valueOf(page));
                result.addProperty("b", String.valueOf(pages));
                result.add("list", list);
                return ok(result);
            case "/dfttuh": // USER_OFFER_LIST
                for (String state : new String[]{"jinxing", "wancheng", "shibai"}) {
                    JsonArray held = new JsonArray();
                    for (Map.Entry<String, JsonObject> offer : user.offers.entrySet()) {
                        if (state.equals(user.states.get(offer.getKey()))) {
                            held.add(offer.getValue().deepCopy());
                        }
                    }
                    result.add(state, held);
                }
                return ok(result);
            case "/dfoofu": // UPDATE_OFFER_STATE: b.a offer id, b.b state
                return code(moveOffer(user, field(params, "a"), field(params, "b"), base) ? OK : REFUSED);
            case "/dfetta": { // UPDATE_OFFER_TASK_STATE: b.a offer id, b.b task index in kk, b.c task state ("4" done)
                JsonObject task = ongoingTask(user, field(params, "a"), field(params, "b"));
                if (task == null || field(params, "c") == null || "4".equals(field(task, "uu"))) {
                    return code(REFUSED);
                }
                if ("4".equals(field(params, "c"))) {
                    completeTask(user, task);
                } else {
                    task.addProperty("uu", field(params, "c"));
                }
                return code(OK);
            }
            case "/dfcaam": { // COIN_ADDED: b.cc coins, the newcomer gift once or of tasks done and not yet paid, b.aa record title, b.tt the client's time
                int coins = toInt(field(params, "cc"));
                if (!user.giftPaid && coins == toInt(field(data.getAsJsonObject("config").getAsJsonArray("uyr").get(0).getAsJsonObject()
                        .getAsJsonArray("tto").get(0).getAsJsonObject(), "oxo"))) {
                    user.giftPaid = true;
                } else if (coins <= 0 || coins > user.owed) {
                    return code(REFUSED);
                } else {
                    user.owed -= coins;
                }
                user.coins += coins;
                record(user, field(params, "aa"), coins, "1");
                return code(OK);
            }
            case "/dfcllc": // COIN_LIST
                return ok(user.coinRecords.deepCopy());
            case "/dfguqa": // WITHDRAWAL_RECORD_LIST
                return ok(user.withdrawals.deepCopy());
            case "/dfttxx": // WITHDRAWAL: b.zz names the option; its coins are taken, the payout queues
                return code(withdraw(user, field(params, "zz"), "1") ? OK : REFUSED);
            case "/dfpgto": // WITHDRAWAL_TOKEN
                user.token = UUID.randomUUID().toString().replace("-", "");
                result.addProperty("jua", user.token);
                return ok(result);
            case "/dfkccs": { // WITHDRAWAL_REAL: signed with the token; b.uuc names the option, paid at once
                String sign = field(params, "jilk");
                if (user.token == null || sign == null
                        || !(sign.equals(withdrawalSignNew(params, user.token)) || sign.equals(withdrawalSign(params, user.token)))) {
                    return code(REFUSED);
                }
                if (!withdraw(user, field(params, "uuc"), "4")) {
                    return code(REFUSED);
                }
                user.token = null;
                return code(OK);
            }
            default:
                return null;
        }
    }

    /** The offer as UserOfferInfo JSON: ii id, aa name, pp package, eer channel, tanp appnext group, tt total coins, oo logo, cc cover, kk tasks. */
    private JsonObject view(JsonObject offer, String base) {
        JsonObject view = new JsonObject();
        String id = field(offer, "ii");
        view.addProperty("ii", id);
        view.addProperty("aa", field(offer, "aa"));
        view.addProperty("pp", field(offer, "pp"));
        view.addProperty("eer", field(offer, "eer"));
        view.addProperty("tanp", field(offer, "tanp"));
        view.addProperty("oo", base + "/img/logo/" + id + ".png");
        view.addProperty("cc", base + "/img/cover/" + id + ".png");
        JsonArray tasks = offer.getAsJsonArray("kk").deepCopy();
        int total = 0;
        for (JsonElement element : tasks) {
            JsonObject task = element.getAsJsonObject();
            total += toInt(field(task, "cc")) * ("2".equals(field(task, "yy")) ? toInt(field(task, "ee")) : 1);
            task.addProperty("uu", "1");
            task.addProperty("nn", "0");
        }
        view.addProperty("tt", String.valueOf(total));
        view.add("kk", tasks);
        return view;
    }

    private boolean moveOffer(User user, String id, String state, String base) {
        if (!catalogue.containsKey(id)) {
            return false;
        }
        String now = user.states.get(id);
        if ("kaishi".equals(state)) {
            if (now == null) {
                JsonObject view = view(catalogue.get(id), base);
                view.addProperty(START_FIELD, String.valueOf(now()));
                user.offers.put(id, view);
                user.states.put(id, "jinxing");
            }
            return now == null || now.equals("jinxing");
        }
        if (!"jinxing".equals(now)) {
            return false;
        }
        if ("wancheng".equals(state)) {
            for (JsonElement task : user.offers.get(id).getAsJsonArray("kk")) {
                if (!"4".equals(field(task.getAsJsonObject(), "uu"))) {
                    return false;
                }
            }
        } else if (!"shibai".equals(state)) {
            return false;
        }
        user.states.put(id, state);
        return true;
    }

    /** The user's own copy of task number index of an offer they have going, or null. */
    private static JsonObject ongoingTask(User user, String id, String index) {
        if (!"jinxing".equals(user.states.get(id)) || index == null || !index.matches("\\d+")) {
            return null;
        }
        JsonArray tasks = user.offers.get(id).getAsJsonArray("kk");
        int i = Integer.parseInt(index);
        return i < tasks.size() ? tasks.get(i).getAsJsonObject() : null;
    }

    /** Counts a task done (a retention task, yy "2", once per day counted up to ee) and owes its coins until COIN_ADDED. */
    private static void completeTask(User user, JsonObject task) {
        boolean done = true;
        if ("2".equals(field(task, "yy"))) {
            int days = toInt(field(task, "nn")) + 1;
            task.addProperty("nn", String.valueOf(days));
            done = days >= toInt(field(task, "ee"));
        }
        if (done) {
            task.addProperty("uu", "4");
        }
        user.owed += toInt(field(task, "cc"));
    }

    /** Takes the coins of withdrawal option zz when the user has enough, and records the withdrawal. */
    private boolean withdraw(User user, String zz, String status) {
        for (JsonElement element : data.getAsJsonObject("config").getAsJsonArray("qxg").get(0).getAsJsonObject().getAsJsonArray("dd")) {
            JsonObject option = element.getAsJsonObject();
            if (!field(option, "zz").equals(zz)) {
                continue;
            }
            int need = toInt(field(option, "cc"));
            if (user.coins < need) {
                return false;
            }
            user.coins -= need;
            record(user, "Withdrawal " + zz, need, "2");
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("qo", zz);
            withdrawal.addProperty("xc", status);
            user.withdrawals.add(withdrawal);
            return true;
        }
        return false;
    }

    /** A coin change as CoinRecordBackBean.SfDTO: aa title, cc amount, sj epoch seconds, uu "1" added / "2" taken. */
    private static void record(User user, String title, int coins, String kind) {
        JsonObject record = new JsonObject();
        record.addProperty("aa", title);
        record.addProperty("cc", String.valueOf(coins));
        record.addProperty("sj", String.valueOf(now()));
        record.addProperty("uu", kind);
        user.coinRecords.add(record);
    }

    /** EncryptUtils.getWithdrawalSignNew rebuilt: every field but jilk, by average, equal averages by name. */
    static String withdrawalSignNew(JsonObject params, String key) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            // The app signs a null field (kept by its serializeNulls Gson) as the text "null".
            if (!entry.getKey().equals("jilk")) {
                map.put(entry.getKey(), entry.getValue().isJsonNull() ? "null" : entry.getValue().getAsString());
            }
        }
        List<String[]> parts = new ArrayList<>();
        for (String name : map.keySet()) {
            parts.add(new String[]{name, map.get(name)});
        }
        Collections.sort(parts, (first, second) -> {
            int byAverage = Double.compare(average(first[1]), average(second[1]));
            if (byAverage != 0) {
                return byAverage;
            }
            for (int i = 0; i < Math.max(first[0].length(), second[0].length()); i++) {
                int value = (i < first[0].length() ? first[0].charAt(i) : 0) - (i < second[0].length() ? second[0].charAt(i) : 0);
                if (value != 0) {
                    return value > 0 ? 1 : -1;
                }
            }
            return 0;
        });
        return md5(join(parts) + key);
    }

    /** EncryptUtils.getWithdrawalSign rebuilt: fq, muj, oou, uuc and vsas, stably sorted by average. */
    static String withdrawalSign(JsonObject params, String key) {
        List<String[]> parts = new ArrayList<>();
        for (String name : new String[]{"fq", "muj", "oou", "uuc", "vsas"}) {
            if (field(params, name) == null) {
                return null;
            }
            parts.add(new String[]{name, field(params, name)});
        }
        parts.sort((first, second) -> Double.compare(average(first[1]), average(second[1])));
        return md5(join(parts) + key);
    }

    /** Mean of the characters, rounded to four decimals; an empty value gives 0. */
    private static double average(String value) {
        int total = 0;
        for (int i = 0; i < value.length(); i++) {
            total += value.charAt(i);
        }
        return (double) Math.round((double) total / value.length() * 10000) / 10000;
    }

    private static String join(List<String[]> parts) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String pair = "\"" + parts.get(i)[0] + "\":\"" + parts.get(i)[1] + "\"";
            joined.append(i == 0 ? "{" + pair + "," : i == parts.size() - 1 ? pair + "}" : pair + ",");
        }
        return joined.toString();
    }

    /** A placeholder in the offer's colour: a disc for /img/logo/<id>.png, a filled card for /img/cover/<id>.png. */
    private byte[] image(String path) throws IOException {
        String[] parts = path.split("/");
        JsonObject offer = parts.length == 4 && parts[3].endsWith(".png") ? catalogue.get(parts[3].substring(0, parts[3].length() - 4)) : null;
        if (offer == null || !(parts[2].equals("logo") || parts[2].equals("cover"))) {
            return null;
        }
        boolean logo = parts[2].equals("logo");
        int width = logo ? 96 : 320;
        int height = logo ? 96 : 160;
        int argb = 0xFF000000 | Integer.parseInt(field(offer, "color"), 16);
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double offsetX = x + 0.5 - width / 2.0;
                double offsetY = y + 0.5 - height / 2.0;
                if (!logo || offsetX * offsetX + offsetY * offsetY <= width * width / 4.0) {
                    picture.setRGB(x, y, argb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = code(OK);
        answer.add("sf", result);
        return answer;
    }

    private static JsonObject code(String dfkd) {
        JsonObject answer = new JsonObject();
        answer.addProperty("dfkd", dfkd);
        return answer;
    }

    private static JsonObject object(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String field(JsonObject parent, String key) {
        JsonElement element = parent.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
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
            for (byte part : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", part));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
