// Stand-in for the app's backend: the data set (loaded with Gson from the class path folder
// "backend/", i.e. stubs/backend/data) and the state the app's posts change in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** The app reads every time it is sent in GMT+8, so kick-offs and all times here are in that zone. */
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    /** The zone of the request being answered (its time_zone): days are grouped in it. */
    ZoneId clientZone = ZONE;
    public static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private static Store instance;

    public final JsonObject app;
    public final JsonObject news;
    public final Map<String, JsonObject> leagues = new LinkedHashMap<>();
    public final Map<String, JsonObject> teams = new LinkedHashMap<>();
    /** player id -> player; each player carries "team" (its team id). */
    public final Map<String, JsonObject> players = new LinkedHashMap<>();
    public final Map<String, JsonObject> matches = new LinkedHashMap<>();
    public final Map<String, JsonObject> articles = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();

    /** "from_now" kick-offs count from this moment, so a live match goes on as the server runs. */
    public final LocalDateTime startedAt = LocalDateTime.now(ZONE).truncatedTo(ChronoUnit.MINUTES);

    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, String> captchas = new LinkedHashMap<>();
    /** Push settings per device when no user is logged in. */
    final Map<String, Map<String, Object>> devicePush = new LinkedHashMap<>();
    final Map<String, String> deviceTokens = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    /** article id -> comments */
    final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 20001;

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
        }
        return instance;
    }

    /** Drops the in-memory changes and reloads the data set (for tests). */
    public static synchronized void reset() {
        instance = new Store();
    }

    private Store() {
        app = load("app.json").getAsJsonObject();
        news = load("news.json").getAsJsonObject();
        for (JsonElement e : load("leagues.json").getAsJsonArray()) {
            leagues.put(Json.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : load("teams.json").getAsJsonArray()) {
            JsonObject team = e.getAsJsonObject();
            teams.put(Json.s(team, "id"), team);
            for (JsonElement p : Json.arr(team, "players")) {
                p.getAsJsonObject().addProperty("team", Json.s(team, "id"));
                players.put(Json.s(p.getAsJsonObject(), "id"), p.getAsJsonObject());
            }
        }
        JsonObject all = load("matches.json").getAsJsonObject();
        for (String sport : new String[]{"football", "basketball"}) {
            for (JsonElement e : Json.arr(all, sport)) {
                matches.put(Json.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
        for (JsonElement e : Json.arr(news, "articles")) {
            articles.put(Json.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : load("users.json").getAsJsonArray()) {
            User u = new User(e.getAsJsonObject());
            users.put(u.uid, u);
        }
    }

    /** Reads backend/NAME from the class path, else from the folder named by -Dbackend.data or stubs/backend/data. */
    private static JsonElement load(String name) {
        try {
            InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name);
            if (in == null) {
                File dir = new File(System.getProperty("backend.data", "stubs/backend/data"));
                in = Files.newInputStream(new File(dir, name).toPath());
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend data set: cannot read " + name, e);
        }
    }

    // ------------------------------------------------------------------ time

    public LocalDateTime now() {
        return LocalDateTime.now(ZONE);
    }

    /** Today where the asking app is. */
    public LocalDate today() {
        return LocalDate.now(clientZone);
    }

    /** The day a GMT+8 time falls on where the asking app is. */
    public LocalDate day(LocalDateTime t) {
        return t.atOffset(ZONE).atZoneSameInstant(clientZone).toLocalDate();
    }

    /** A GMT+8 time as the clock where the asking app is reads (for times the app shows as they come). */
    public LocalDateTime local(LocalDateTime t) {
        return t.atOffset(ZONE).atZoneSameInstant(clientZone).toLocalDateTime();
    }

    /** The zone an app names in time_zone ("UTC", "GMT+08:00", "Asia/Shanghai", "EST"), else GMT+8. */
    static ZoneId zone(String name) {
        try {
            return name.isEmpty() ? ZONE : ZoneId.of(name, ZoneId.SHORT_IDS);
        } catch (java.time.DateTimeException e) {
            return ZONE;
        }
    }

    /**
     * Kick-off: "day" offset from today where the asking app is, plus "time" (HH:mm, GMT+8), or "from_now" minutes from
     * the server start. The data set's days count from the asking app's today, so they are the same days at any hour.
     */
    public LocalDateTime kickoff(JsonObject m) {
        if (m.has("from_now")) {
            return startedAt.plusMinutes(Json.i(m, "from_now"));
        }
        String[] hm = Json.s(m, "time").split(":");
        return today().plusDays(Json.i(m, "day")).atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
    }

    /** Epoch seconds of a GMT+8 local time. */
    public static long epoch(LocalDateTime t) {
        return t.toEpochSecond(ZONE);
    }

    // ------------------------------------------------------------------ look-ups

    public List<JsonObject> matchesOf(int sport) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches.values()) {
            if (Json.i(m, "sport") == sport) {
                out.add(m);
            }
        }
        out.sort((a, b) -> kickoff(a).compareTo(kickoff(b)));
        return out;
    }

    public List<JsonObject> matchesOn(int sport, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matchesOf(sport)) {
            if (day(kickoff(m)).equals(day)) {
                out.add(m);
            }
        }
        return out;
    }

    public List<JsonObject> matchesOfTeam(String teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : matches.values()) {
            if (teamId.equals(Json.s(m, "home")) || teamId.equals(Json.s(m, "away"))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> kickoff(a).compareTo(kickoff(b)));
        return out;
    }

    public List<JsonObject> teamsOf(String leagueId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : teams.values()) {
            if (leagueId.equals(Json.s(t, "league"))) {
                out.add(t);
            }
        }
        return out;
    }

    public JsonObject team(String id) {
        return teams.get(id);
    }

    public JsonObject league(String id) {
        return leagues.get(id);
    }

    /** Odds companies of a sport (1 football, 2 basketball). */
    public List<JsonObject> companies(int sport) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(app, "companies")) {
            for (JsonElement s : Json.arr(e.getAsJsonObject(), "sport")) {
                if (s.getAsInt() == sport) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** Absolute URL of a data-set path such as "/img/x.png" (relative paths answer on this server). */
    public static String url(Backend.Req req, String path) {
        return path.startsWith("/") ? "http://" + req.host + path : path;
    }

    // ------------------------------------------------------------------ users and sessions

    public List<String> userMobiles() {
        List<String> out = new ArrayList<>();
        for (User u : users.values()) {
            out.add(u.mobile + " (" + u.nickname + ")");
        }
        return out;
    }

    public User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** A new user for a mobile number that has none yet. */
    public User register(String mobile) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(nextUid++));
        o.addProperty("mobile", mobile);
        o.addProperty("nickname", "球迷" + mobile.substring(mobile.length() - 4));
        User u = new User(o);
        users.put(u.uid, u);
        return u;
    }

    /** Opens a session and returns its token (the app keeps it as the "malatiyu" cookie). */
    public String login(User u) {
        String token = new BigInteger(96, random).toString(36);
        sessions.put(token, u.uid);
        return token;
    }

    public void logout(String token) {
        sessions.remove(token);
    }

    public User sessionUser(String token, String uid) {
        if (token != null && sessions.containsKey(token)) {
            return users.get(sessions.get(token));
        }
        if (uid != null && !uid.isEmpty() && sessions.containsValue(uid)) {
            return users.get(uid);
        }
        return null;
    }

    public String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Number of users following a team. */
    public int fans(String teamId) {
        int n = 0;
        for (User u : users.values()) {
            if (u.teams.contains(teamId)) {
                n++;
            }
        }
        return n;
    }

    /** A user: the data-set record plus what the app changes (follows, settings, profile). */
    public static class User {
        public final String uid;
        public String mobile;
        public String passwordMd5;
        public String nickname;
        public String sex;
        public String intro;
        public String avatar;
        public String level;
        public int expLevel;
        public int mpRank;
        public int realStatus;
        public String realName = "";
        /** Renames left (the profile's nickname changes); one unless the data set says otherwise. */
        public int renames;
        public final Set<String> footballMatches = new LinkedHashSet<>();
        public final Set<String> basketballMatches = new LinkedHashSet<>();
        public final Set<String> teams = new LinkedHashSet<>();
        /** Teams whose whole schedule is followed. */
        public final Set<String> teamSchedules = new LinkedHashSet<>();
        public final Set<String> leagues = new LinkedHashSet<>();
        public final Set<String> followedUsers = new LinkedHashSet<>();
        /** Match list settings by type (1 football, 2 basketball, 3 e-sport). */
        public final Map<String, String> matchButtons = new LinkedHashMap<>();
        public final Map<String, Object> push = new LinkedHashMap<>();
        public final List<JsonObject> messages = new ArrayList<>();
        public final Set<String> readMessages = new LinkedHashSet<>();
        /** Articles the user has read, latest first (the reading history). */
        public final List<String> watched = new ArrayList<>();

        User(JsonObject o) {
            uid = Json.s(o, "uid");
            mobile = Json.s(o, "mobile");
            passwordMd5 = o.has("password") ? md5(Json.s(o, "password")) : "";
            nickname = Json.s(o, "nickname");
            sex = o.has("sex") ? Json.s(o, "sex") : "0";
            intro = Json.s(o, "intro");
            avatar = o.has("avatar") ? Json.s(o, "avatar") : "/img/avatar_default1.png";
            level = o.has("level") ? Json.s(o, "level") : "1";
            expLevel = Json.i(o, "exp_level");
            mpRank = Json.i(o, "mp_rank");
            renames = o.has("rename_num") ? Json.i(o, "rename_num") : 1;
            JsonObject f = o.has("follow") ? o.getAsJsonObject("follow") : new JsonObject();
            footballMatches.addAll(Json.strings(f, "matches"));
            basketballMatches.addAll(Json.strings(f, "basketball"));
            teams.addAll(Json.strings(f, "teams"));
            leagues.addAll(Json.strings(f, "leagues"));
            followedUsers.addAll(Json.strings(f, "users"));
            for (JsonElement e : Json.arr(o, "messages")) {
                messages.add(e.getAsJsonObject());
            }
            watched.addAll(Json.strings(o, "watched"));
        }

        /** Masked like "138****0001". */
        public String maskedMobile() {
            return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        }
    }
}
