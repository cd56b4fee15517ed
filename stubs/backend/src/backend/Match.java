// Stand-in for the app's backend: one match of the data set seen at the current time. The state,
// minute, score, cards and corners follow from the kick-off time and the events that have happened.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class Match {

    public final JsonObject src;
    public final String id;
    public final int sport;
    public final JsonObject league;
    public final JsonObject home;
    public final JsonObject away;
    public final LocalDateTime kickoff;
    /** Minutes since kick-off (negative before it). */
    public final long elapsed;
    /**
     * Football: 0 not started, 1 first half, 2 half time, 3 second half, -1 finished.
     * Basketball: 0 not started, 1-4 quarters, 50 half time, -1 finished.
     */
    public final int state;
    /** Football: the minute played (0-90). Basketball: the quarter's progress in 0..1. */
    public final double played;
    /** Where the lines and prices are read: the match, or its "half" block for the half-time odds. */
    public final JsonObject odds;
    public final boolean half;

    public Match(JsonObject src) {
        this(src, false);
    }

    /** The same match seen for its half-time odds (first half, first two quarters). */
    public Match half() {
        return new Match(src, true);
    }

    private Match(JsonObject src, boolean half) {
        this.half = half;
        odds = half && src.has("half") ? src.getAsJsonObject("half") : src;
        Store store = Store.get();
        this.src = src;
        id = Json.s(src, "id");
        sport = Json.i(src, "sport");
        league = store.league(Json.s(src, "league"));
        home = store.team(Json.s(src, "home"));
        away = store.team(Json.s(src, "away"));
        kickoff = store.kickoff(src);
        elapsed = Duration.between(kickoff, store.now()).toMinutes() - (store.now().isBefore(kickoff) ? 1 : 0);
        if (sport == 1) {
            if (elapsed < 0) {
                state = 0;
                played = 0;
            } else if (elapsed <= 45) {
                state = 1;
                played = Math.max(1, elapsed);
            } else if (elapsed <= 60) {
                state = 2;
                played = 45;
            } else if (elapsed <= 105) {
                state = 3;
                played = elapsed - 15;
            } else {
                state = -1;
                played = 90;
            }
        } else {
            // quarters of 30 minutes real time, a 15 minute half-time break after the second
            long e = elapsed;
            if (e < 0) {
                state = 0;
                played = 0;
            } else if (e < 60) {
                state = (int) (e / 30) + 1;
                played = (e % 30) / 30.0;
            } else if (e < 75) {
                state = 50;
                played = 0;
            } else if (e < 135) {
                state = (int) ((e - 75) / 30) + 3;
                played = ((e - 75) % 30) / 30.0;
            } else {
                state = -1;
                played = 1;
            }
        }
    }

    public static Match of(String id) {
        JsonObject m = Store.get().matches.get(id);
        return m == null ? null : new Match(m);
    }

    public static List<Match> all(List<JsonObject> list) {
        List<Match> out = new ArrayList<>();
        for (JsonObject m : list) {
            out.add(new Match(m));
        }
        return out;
    }

    public boolean live() {
        return state > 0;
    }

    public boolean started() {
        return state != 0;
    }

    public String homeId() {
        return Json.s(src, "home");
    }

    public String awayId() {
        return Json.s(src, "away");
    }

    public String leagueId() {
        return Json.s(src, "league");
    }

    /** Minute at which the current half started counting (for the app's running clock). */
    public LocalDateTime halfStart() {
        return state == 3 ? kickoff.plusMinutes(60) : kickoff;
    }

    // ------------------------------------------------------------------ football

    /** Events that have happened by now, in order. */
    public List<JsonObject> events() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(src, "events")) {
            JsonObject ev = e.getAsJsonObject();
            if (state != 0 && Json.i(ev, "min") <= played) {
                out.add(ev);
            }
        }
        return out;
    }

    public static boolean isGoal(int kind) {
        return kind == 1 || kind == 7 || kind == 8;
    }

    /** Goals of a side ("h" or "a") up to a minute. */
    public int goals(String side, double upTo) {
        int n = 0;
        for (JsonObject ev : events()) {
            if (isGoal(Json.i(ev, "kind")) && side.equals(Json.s(ev, "side")) && Json.i(ev, "min") <= upTo) {
                n++;
            }
        }
        return n;
    }

    public int score(String side) {
        return sport == 1 ? goals(side, half ? 45 : 90) : half ? quarter(side, 1) + quarter(side, 2) : points(side);
    }

    public int halfScore(String side) {
        return goals(side, 45);
    }

    public int cards(String side, boolean red) {
        int n = 0;
        for (JsonObject ev : events()) {
            int k = Json.i(ev, "kind");
            if (side.equals(Json.s(ev, "side")) && (red ? (k == 2 || k == 9) : (k == 3 || k == 9))) {
                n++;
            }
        }
        return n;
    }

    public int corners(String side) {
        int total = Json.arr(src, "corners").size() == 2 ? Json.arr(src, "corners").get("h".equals(side) ? 0 : 1).getAsInt() : 0;
        return (int) Math.round(total * Math.min(played, 90) / 90.0);
    }

    /** A technical statistic pair scaled to the minute played (possession is not scaled). */
    public int[] stat(String key) {
        JsonObject stats = src.has("stats") ? src.getAsJsonObject("stats") : null;
        if (stats == null || !stats.has(key) || state == 0) {
            return new int[]{0, 0};
        }
        int h = stats.getAsJsonArray(key).get(0).getAsInt();
        int a = stats.getAsJsonArray(key).get(1).getAsInt();
        if ("poss".equals(key)) {
            return new int[]{h, a};
        }
        double f = Math.min(played, 90) / 90.0;
        return new int[]{(int) Math.round(h * f), (int) Math.round(a * f)};
    }

    // ------------------------------------------------------------------ basketball

    /** Points of a side in quarter q (1-4) by now. */
    public int quarter(String side, int q) {
        if (Json.arr(src, "quarters").size() < q || state == 0) {
            return 0;
        }
        int full = Json.arr(src, "quarters").get(q - 1).getAsJsonArray().get("h".equals(side) ? 0 : 1).getAsInt();
        int current = state == 50 ? 2 : state;
        if (state == -1 || q < current) {
            return full;
        }
        if (q > current) {
            return 0;
        }
        return (int) Math.floor(full * played);
    }

    public int points(String side) {
        int n = 0;
        for (int q = 1; q <= 4; q++) {
            n += quarter(side, q);
        }
        return n;
    }

    /** Time left in the quarter, "mm:ss". */
    public String leftTime() {
        if (state <= 0 || state == 50) {
            return "";
        }
        int seconds = (int) Math.round(12 * 60 * (1 - played));
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // ------------------------------------------------------------------ odds

    /** The handicap line (home gives), the total line and the 1X2 (football) or moneyline odds. */
    public double line() {
        return Json.d(odds, "line", 0);
    }

    public double total() {
        return Json.d(odds, "total", 2.5);
    }

    public double euro(int i) {
        return Json.arr(odds, "euro").size() > i ? Json.arr(odds, "euro").get(i).getAsDouble() : 0;
    }
}
