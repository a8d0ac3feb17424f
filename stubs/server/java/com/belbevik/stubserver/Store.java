// Part of the server stand-in for the app's backend (stubs/server): not app code.
package com.belbevik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state of the stand-in server, loaded from the seed file (stubs/server/seed.json):
 * users, login tokens, SMS codes, score awards, refresh counters and generic keyed
 * collections (comments, likes, favourites, follows, settings ...). {@link #reset()} reloads it.
 */
public class Store {

    /** System property naming the seed file; default stubs/server/seed.json, searched upwards from the working dir. */
    public static final String SEED_PROPERTY = "stubserver.seed";
    static final String SEED_RELATIVE = "stubs/server/seed.json";

    /** A member account. */
    public static class User {
        private final int id;
        private String phone;
        private String passwordSalt;
        private String passwordHash;
        private String nickname;
        private String avatar;
        private int score;
        private int coin;
        /** Other fields of the user's JSON (signature, sex, birthday, islock, menu ...), passed through. */
        private final JsonObject extra;

        User(int id, String phone, String nickname, String avatar, JsonObject extra) {
            this.id = id;
            this.phone = phone;
            this.nickname = nickname;
            this.avatar = avatar;
            this.extra = extra;
        }

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getScore() {
            return score;
        }

        public int getCoin() {
            return coin;
        }

        /** Adds (or with a negative delta takes) coins; false when there are not enough. */
        public synchronized boolean addCoin(int delta) {
            if (coin + delta < 0) {
                return false;
            }
            coin += delta;
            return true;
        }

        public synchronized void addScore(int delta) {
            score += delta;
        }

        public boolean hasPassword() {
            return passwordHash != null;
        }

        /** The free-form fields of the user's JSON (signature, sex, birthday ...); editable. */
        public JsonObject getExtra() {
            return extra;
        }

        /**
         * The user as the app reads it (UserEntity): id, phone, nickname, avatar, token,
         * memberToken, score (text), coin, invite_code, invite_url, plus the extra fields.
         */
        public JsonObject toJson(String token) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("phone", phone);
            o.addProperty("nickname", nickname);
            o.addProperty("avatar", avatar == null ? "" : avatar);
            o.addProperty("token", token == null ? "" : token);
            o.addProperty("memberToken", token == null ? "" : token);
            o.addProperty("score", String.valueOf(score));
            o.addProperty("coin", coin);
            String inviteCode = "U" + id;
            o.addProperty("invite_code", inviteCode);
            o.addProperty("invite_url", StubServer.baseUrl() + "/core/share/" + inviteCode);
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                if (!o.has(e.getKey())) {
                    o.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            return o;
        }
    }

    /** A login: the token's user and expiry. */
    static class Session {
        final int userId;
        final long expiresAt;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    /** An SMS code the server "sent". */
    public static class SmsCode {
        final String phone;
        final String code;
        final String key;
        final long issuedAt;
        boolean used;

        SmsCode(String phone, String code, String key, long issuedAt) {
            this.phone = phone;
            this.code = code;
            this.key = key;
            this.issuedAt = issuedAt;
        }

        public String getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }
    }

    /** A slide puzzle the server handed out: where the piece fits (image pixels), until when, used or not. */
    public static class SlidePuzzle {
        final String id;
        final int x;
        final int y;
        final long expiresAt;
        boolean used;

        SlidePuzzle(String id, int x, int y, long expiresAt) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.expiresAt = expiresAt;
        }

        public String getId() {
            return id;
        }

        /** The answer: the left edge of the gap. */
        public int getX() {
            return x;
        }

        /** The top of the gap (sent to the app as data.y). */
        public int getY() {
            return y;
        }
    }

    /** A ticket for a solved slide puzzle (the app sends it back as codeKey). */
    static class SlideTicket {
        final long issuedAt;
        boolean used;

        SlideTicket(long issuedAt) {
            this.issuedAt = issuedAt;
        }
    }

    /** Result of an award: what was added (0/0 when nothing was due). */
    public static class Award {
        public final int score;
        public final int coin;

        Award(int score, int coin) {
            this.score = score;
            this.coin = coin;
        }

        public boolean any() {
            return score > 0 || coin > 0;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private JsonObject seed = new JsonObject();
    private JsonObject config = new JsonObject();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<SmsCode>> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, SlidePuzzle> slidePuzzles = new HashMap<>();
    private final Map<String, SlideTicket> slideTickets = new HashMap<>();
    private final Map<String, Integer> awardCounts = new HashMap<>();
    private final Map<String, Deque<Long>> hits = new HashMap<>();
    private final Map<String, ConcurrentHashMap<String, JsonElement>> collections = new ConcurrentHashMap<>();
    /** Uploaded files by name (served under /uploads/), with their content type. */
    private final Map<String, Object[]> files = new ConcurrentHashMap<>();
    private volatile long clockOffset;
    private int nextUserId = 1;
    /** Ids of items created at run time (comments, posts, questions ...) and their insertion order. */
    private final java.util.concurrent.atomic.AtomicLong sequence = new java.util.concurrent.atomic.AtomicLong();

    Store() {
        reset();
    }

    // ---------------------------------------------------------------- seed / reset

    /** Reloads the seed file and clears every stored state (tokens, codes, collections, counters, clock offset). */
    public synchronized void reset() {
        seed = loadSeed();
        config = seed.has("config") && seed.get("config").isJsonObject()
                ? seed.getAsJsonObject("config") : new JsonObject();
        users.clear();
        sessions.clear();
        smsCodes.clear();
        lastSms.clear();
        slidePuzzles.clear();
        slideTickets.clear();
        awardCounts.clear();
        hits.clear();
        collections.clear();
        files.clear();
        clockOffset = 0;
        nextUserId = 1;
        sequence.set(900000);
        for (JsonElement el : seedArray("users")) {
            if (el.isJsonObject()) {
                loadUser(el.getAsJsonObject());
            }
        }
        JsonObject seeded = seed.has("collections") && seed.get("collections").isJsonObject()
                ? seed.getAsJsonObject("collections") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            if (e.getValue().isJsonObject()) {
                ConcurrentHashMap<String, JsonElement> map = collection(e.getKey());
                for (Map.Entry<String, JsonElement> item : e.getValue().getAsJsonObject().entrySet()) {
                    map.put(item.getKey(), item.getValue().deepCopy());
                }
            }
        }
    }

    private void loadUser(JsonObject o) {
        JsonObject extra = o.deepCopy();
        int id = extra.has("id") ? extra.remove("id").getAsInt() : nextUserId;
        String phone = str(extra.remove("phone"));
        String nickname = str(extra.remove("nickname"));
        String avatar = str(extra.remove("avatar"));
        JsonElement password = extra.remove("password");
        JsonElement score = extra.remove("score");
        JsonElement coin = extra.remove("coin");
        JsonElement tokens = extra.remove("tokens");
        extra.remove("token");
        User u = new User(id, phone, nickname, avatar, extra);
        if (password != null && !password.isJsonNull() && !password.getAsString().isEmpty()) {
            setPassword(u, password.getAsString());
        }
        u.score = score == null || score.isJsonNull() ? 0 : score.getAsInt();
        u.coin = coin == null || coin.isJsonNull() ? 0 : coin.getAsInt();
        users.put(id, u);
        nextUserId = Math.max(nextUserId, id + 1);
        if (tokens != null && tokens.isJsonArray()) {
            // seeded tokens let tests start logged in without an SMS round trip
            for (JsonElement t : tokens.getAsJsonArray()) {
                sessions.put(t.getAsString(), new Session(id, Long.MAX_VALUE));
            }
        }
    }

    private static String str(JsonElement el) {
        return el == null || el.isJsonNull() ? "" : el.getAsString();
    }

    static File findSeedFile() {
        String prop = System.getProperty(SEED_PROPERTY);
        if (prop != null && !prop.isEmpty()) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, SEED_RELATIVE);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File(SEED_RELATIVE);
    }

    private static JsonObject loadSeed() {
        File f = findSeedFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("stub server: cannot read seed file " + f.getAbsolutePath(), e);
        }
    }

    /** The whole seed (a copy). */
    public synchronized JsonObject getSeed() {
        return seed.deepCopy();
    }

    /** A top-level array of the seed file (a copy; empty when absent), e.g. "news", "channels". */
    public synchronized JsonArray seedArray(String key) {
        JsonElement el = seed.get(key);
        return el != null && el.isJsonArray() ? el.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** A top-level object of the seed file (a copy; null when absent). */
    public synchronized JsonObject seedObject(String key) {
        JsonElement el = seed.get(key);
        return el != null && el.isJsonObject() ? el.getAsJsonObject().deepCopy() : null;
    }

    /** Replaces a top-level seed entry until the next reset (tests: e.g. a newer "appVersion"). */
    public synchronized void putSeed(String key, JsonElement value) {
        seed.add(key, value);
        if ("config".equals(key) && value.isJsonObject()) {
            config = value.getAsJsonObject();
        }
    }

    /** The seed's "config" object (live; tests may change values until the next reset). */
    public synchronized JsonObject config() {
        return config;
    }

    public synchronized int configInt(String path, int def) {
        JsonElement el = configElement(path);
        return el != null && el.isJsonPrimitive() ? el.getAsInt() : def;
    }

    public synchronized String configString(String path, String def) {
        JsonElement el = configElement(path);
        return el != null && el.isJsonPrimitive() ? el.getAsString() : def;
    }

    /** A config value by dotted path, e.g. "refreshLimit.max". */
    public synchronized JsonElement configElement(String path) {
        JsonElement cur = config;
        for (String p : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) {
                return null;
            }
            cur = cur.getAsJsonObject().get(p);
        }
        return cur == null || cur.isJsonNull() ? null : cur;
    }

    // ---------------------------------------------------------------- clock

    /**
     * Current time of the server in ms: the wall clock plus the test offset. Read through
     * java.time so that Robolectric's fake clock (it rewrites System.currentTimeMillis calls in
     * sandboxed classes) does not apply; tests move time with {@link #advanceClock}.
     */
    public long now() {
        return Instant.now().toEpochMilli() + clockOffset;
    }

    /** Moves the server clock forward (tests: code/token expiry, daily awards). */
    public void advanceClock(long millis) {
        clockOffset += millis;
    }

    public LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---------------------------------------------------------------- users

    public synchronized User userById(int id) {
        return users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> allUsers() {
        return new ArrayList<>(users.values());
    }

    /** Registers a new member for a phone (first SMS login). */
    public synchronized User createUser(String phone) {
        int id = nextUserId++;
        String tail = phone.length() >= 4 ? phone.substring(phone.length() - 4) : phone;
        JsonObject extra = new JsonObject();
        extra.addProperty("signature", "");
        extra.addProperty("sex", "");
        extra.addProperty("birthday", "");
        extra.addProperty("islock", false);
        extra.add("menu", new JsonArray());
        User u = new User(id, phone, "用户" + tail, "", extra);
        users.put(id, u);
        return u;
    }

    /** Removes an account and all its logins (account cancellation). */
    public synchronized void deleteUser(User user) {
        users.remove(user.id);
        sessions.values().removeIf(s -> s.userId == user.id);
    }

    public synchronized void setPassword(User u, String plain) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        u.passwordSalt = hex(salt);
        u.passwordHash = sha256(u.passwordSalt + plain);
    }

    public synchronized boolean checkPassword(User u, String plain) {
        return u.passwordHash != null && plain != null
                && u.passwordHash.equals(sha256(u.passwordSalt + plain));
    }

    // ---------------------------------------------------------------- tokens

    /** Starts a login: a new random token for the user, valid config.tokenTtlDays days. */
    public synchronized String login(User u) {
        String token = randomHex(16);
        long ttl = configInt("tokenTtlDays", 30) * 24L * 3600_000L;
        sessions.put(token, new Session(u.id, now() + ttl));
        return token;
    }

    /** The user of a token, or null when the token is empty, unknown, expired or its user is gone. */
    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expiresAt < now()) {
            sessions.remove(token);
            return null;
        }
        return users.get(s.userId);
    }

    public synchronized void revokeToken(String token) {
        sessions.remove(token);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Issues a 6-digit code for a phone; the gateway stand-in logs it and keeps it for {@link #lastSmsCode}. */
    public synchronized SmsCode issueSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SmsCode sms = new SmsCode(phone, code, randomHex(12), now());
        smsCodes.computeIfAbsent(phone, k -> new ArrayList<>()).add(sms);
        lastSms.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": code " + code);
        return sms;
    }

    /** Seconds until this phone may get another code (0 = now), per config.smsIntervalSeconds. */
    public synchronized int smsWaitSeconds(String phone) {
        List<SmsCode> list = smsCodes.get(phone);
        if (list == null || list.isEmpty()) {
            return 0;
        }
        long interval = configInt("smsIntervalSeconds", 60) * 1000L;
        long passed = now() - list.get(list.size() - 1).issuedAt;
        return passed >= interval ? 0 : (int) ((interval - passed + 999) / 1000);
    }

    /**
     * Checks and uses up a code: it must have been issued for this phone, within
     * config.smsCodeTtlSeconds (300), not used before, and when key is given it must be the key
     * returned with it.
     */
    public synchronized boolean consumeSmsCode(String phone, String code, String key) {
        return useSmsCode(phone, code, key, true);
    }

    /** Whether the code is live and unused, as consumeSmsCode checks it, without using it up. */
    public synchronized boolean checkSmsCode(String phone, String code, String key) {
        return useSmsCode(phone, code, key, false);
    }

    private boolean useSmsCode(String phone, String code, String key, boolean use) {
        List<SmsCode> list = smsCodes.get(phone);
        if (list == null || code == null || code.isEmpty()) {
            return false;
        }
        long ttl = configInt("smsCodeTtlSeconds", 300) * 1000L;
        for (Iterator<SmsCode> it = list.iterator(); it.hasNext(); ) {
            SmsCode s = it.next();
            if (s.issuedAt + ttl < now()) {
                it.remove();
                continue;
            }
            if (!s.used && s.code.equals(code) && (key == null || key.isEmpty() || key.equals(s.key))) {
                s.used = use;
                return true;
            }
        }
        return false;
    }

    /** The last code "sent" to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    // ---------------------------------------------------------------- slide captcha

    /**
     * Keeps a new puzzle whose gap is at (x, y), valid config.slide.puzzleTtlSeconds (120);
     * returns it with its random id (sent to the app as encryptData).
     */
    public synchronized SlidePuzzle newSlidePuzzle(int x, int y) {
        long now = now();
        // drop old puzzles so a long run does not pile them up
        slidePuzzles.values().removeIf(p -> p.expiresAt + 3600_000L < now);
        long ttl = configInt("slide.puzzleTtlSeconds", 120) * 1000L;
        SlidePuzzle p = new SlidePuzzle(randomHex(16), x, y, now + ttl);
        slidePuzzles.put(p.id, p);
        return p;
    }

    /**
     * Uses up a puzzle: the puzzle of this id when it exists, has not expired and was not tried
     * before, else null. One try per puzzle, right or wrong.
     */
    public synchronized SlidePuzzle useSlidePuzzle(String id) {
        SlidePuzzle p = id == null ? null : slidePuzzles.get(id);
        if (p == null || p.used || p.expiresAt < now()) {
            return null;
        }
        p.used = true;
        return p;
    }

    /** A puzzle by id whatever its state (tests), or null. */
    public synchronized SlidePuzzle slidePuzzle(String id) {
        return id == null ? null : slidePuzzles.get(id);
    }

    /** A new random ticket for a solved puzzle. */
    public synchronized String issueSlideTicket() {
        String ticket = randomHex(16);
        slideTickets.put(ticket, new SlideTicket(now()));
        return ticket;
    }

    /**
     * Uses up a ticket: true when it was issued within config.slide.ticketTtlSeconds (300) and
     * not used before.
     */
    public synchronized boolean useSlideTicket(String ticket) {
        SlideTicket t = ticket == null ? null : slideTickets.get(ticket);
        long ttl = configInt("slide.ticketTtlSeconds", 300) * 1000L;
        if (t == null || t.used || t.issuedAt + ttl < now()) {
            return false;
        }
        t.used = true;
        return true;
    }

    /** Whether a ticket was issued and has been used (tests). */
    public synchronized boolean isSlideTicketUsed(String ticket) {
        SlideTicket t = ticket == null ? null : slideTickets.get(ticket);
        return t != null && t.used;
    }

    // ---------------------------------------------------------------- awards

    /**
     * Awards score/coin for an action by the rule config.awards.&lt;action&gt; = {score, coin, perDay}:
     * only the first perDay times a day count. Adds to the user's totals and returns what was added.
     */
    public synchronized Award award(User u, String action) {
        if (u == null) {
            return new Award(0, 0);
        }
        JsonElement rule = configElement("awards." + action);
        if (rule == null || !rule.isJsonObject()) {
            return new Award(0, 0);
        }
        JsonObject r = rule.getAsJsonObject();
        int score = r.has("score") ? r.get("score").getAsInt() : 0;
        int coin = r.has("coin") ? r.get("coin").getAsInt() : 0;
        int perDay = r.has("perDay") ? r.get("perDay").getAsInt() : 1;
        String key = u.id + "|" + action + "|" + today();
        int done = awardCounts.getOrDefault(key, 0);
        if (done >= perDay) {
            return new Award(0, 0);
        }
        awardCounts.put(key, done + 1);
        u.score += score;
        u.coin += coin;
        return new Award(score, coin);
    }

    // ---------------------------------------------------------------- rate limit

    /**
     * Counts one hit for key and tells whether it goes over max hits within windowMs
     * (the hit that goes over is counted too).
     */
    public synchronized boolean overLimit(String key, int max, long windowMs) {
        Deque<Long> q = hits.computeIfAbsent(key, k -> new ArrayDeque<>());
        long t = now();
        while (!q.isEmpty() && q.peekFirst() <= t - windowMs) {
            q.pollFirst();
        }
        q.addLast(t);
        return q.size() > max;
    }

    // ---------------------------------------------------------------- generic collections

    /**
     * A named keyed collection (comments, likes, favourites, follows, settings ...), created on
     * first use, cleared by reset; "collections" in the seed fills them.
     */
    public ConcurrentHashMap<String, JsonElement> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    // ---------------------------------------------------------------- helpers

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- ordered records

    /** A new id for an item created at run time (numbers above the seed's ids), also its order. */
    public long nextId() {
        return sequence.incrementAndGet();
    }

    /** The seed array of a key as a list of elements (copies). */
    public List<JsonElement> seedList(String key) {
        return StubServer.list(seedArray(key));
    }

    /**
     * Puts a record into a collection and stamps it with "_seq" (insertion order) unless it has one,
     * so {@link #records} can list it newest first.
     */
    public JsonObject putRecord(String name, String key, JsonObject value) {
        if (!value.has("_seq")) {
            value.addProperty("_seq", nextId());
        }
        collection(name).put(key, value);
        return value;
    }

    /**
     * The records of a collection whose keys start with prefix (e.g. "1001|"), newest first, as
     * copies without the "_seq" stamp.
     */
    public List<JsonElement> records(String name, String prefix) {
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : collection(name).entrySet()) {
            if (prefix == null || e.getKey().startsWith(prefix)) {
                entries.add(e);
            }
        }
        entries.sort((a, b) -> Long.compare(seqOf(b.getValue()), seqOf(a.getValue())));
        List<JsonElement> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : entries) {
            JsonElement copy = e.getValue().deepCopy();
            if (copy.isJsonObject()) {
                copy.getAsJsonObject().remove("_seq");
            }
            out.add(copy);
        }
        return out;
    }

    /** How many keys of a collection start with prefix. */
    public int countRecords(String name, String prefix) {
        int n = 0;
        for (String k : collection(name).keySet()) {
            if (k.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private static long seqOf(JsonElement e) {
        return e.isJsonObject() && e.getAsJsonObject().has("_seq") ? e.getAsJsonObject().get("_seq").getAsLong() : 0;
    }

    // ---------------------------------------------------------------- uploaded files

    /** Keeps an uploaded file; returns its address http://127.0.0.1:&lt;port&gt;/uploads/&lt;id&gt;.&lt;ext&gt;. */
    public String saveFile(String filename, String contentType, byte[] bytes) {
        String ext = "";
        if (filename != null && filename.lastIndexOf('.') > 0) {
            ext = filename.substring(filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = nextId() + ext;
        files.put(name, new Object[]{contentType == null ? "application/octet-stream" : contentType, bytes});
        return StubServer.baseUrl() + "/uploads/" + name;
    }

    /** An uploaded file as {content type, bytes}, or null. */
    public Object[] file(String name) {
        return files.get(name);
    }
}
