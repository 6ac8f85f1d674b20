/*
 * Stand-in for the app's backend: its in-memory data, seeded from seed.json, with the lookups,
 * tokens, verification codes, balances and views (JSON shapes of the app's beans) the APIs share.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class State {
    /** User keys that never leave the server. */
    private static final String[] PRIVATE = {"passWord", "tranPassword", "token", "wxKey", "receivables", "parentId",
            "signDays", "rewards"};

    final List<JsonObject> apps, categories, gameTypes, banners, news, acts, users, orders, messages, evaluates,
            ledger, feedbacks, changes, vips;
    final JsonObject switches, trade, version, signCandy, changeInfo;
    final Map<String, String> tokens = new HashMap<>();     // token -> userId
    final Map<String, String[]> codes = new HashMap<>();    // phone -> {code, cType ("0" once used)}
    final Map<String, byte[]> uploads = new HashMap<>();    // file name -> bytes, served under /upload/
    private final Random random = new Random();
    private int nextId = 1000;

    State() {
        JsonObject seed;
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = Backend.GSON.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        apps = list(seed, "apps");
        categories = list(seed, "categories");
        gameTypes = list(seed, "gameTypes");
        banners = list(seed, "banners");
        news = list(seed, "news");
        acts = list(seed, "acts");
        users = list(seed, "users");
        orders = list(seed, "orders");
        messages = list(seed, "messages");
        evaluates = list(seed, "evaluates");
        ledger = list(seed, "ledger");
        feedbacks = list(seed, "feedbacks");
        changes = list(seed, "changes");
        vips = list(seed, "vips");
        switches = seed.getAsJsonObject("switches");
        trade = seed.getAsJsonObject("trade");
        version = seed.getAsJsonObject("version");
        signCandy = seed.getAsJsonObject("signCandy");
        changeInfo = seed.getAsJsonObject("changeInfo");
        for (JsonObject u : users) if (u.has("token")) tokens.put(s(u, "token"), s(u, "userId"));
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    // ---- field access ----

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static int i(JsonObject o, String key) {
        return (int) n(o, key);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (!value.isEmpty() && s(o, key).equals(value)) return o;
        return null;
    }

    static List<JsonObject> where(List<JsonObject> list, Predicate<JsonObject> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    /** Sorted by a numeric field, largest first (newest first for times). */
    static List<JsonObject> desc(List<JsonObject> list, String key) {
        List<JsonObject> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingDouble((JsonObject o) -> -n(o, key)));
        return copy;
    }

    /** One page of a list by the "page" (from 1) and "rows" parameters. */
    static List<JsonObject> page(List<JsonObject> list, Backend.Req r) {
        int rows = Math.max(1, r.i("rows", 10));
        int from = (Math.max(1, r.i("page", 1)) - 1) * rows;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + rows));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    int nextId() {
        return nextId++;
    }

    // ---- users, tokens, codes ----

    JsonObject user(String userId) {
        return find(users, "userId", userId);
    }

    /** The user the request's token belongs to, or null. */
    JsonObject auth(Backend.Req r) {
        String userId = tokens.get(r.s("token"));
        return userId == null ? null : user(userId);
    }

    JsonObject newUser(String phone) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(10000000 + nextId());
        u.addProperty("userId", id);
        u.addProperty("userPhone", phone);
        u.addProperty("userNIName", phone.isEmpty() ? "用户" + id.substring(4) : "用户" + phone.substring(phone.length() - 4));
        u.addProperty("userImg", "");
        u.addProperty("grade", 0);
        u.addProperty("candyNum", 0.0);
        u.addProperty("userPond", 0.0);
        u.addProperty("invitationCode", Integer.toString(random.nextInt(0x1000000) + 0x1000000, 36).toUpperCase());
        u.addProperty("push", 1);
        u.addProperty("identityType", 0);
        u.addProperty("createTime", now());
        users.add(u);
        return u;
    }

    /** Issues a new token for the user and answers the user with it. */
    JsonObject login(JsonObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(now());
        tokens.put(token, s(u, "userId"));
        u.addProperty("token", token);
        JsonObject v = userView(u);
        v.addProperty("token", token);
        return v;
    }

    JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String key : PRIVATE) v.remove(key);
        return v;
    }

    /** The inviter for an invitation code; null for an unknown one ("" means none given). */
    JsonObject inviter(String code) {
        return find(users, "invitationCode", code);
    }

    String makeCode(String phone, int cType) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(cType)});
        return code;
    }

    /** Checks the code made for this phone and purpose, and uses it up. */
    boolean useCode(String phone, int cType, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || !c[1].equals(String.valueOf(cType))) return false;
        c[1] = "0";
        return true;
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    // ---- balances, rewards, messages ----

    /** Adds (or with a negative amount takes) TTP ("ttp") or activity points ("pond"), with a ledger line. */
    void credit(JsonObject u, String kind, String project, double amount) {
        String field = kind.equals("ttp") ? "candyNum" : "userPond";
        u.addProperty(field, n(u, field) + amount);
        JsonObject e = new JsonObject();
        e.addProperty("userId", s(u, "userId"));
        e.addProperty("kind", kind);
        e.addProperty("projectName", project);
        e.addProperty("isAdd", amount >= 0 ? 1 : 0);
        e.addProperty("candyNum", Math.abs(amount));
        e.addProperty("createTime", now());
        ledger.add(e);
    }

    /** Records a one-time reward key for the user; false if it was already given. */
    boolean firstReward(JsonObject u, String key) {
        if (!u.has("rewards")) u.add("rewards", new JsonArray());
        for (JsonElement e : u.getAsJsonArray("rewards")) if (e.getAsString().equals(key)) return false;
        u.getAsJsonArray("rewards").add(key);
        return true;
    }

    void notify(String userId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("historyType", 1);
        m.addProperty("historyName", title);
        m.addProperty("historyContent", content);
        m.addProperty("createTime", now());
        messages.add(m);
    }

    /** The VIP config of a grade (gradeShare is the share-reward multiplier, price the upgrade cost). */
    JsonObject vip(int grade) {
        return find(vips, "vipId", String.valueOf(grade));
    }

    // ---- sign-in ----

    /** The user's current run of daily sign-ins (newest first, at most 7), counting only a run that reaches today or yesterday. */
    List<Long> signRun(JsonObject u) {
        List<Long> run = new ArrayList<>();
        JsonArray days = u.has("signDays") ? u.getAsJsonArray("signDays") : new JsonArray();
        LocalDate expect = day(now());
        for (int k = days.size() - 1; k >= 0 && run.size() < 7; k--) {
            long t = days.get(k).getAsLong();
            LocalDate d = day(t);
            if (run.isEmpty() && d.equals(expect.minusDays(1))) expect = d;
            if (!d.equals(expect)) break;
            run.add(t);
            expect = d.minusDays(1);
        }
        return run;
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
