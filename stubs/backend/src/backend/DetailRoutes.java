// Stand-in for the app's backend: match detail pages (header, intelligence, lineups, live events and
// statistics, odds and their history, live addresses) for football and basketball.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;

public final class DetailRoutes {

    static final DateTimeFormatter MD_HM = DateTimeFormatter.ofPattern("MM-dd HH:mm");
    /** Times inside the basketball history texts. */
    static final DateTimeFormatter YMDHMS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private DetailRoutes() {
    }

    static void register() {
        // ---- football
        route("/data/match/header", r -> football(r, "match_id", m -> header(r, m)));
        route("/data/match/lineupRed", r -> football(r, "match_id", m -> Json.ok(Json.obj("lineup", lineupOut(m)))));
        route("/data/match/lineup", r -> football(r, "match_id", DetailRoutes::lineup));
        route("/data/match/information", r -> {
            Match m = Match.of(r.str("match_id"));
            if (m == null || !r.has("sport_id") || !String.valueOf(m.sport).equals(r.str("sport_id"))) {
                return Json.badParam("match_id/sport_id");
            }
            return information(r, m);
        });
        route("/data/match/live", r -> football(r, "match_id", DetailRoutes::live));
        route("/data/match/event", r -> football(r, "match_id", m -> Json.ok(Json.obj("event_list", textEvents(m)))));
        route("/data/V330/match/getOdds", r -> football(r, "match_id", DetailRoutes::oddsTable));
        route("/data/V330/match/getOddsDetail", r -> football(r, "match_id", m -> oddsHistory(r, "1".equals(r.str("is_half")) ? m.half() : m)));
        route("/data/V330/match/getBf", r -> football(r, "match_id", m -> Json.ok(bifa(m))));
        route("/data/odds/getCornerDetail", r -> football(r, "match_id", DetailRoutes::cornerHistory));
        // the match detail's data tab (head-to-head, recent and coming matches; pre-match odds; same-odds history)
        route("/data/V330/match/getBasicData", r -> football(r, "match_id", m -> Json.ok(basicData(m))));
        route("/data/V330/match/getMatchBeforeOdds", r -> football(r, "match_id", m -> Json.ok(Json.obj("match_odds",
                beforeOdds(m, Odds.index(1, r.str("company_id")))))));
        route("/data/V330/match/getSameOdds", r -> football(r, "match_id", m -> Json.ok(sameOdds(m,
                Odds.index(1, r.str("company_id")), r.num("size", 10)))));
        // goal-time distribution: goals scored and conceded per 15 minutes over each team's played matches
        route("/data/V330/match/getDataModel", r -> football(r, "match_id", m -> Json.ok(Json.obj(
                "home", goalModel(m.homeId()), "away", goalModel(m.awayId())))));
        route("/data/match/getLiveAddress", r -> {
            Match m = Match.of(r.str("match_id"));
            if (m == null) {
                return Json.badParam("match_id");
            }
            return Json.ok(liveAddresses(r, m));
        });
        route("/data/match/matchFeel", r -> r.user() == null ? Json.notLoggedIn()
                : Match.of(r.str("match_id")) == null ? Json.badParam("match_id") : Json.ok(Json.obj("feel", r.str("feel"))));
        route("/data/match/supportMatchTeam", r -> r.user() == null ? Json.notLoggedIn()
                : Match.of(r.str("match_id")) == null ? Json.badParam("match_id") : Json.ok());

        // ---- basketball
        route("/data/basketball/header", r -> basketball(r, m -> Json.ok(basketballHeader(r, m))));
        route("/data/basketball/getLineupRed", r -> basketball(r, m -> Json.ok(Json.obj("lineup_red", lineupOut(m)))));
        route("/data/basketball/getLineup", r -> basketball(r, DetailRoutes::basketballLineup));
        route("/data/basketball/live", r -> basketball(r, m -> basketballLive(r, m)));
        route("/data/basketball/getScoreDetail", r -> basketball(r, m -> Json.ok(Arrays.asList(Json.obj(
                "home_id", Integer.parseInt(m.homeId()), "away_id", Integer.parseInt(m.awayId()),
                "home_score", m.points("h"), "away_score", m.points("a"), "last_time", m.leftTime(), "match_state", m.state)))));
        route("/data/basketball/analysis", r -> basketball(r, m -> Json.ok(basketballAnalysis(r, m, false))));
        // the AI model is a paid item: it always answers unpaid
        route("/data/basketball/getAiBkbInfo", r -> basketball(r, m -> Json.ok(basketballAnalysis(r, m, true))));
        route("/data/basketball/getTextLive", r -> basketball(r, m -> Json.ok(Json.obj("info", basketballHeader(r, m),
                "list", textLiveAfter(m, r.str("record_id"))))));
        route("/data/V330/match/getBasketballOdds", r -> basketball(r, m -> basketballOdds(r, m)));
        route("/data/basketball/odds", r -> basketball(r, m -> Json.ok(basketballOddsTable(m))));
        route("/data/basketball/getRtOddsDetail", r -> basketball(r, m -> basketballRtOdds(r, m)));
        route("/data/basketball/avscore", r -> basketball(r, m -> Json.ok(basketballAverages(m))));
    }

    interface MatchHandler {
        Object handle(Match m) throws Exception;
    }

    static Object football(Backend.Req r, String key, MatchHandler h) throws Exception {
        Match m = Match.of(r.str(key));
        if (m == null || m.sport != 1) {
            return Json.badParam(key);
        }
        return h.handle(m);
    }

    static Object basketball(Backend.Req r, MatchHandler h) throws Exception {
        Match m = Match.of(r.str("event_id"));
        if (m == null || m.sport != 2) {
            return Json.badParam("event_id");
        }
        return h.handle(m);
    }

    static String full(LocalDateTime t) {
        return t.format(Store.FULL);
    }

    static Map<String, Object> support(Match m) {
        return Json.obj("support", 0, "match", Arrays.asList(
                Json.obj("team_id", Integer.parseInt(m.homeId()), "num", 120 + Math.floorMod(m.id.hashCode(), 50)),
                Json.obj("team_id", Integer.parseInt(m.awayId()), "num", 80 + Math.floorMod(m.id.hashCode(), 30))));
    }

    // ------------------------------------------------------------------ football

    static Object header(Backend.Req r, Match m) {
        Store.User u = r.user();
        String hid = m.homeId();
        String aid = m.awayId();
        return Json.ok(Json.obj(
                "match_id", m.id, "match_state", m.state, "match_time", full(m.kickoff), "start_time", full(m.halfStart()),
                "time_compute", "", "game_type", 1, "neutral", false,
                "home_id", Integer.parseInt(hid), "home_name_j", Json.s(m.home, "name"), "home_name_f", Json.s(m.home, "name_f"),
                "home_name_e", Json.s(m.home, "name_e"), "home_name_h", Json.s(m.home, "name"),
                "home_icon", Store.url(r, "/img/team" + hid + ".png"), "home_order", String.valueOf(DataRoutes.rank(hid)),
                "home_whole_goals", String.valueOf(m.score("h")), "home_half_goals", String.valueOf(m.halfScore("h")),
                "home_red_card", String.valueOf(m.cards("h", true)), "home_sclass_id", m.leagueId(), "home_sclass_bank", DataRoutes.rank(hid),
                "away_id", Integer.parseInt(aid), "away_name_j", Json.s(m.away, "name"), "away_name_f", Json.s(m.away, "name_f"),
                "away_name_e", Json.s(m.away, "name_e"), "away_name_h", Json.s(m.away, "name"),
                "away_icon", Store.url(r, "/img/team" + aid + ".png"), "away_order", String.valueOf(DataRoutes.rank(aid)),
                "away_whole_goals", String.valueOf(m.score("a")), "away_half_goals", String.valueOf(m.halfScore("a")),
                "away_red_card", String.valueOf(m.cards("a", true)), "away_sclass_id", m.leagueId(), "away_sclass_bank", DataRoutes.rank(aid),
                "sub_league", Json.s(m.league, "name"), "sub_league_f", Json.s(m.league, "name_f"), "sub_league_e", Json.s(m.league, "name_e"),
                "sub_league_id", m.leagueId(), "league_extra", "", "match_season", Json.s(m.league, "season"),
                "curr_round", Json.s(m.league, "round"), "group", "", "jc_issue", "",
                "location", Json.s(m.home, "venue"), "weather", Json.s(m.src, "weather"), "temperature", Json.s(m.src, "temperature"),
                "lineup", 1, "information", Json.i(m.src, "info"), "recommend", NewsRoutes.articlesOfMatch(m.id).size(), "chat_room_msg_num", 0,
                "follow", u != null && u.footballMatches.contains(m.id) ? 1 : 0,
                "support_team", support(m), "bet_url", "", "animation", "",
                "app_share_url", Store.url(r, "/h5/page/share?match_id=" + m.id),
                "matchLiveAddressList", liveAddresses(r, m)));
    }

    static List<Object> liveAddresses(Backend.Req r, Match m) {
        List<Object> out = new ArrayList<>();
        if (Json.i(m.src, "video") == 1) {
            // the app's own player (jumptype 4) and a web page (jumptype 3, MatchVideoWebActivity)
            out.add(Json.obj("matchID", m.id, "url", Store.url(r, "/h5/live/" + m.id + ".m3u8"), "memo", "高清直播",
                    "over", m.state == -1 ? 1 : 0, "jumptype", 4));
            out.add(Json.obj("matchID", m.id, "url", Store.url(r, "/h5/live/" + m.id + ".html"), "memo", "网页直播",
                    "over", m.state == -1 ? 1 : 0, "jumptype", 3));
        }
        return out;
    }

    static String posCode(String pos) {
        switch (pos) {
            case "门将":
                return "0";
            case "后卫":
                return "1";
            case "中场":
                return "3";
            case "前锋":
                return "4";
            default:
                return "-1";
        }
    }

    /** One played match as a row of the data tab's history lists. */
    static Map<String, Object> historyRow(Match o) {
        return Json.obj("MatchTimeStr", o.kickoff.format(Store.COMPACT), "MatchState", o.state, "ScheduleID", o.id,
                "SclassID", o.leagueId(), "SclassName", Json.s(o.league, "name"),
                "HomeTeam", Json.s(o.home, "name"), "GuestTeam", Json.s(o.away, "name"),
                "HomeTeamID", Integer.parseInt(o.homeId()), "GuestTeamID", Integer.parseInt(o.awayId()),
                "HomeScore", o.score("h"), "HomeHalfScore", o.halfScore("h"), "GuestScore", o.score("a"),
                "GuestHalfScore", o.halfScore("a"), "HomeCorner", o.corners("h"), "GuestCorner", o.corners("a"),
                "FirstLetgoal", Odds.text(o.line()), "FirstOU", Odds.text(o.total()));
    }

    /** Finished matches of a team (or, with other set, between the two teams), latest first. */
    static List<Object> played(String team, String other, String except) {
        List<Match> list = Match.all(Store.get().matchesOfTeam(team));
        list.sort((a, b) -> b.kickoff.compareTo(a.kickoff));
        List<Object> out = new ArrayList<>();
        for (Match o : list) {
            boolean both = other == null || other.equals(o.homeId()) || other.equals(o.awayId());
            if (o.sport == 1 && o.state == -1 && both && !o.id.equals(except)) {
                out.add(historyRow(o));
            }
        }
        return out;
    }

    /** Coming matches of a team, earliest first. */
    static List<Object> coming(String team, String except) {
        List<Match> list = Match.all(Store.get().matchesOfTeam(team));
        list.sort((a, b) -> a.kickoff.compareTo(b.kickoff));
        List<Object> out = new ArrayList<>();
        for (Match o : list) {
            if (o.sport == 1 && o.state == 0 && !o.id.equals(except)) {
                out.add(Json.obj("match_time", o.kickoff.format(Store.FULL), "match_state", String.valueOf(o.state),
                        "home_id", o.homeId(), "home_name", Json.s(o.home, "name"), "away_id", o.awayId(),
                        "away_name", Json.s(o.away, "name"),
                        "day_num", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(Store.get().today(), Store.get().day(o.kickoff))),
                        "league_name", Json.s(o.league, "name"), "match_id", o.id));
            }
        }
        return out;
    }

    /** A team's goals for and against by 15-minute window, and which side scored first. */
    static Map<String, Object> goalModel(String team) {
        String[] windows = {"1_15", "16_30", "31_45", "46_60", "61_75", "76_90"};
        int[] gain = new int[6];
        int[] lose = new int[6];
        int[] firstGain = new int[6];
        int[] firstLose = new int[6];
        int played = 0;
        for (Match o : Match.all(Store.get().matchesOfTeam(team))) {
            if (o.sport != 1 || o.state != -1) {
                continue;
            }
            played++;
            String side = team.equals(o.homeId()) ? "h" : "a";
            boolean first = true;
            for (JsonObject ev : o.events()) {
                if (!Match.isGoal(Json.i(ev, "kind"))) {
                    continue;
                }
                int w = Math.min(5, Math.max(0, (Json.i(ev, "min") - 1) / 15));
                boolean ours = side.equals(Json.s(ev, "side"));
                (ours ? gain : lose)[w]++;
                if (first) {
                    (ours ? firstGain : firstLose)[w]++;
                    first = false;
                }
            }
        }
        Map<String, Object> goalTime = Json.obj("total_num", played);
        Map<String, Object> firstGoal = Json.obj();
        for (int i = 0; i < 6; i++) {
            // each window: the goals in it ("goal") over the matches counted ("num")
            goalTime.put("gain_" + windows[i], Json.obj("num", played, "goal", gain[i]));
            goalTime.put("lose_" + windows[i], Json.obj("num", played, "goal", lose[i]));
            firstGoal.put("gain_" + windows[i], Json.obj("num", played, "goal", firstGain[i]));
            firstGoal.put("lose_" + windows[i], Json.obj("num", played, "goal", firstLose[i]));
        }
        return Json.obj("total_num", played, "goal_time", goalTime, "first_goal", firstGoal);
    }

    static Map<String, Object> basicData(Match m) {
        return Json.obj("history_against", played(m.homeId(), m.awayId(), m.id),
                "near_info", Json.obj("HomeInfo", played(m.homeId(), null, m.id), "GuestInfo", played(m.awayId(), null, m.id)),
                "future", Json.obj("home", coming(m.homeId(), m.id), "away", coming(m.awayId(), m.id)));
    }

    /** The pre-match odds of one company (opening and latest), with the companies to choose from. */
    static Map<String, Object> beforeOdds(Match m, int k) {
        List<JsonObject> companies = Store.get().companies(1);
        List<Object> list = new ArrayList<>();
        for (JsonObject c : companies) {
            list.add(Json.obj("CompanyID", Json.s(c, "id"), "CompanyName", Json.s(c, "name")));
        }
        double[] af = Odds.asia(m, k, false);
        double[] an = Odds.asia(m, k, true);
        double[] tf = Odds.total(m, k, false);
        double[] tn = Odds.total(m, k, true);
        double[] ef = Odds.europe(m, k, false);
        double[] en = Odds.europe(m, k, true);
        double[] cf = Odds.corner(m, k, false);
        double[] cn = Odds.corner(m, k, true);
        Map<String, Object> all = Json.obj("HomeOdds", an[0], "LetGoal", an[1], "AwayOdds", an[2],
                "FirstHomeOdds", af[0], "FirstLetGoal", af[1], "FirstAwayOdds", af[2],
                "OverOdds", tn[0], "OU", tn[1], "UnderOdds", tn[2], "FirstOverOdds", tf[0], "FirstOU", tf[1], "FirstUnderOdds", tf[2],
                "HomeWin", en[0], "Standoff", en[1], "AwayWin", en[2], "FirstHomeWin", ef[0], "FirstStandoff", ef[1], "FirstAwayWin", ef[2],
                "CornerOverOdds", cn[0], "CornerGoal", cn[1], "CornerUnderOdds", cn[2],
                "FirstCornerOverOdds", cf[0], "FirstCornerGoal", cf[1], "FirstCornerUnderOdds", cf[2]);
        JsonObject company = companies.isEmpty() ? new JsonObject() : companies.get(Math.min(k, companies.size() - 1));
        return Json.obj("CompanyID", Json.s(company, "id"), "CompanyName", Json.s(company, "name"), "all", all,
                "half", m.half ? all : beforeOdds(m.half(), k).get("all"), "Company", list);
    }

    static Object lineup(Match m) {
        List<Object> events = new ArrayList<>();
        Map<String, StringBuilder> perPlayer = new java.util.LinkedHashMap<>();
        for (JsonObject ev : m.events()) {
            int kind = Json.i(ev, "kind");
            String min = Json.s(ev, "min");
            String code = Match.isGoal(kind) && kind != 8 ? "1" : kind == 11 ? "11" : String.valueOf(kind);
            perPlayer.computeIfAbsent(Json.s(ev, "player"), k -> new StringBuilder()).append(min).append('^').append(code).append("^1;");
            if (kind == 11 && ev.has("off")) {
                perPlayer.computeIfAbsent(Json.s(ev, "off"), k -> new StringBuilder()).append(min).append("^-11^1;");
            }
        }
        for (Map.Entry<String, StringBuilder> e : perPlayer.entrySet()) {
            events.add(Json.obj("player_id", e.getKey(), "value", e.getValue().toString()));
        }
        List<String> homeFirst = new ArrayList<>();
        List<String> homeBench = new ArrayList<>();
        List<String> awayFirst = new ArrayList<>();
        List<String> awayBench = new ArrayList<>();
        split(m.home, homeFirst, homeBench);
        split(m.away, awayFirst, awayBench);
        // formations are digits ("433"); sort 2 draws a confirmed lineup on the pitch (the lineup poster), 1 lists it
        return Json.ok(Json.obj("sort", m.started() ? 2 : 1, "preview", m.started() ? 0 : 1,
                "home_formation", formation(homeFirst), "away_formation", formation(awayFirst),
                "home_lineup_j", homeFirst, "away_lineup_j", awayFirst, "home_backup_j", homeBench, "away_backup_j", awayBench,
                "event", events, "injury", new ArrayList<>(), "beInJury", new ArrayList<>(),
                "lvpre", Json.obj("homeWin", 0.5, "awayWin", 0.3, "homeFormation", formation(homeFirst), "awayFormation", formation(awayFirst))));
    }

    /** A formation from the starters' positions: defenders, midfielders, forwards, e.g. "433". */
    static String formation(List<String> starters) {
        int[] n = new int[5];
        for (String p : starters) {
            n[Math.max(0, Integer.parseInt(p.split("\\^")[3]))]++;
        }
        return "" + n[1] + n[3] + n[4];
    }

    /** The lineup dot: the lineups are out an hour before kick-off, and new until the match ends. */
    static int lineupOut(Match m) {
        return m.state != -1 && m.elapsed >= -60 ? 1 : 0;
    }

    private static void split(JsonObject team, List<String> first, List<String> bench) {
        int i = 0;
        for (com.google.gson.JsonElement e : Json.arr(team, "players")) {
            JsonObject p = e.getAsJsonObject();
            boolean starter = i++ < 11;
            (starter ? first : bench).add(String.join("^", Json.s(p, "name"), Json.s(p, "num"), Json.s(p, "id"),
                    posCode(Json.s(p, "pos")), "", starter ? "1" : "0"));
        }
    }

    static String playerName(String id) {
        JsonObject p = Store.get().players.get(id);
        return p == null ? "" : Json.s(p, "name");
    }

    static String kindName(int kind) {
        switch (kind) {
            case 1:
                return "进球";
            case 2:
                return "红牌";
            case 3:
                return "黄牌";
            case 7:
                return "点球";
            case 8:
                return "乌龙球";
            case 9:
                return "两黄变红";
            case 11:
                return "换人";
            default:
                return "事件";
        }
    }

    static List<Object> textEvents(Match m) {
        List<Object> out = new ArrayList<>();
        for (JsonObject ev : m.events()) {
            boolean home = "h".equals(Json.s(ev, "side"));
            int kind = Json.i(ev, "kind");
            String team = Json.s(home ? m.home : m.away, "name");
            String text = Json.i(ev, "min") + "' " + team + " " + playerName(Json.s(ev, "player")) + " " + kindName(kind)
                    + (kind == 11 ? "，换下 " + playerName(Json.s(ev, "off")) : "");
            out.add(Json.obj("happenTime", Json.i(ev, "min"), "isHome", home ? 1 : 0, "kind", kind, "content", text,
                    "minutes", Json.s(ev, "min") + "'"));
        }
        java.util.Collections.reverse(out);
        return out;
    }

    static Object live(Match m) {
        List<Object> tech = new ArrayList<>();
        String[][] stats = {{"poss", "控球率"}, {"shots", "射门"}, {"on_target", "射正"}, {"fouls", "犯规"}};
        for (String[] s : stats) {
            int[] v = m.stat(s[0]);
            String suffix = "poss".equals(s[0]) ? "%" : "";
            tech.add(Json.obj("Name", s[1], "HomeData", v[0] + suffix, "AwayData", v[1] + suffix));
        }
        tech.add(Json.obj("Name", "角球", "HomeData", String.valueOf(m.corners("h")), "AwayData", String.valueOf(m.corners("a"))));
        tech.add(Json.obj("Name", "黄牌", "HomeData", String.valueOf(m.cards("h", false)), "AwayData", String.valueOf(m.cards("a", false))));
        tech.add(Json.obj("Name", "红牌", "HomeData", String.valueOf(m.cards("h", true)), "AwayData", String.valueOf(m.cards("a", true))));
        List<Object> events = new ArrayList<>();
        List<Object> chartEvents = new ArrayList<>();
        for (JsonObject ev : m.events()) {
            boolean home = "h".equals(Json.s(ev, "side"));
            int kind = Json.i(ev, "kind");
            events.add(Json.obj("happen_time", Json.s(ev, "min"), "is_home", home ? 1 : 0, "kind", kind,
                    "player_name", kind == 11 ? "" : playerName(Json.s(ev, "player")),
                    "up_player", kind == 11 ? playerName(Json.s(ev, "player")) : "",
                    "down_player", kind == 11 ? playerName(Json.s(ev, "off")) : "",
                    "team_id", Integer.parseInt(home ? m.homeId() : m.awayId())));
            chartEvents.add(Json.obj("happenTime", Json.i(ev, "min"), "isHome", home ? 1 : 0, "kind", kind));
        }
        List<Object> homeXy = new ArrayList<>();
        List<Object> awayXy = new ArrayList<>();
        for (int min = 5; min <= Math.min(m.played, 90); min += 5) {
            homeXy.add(Json.obj("case_minutes", min, "xy", 0.4 + 0.3 * Math.abs(Math.sin(min / 9.0 + m.id.hashCode()))));
            awayXy.add(Json.obj("case_minutes", min, "xy", 0.4 + 0.3 * Math.abs(Math.cos(min / 7.0 + m.id.hashCode()))));
        }
        double[] cf = Odds.corner(m, 0, false);
        double[] cl = Odds.corner(m, 0, true);
        int[] poss = m.stat("poss");
        return Json.ok(Json.obj(
                "list_items_tech", tech, "match_events", events,
                "corner_odds", Json.obj(
                        "Rf_Odds", Json.obj("Js_Home", 0.9, "Js_Goal", 1.5, "Js_Guest", 0.95, "Cp_Home", 0.9, "Cp_Goal", 1.5, "Cp_Guest", 0.95),
                        "Dx_Odds", Json.obj("Js_Up", cl[0], "Js_Goal", cl[1], "Js_Down", cl[2], "Cp_Up", cf[0], "Cp_Goal", cf[1], "Cp_Down", cf[2])),
                "odds_id", Odds.companyId(1, 0),
                "Let_goal_odds", inPlay(m, true, false), "Let_goal_odds_half", inPlay(m, true, true),
                "total_score_odds", inPlay(m, false, false), "total_score_odds_half", inPlay(m, false, true),
                "jt", Json.obj("Goals_h10", 1.6, "Goals_g10", 1.2, "Yellow_h10", 1.8, "Yellow_g10", 2.1,
                        "ControlPrecent_h10", poss[0] == 0 ? 50 : poss[0], "ControlPrecent_g10", poss[1] == 0 ? 50 : poss[1],
                        "Corner_h10", 5.2, "Corner_g10", 4.4),
                "xy_list", Json.obj("xy", Json.obj("home", homeXy, "away", awayXy), "event", chartEvents),
                "event_list", textEvents(m),
                "ji_shi_odds", europeRows(m), "ji_shi_odds_half", europeRows(m.half())));
    }

    /** In-play handicap or totals records: "id^time^home^away^state^first up^line^down^live up^line^down", comma joined. */
    static String inPlay(Match m, boolean handicap, boolean half) {
        if (!m.started()) {
            return "";
        }
        Match o = half ? m.half() : m;
        double[] first = handicap ? Odds.asia(o, 0, false) : Odds.total(o, 0, false);
        double[] now = handicap ? Odds.asia(o, 0, true) : Odds.total(o, 0, true);
        List<String> rows = new ArrayList<>();
        rows.add(String.join("^", "0", "0", "0", "0", "早", s(first[0]), Odds.text(first[1]), s(first[2]), s(first[0]), Odds.text(first[1]), s(first[2])));
        int upTo = half ? Math.min((int) m.played, 45) : (int) m.played;
        rows.add(String.join("^", "1", String.valueOf(upTo), String.valueOf(m.goals("h", upTo)), String.valueOf(m.goals("a", upTo)),
                m.state == -1 ? "完" : "滚", s(first[0]), Odds.text(first[1]), s(first[2]), s(now[0]), Odds.text(now[1]), s(now[2])));
        return String.join(",", rows);
    }

    static String s(double v) {
        return String.valueOf(v);
    }

    static List<Object> europeRows(Match m) {
        List<Object> rows = new ArrayList<>();
        if (!m.started()) {
            return rows;
        }
        double[] f = Odds.europe(m, 0, false);
        double[] n = Odds.europe(m, 0, true);
        String[] row = new String[39];
        Arrays.fill(row, "");
        row[0] = String.valueOf((int) m.played);
        row[1] = String.valueOf(m.score("h"));
        row[2] = String.valueOf(m.score("a"));
        for (int i = 0; i < 3; i++) {
            row[33 + i] = s(f[i]);
            row[36 + i] = s(n[i]);
        }
        rows.add(row);
        return rows;
    }

    /** 指数: each company's opening and current 1X2, handicap, totals and corners, full time and half. */
    static Object oddsTable(Match m) {
        return Json.obj("errno", 0, "errmsg", "", "data", Json.obj("all", oddsBlock(m, 0), "half", oddsBlock(m.half(), 1)));
    }

    /**
     * 必发 (exchange) of the 1X2 market from the first company's current odds: the price is the fair one (margin taken
     * out); the money comes in more than the odds say on the favourite (shares go with the fair chance to the power
     * 1.3); 盈亏 is what the exchange keeps if that result comes, 冷热 the share less the chance, in points.
     */
    static Map<String, Object> bifa(Match m) {
        double[] e = Odds.europe(m, 0, true);
        double[] p = new double[3];
        double[] w = new double[3];
        for (int i = 0; i < 3; i++) {
            p[i] = (1 / e[i]) / (1 / e[0] + 1 / e[1] + 1 / e[2]);
            w[i] = Math.pow(p[i], 1.3);
        }
        long total = Math.round(100000 * (1 + Math.min(m.played, 90) / 90.0));
        Map<String, Object> out = Json.obj();
        String[] sides = {"home", "draw", "guest"};
        for (int i = 0; i < 3; i++) {
            double share = w[i] / (w[0] + w[1] + w[2]);
            long volume = Math.round(total * share);
            double price = Odds.r2(1 / p[i]);
            out.put("bl_" + sides[i], Math.round(share * 1000) / 10.0);
            out.put("jw_" + sides[i], Odds.text(price));
            out.put("cjl_" + sides[i], String.valueOf(volume));
            out.put("yk_" + sides[i], String.valueOf(Math.round(total - volume * price)));
            out.put("lr_" + sides[i], String.valueOf(Math.round((share - p[i]) * 100)));
        }
        return out;
    }

    static Map<String, Object> oddsBlock(Match m, int half) {
        List<Object> standard = new ArrayList<>();
        List<Object> letGoal = new ArrayList<>();
        List<Object> total = new ArrayList<>();
        List<Object> corner = new ArrayList<>();
        List<JsonObject> companies = Store.get().companies(1);
        for (int k = 0; k < companies.size(); k++) {
            String name = Json.s(companies.get(k), "name");
            String id = Json.s(companies.get(k), "id");
            double[] ef = Odds.europe(m, k, false);
            double[] en = Odds.europe(m, k, true);
            standard.add(Json.obj("name_cn", name, "odds_id", id, "home_win", en[0], "stand_off", en[1], "guest_win", en[2],
                    "first_home_win", ef[0], "first_stand_off", ef[1], "first_guest_win", ef[2], "sortFlag", k, "zd", 0, "half", half,
                    "return_rates", returnRate(en), "first_return_rates", returnRate(ef)));
            letGoal.add(asiaRow(name, id, Odds.asia(m, k, false), Odds.asia(m, k, true), k, half));
            total.add(asiaRow(name, id, Odds.total(m, k, false), Odds.total(m, k, true), k, half));
            corner.add(asiaRow(name, id, Odds.corner(m, k, false), Odds.corner(m, k, true), k, half));
        }
        return Json.obj("standard", standard, "let_goal", letGoal, "total_score", total, "total_corner", corner);
    }

    /**
     * The finished matches whose opening odds of company k were about the same as this match's (1X2 home price within
     * 0.6, handicap and total lines within 0.25), latest first, at most size of each, as the app's "^"/"!" strings:
     * standard/let_goal/total_score _i (league^home^away^goals^goals^opening three^current three^result) and _z
     * (count^win^draw^loss ratios^company).
     */
    static Map<String, Object> sameOdds(Match m, int k, int size) {
        List<Match> done = new ArrayList<>();
        for (Match x : Match.all(Store.get().matchesOf(1))) {
            if (x.state == -1 && !x.id.equals(m.id)) {
                done.add(x);
            }
        }
        done.sort((a, b) -> b.kickoff.compareTo(a.kickoff));
        String company = Json.s(Store.get().companies(1).get(k), "name");
        String[][] labels = {{"胜", "平", "负"}, {"赢", "走", "输"}, {"大", "走", "小"}};
        String[] keys = {"standard", "let_goal", "total_score"};
        Map<String, Object> out = Json.obj();
        for (int t = 0; t < 3; t++) {
            StringBuilder rows = new StringBuilder();
            int[] counts = new int[3];
            int n = 0;
            for (Match x : done) {
                double[] first = t == 0 ? Odds.europe(x, k, false) : t == 1 ? Odds.asia(x, k, false) : Odds.total(x, k, false);
                double[] mine = t == 0 ? Odds.europe(m, k, false) : t == 1 ? Odds.asia(m, k, false) : Odds.total(m, k, false);
                if (n == size || Math.abs(first[t == 0 ? 0 : 1] - mine[t == 0 ? 0 : 1]) > (t == 0 ? 0.6 : 0.25)) {
                    continue;
                }
                double[] now = t == 0 ? Odds.europe(x, k, true) : t == 1 ? Odds.asia(x, k, true) : Odds.total(x, k, true);
                int h = x.score("h");
                int a = x.score("a");
                double margin = t == 0 ? h - a : t == 1 ? h - a - first[1] : h + a - first[1];
                int outcome = margin > 0 ? 0 : margin == 0 ? 1 : 2;
                counts[outcome]++;
                n++;
                rows.append(String.join("^", Json.s(x.league, "name"), Json.s(x.home, "name"), Json.s(x.away, "name"),
                        String.valueOf(h), String.valueOf(a), Odds.text(first[0]), Odds.text(first[1]), Odds.text(first[2]),
                        Odds.text(now[0]), Odds.text(now[1]), Odds.text(now[2]), labels[t][outcome])).append('!');
            }
            out.put(keys[t] + "_i", rows.toString());
            out.put(keys[t] + "_z", n == 0 ? "" : String.join("^", String.valueOf(n), percent(counts[0], n),
                    percent(counts[1], n), percent(counts[2], n), company));
        }
        return out;
    }

    static String percent(int part, int whole) {
        return String.format("%.1f%%", 100.0 * part / whole);
    }

    /** The share of the stakes a company pays back on 1X2 odds, in percent. */
    static double returnRate(double[] odds) {
        return Math.round(10000 / (1 / odds[0] + 1 / odds[1] + 1 / odds[2])) / 100.0;
    }

    static Map<String, Object> asiaRow(String name, String id, double[] first, double[] now, int k, int half) {
        return Json.obj("name_cn", name, "odds_id", id, "up", now[0], "odds", now[1], "down", now[2],
                "first_up", first[0], "first_odds", first[1], "first_down", first[2], "sortFlag", k, "zd", 0, "half", half);
    }

    /** One company's odds over time: opening, the day before, before kick-off and (once started) in play. */
    static Object oddsHistory(Backend.Req r, Match m) {
        String type = r.str("type");
        if (!Arrays.asList("standard", "let_goal", "total_score", "total_corner").contains(type) || !r.has("odds_id")) {
            return Json.badParam("type/odds_id");
        }
        int k = Odds.index(1, r.str("odds_id"));
        List<Object> out = new ArrayList<>();
        LocalDateTime[] times = {m.kickoff.minusDays(2), m.kickoff.minusDays(1), m.kickoff.minusHours(1)};
        String[] kinds = {"早", "早", "即"};
        for (int step = 0; step < 3; step++) {
            out.add(oddsPoint(m, type, k, false, step * 0.01, times[step].format(Store.COMPACT), "", "", kinds[step]));
        }
        if (m.started()) {
            out.add(oddsPoint(m, type, k, true, 0, m.kickoff.plusMinutes((long) m.played).format(Store.COMPACT),
                    String.valueOf((int) m.played), m.score("h") + "-" + m.score("a"), "滚"));
        }
        java.util.Collections.reverse(out);
        return Json.ok(out);
    }

    static Map<String, Object> oddsPoint(Match m, String type, int k, boolean live, double shift, String date, String minute,
                                         String score, String kind) {
        if ("standard".equals(type)) {
            double[] e = Odds.europe(m, k, live);
            return Json.obj("date", date, "happen_time", minute, "odds_closed", 0, "home_win", Odds.r2(e[0] + shift),
                    "stand_off", e[1], "guest_win", Odds.r2(e[2] - shift), "k_home_win", 0.9, "k_stand_off", 0.3, "k_guest_win", 0.9,
                    "r", 0.93, "score", score, "odds_type", 0);
        }
        double[] o = "let_goal".equals(type) ? Odds.asia(m, k, live) : "total_score".equals(type)
                ? Odds.total(m, k, live) : Odds.corner(m, k, live);
        return Json.obj("date", date, "happen_time", minute, "odds_closed", 0, "up", Odds.r2(o[0] + shift), "odds", o[1],
                "down", Odds.r2(o[2] - shift), "score", score, "odds_type", "滚".equals(kind) ? 2 : "即".equals(kind) ? 1 : 0);
    }

    static Object cornerHistory(Match m) {
        List<Object> detail = new ArrayList<>();
        double[] f = Odds.corner(m, 0, false);
        detail.add(Json.obj("status", "早", "corner", "0-0", "home_odds", f[0], "goal", f[1], "away_odds", f[2],
                "date", m.kickoff.minusHours(2).format(Store.COMPACT)));
        if (m.started()) {
            double[] n = Odds.corner(m, 0, true);
            detail.add(Json.obj("status", "滚", "corner", m.corners("h") + "-" + m.corners("a"), "home_odds", n[0], "goal", n[1],
                    "away_odds", n[2], "date", m.kickoff.plusMinutes((long) m.played).format(Store.COMPACT)));
        }
        return Json.ok(Json.obj("name", Json.s(Store.get().companies(1).get(0), "name"),
                "home_corner", String.valueOf(m.corners("h")), "away_corner", String.valueOf(m.corners("a")), "detail", detail));
    }

    /** 情报: notes for and against each side from the data set, with the paid full report left unpaid. */
    static Object information(Backend.Req r, Match m) {
        List<Object> types = Arrays.asList(Json.obj("id", "1", "name", "有利", "colour", "#E53935"),
                Json.obj("id", "2", "name", "不利", "colour", "#43A047"), Json.obj("id", "3", "name", "中立", "colour", "#757575"));
        List<Object> items = new ArrayList<>();
        if (Json.i(m.src, "info") == 0) {
            return Json.ok(Json.obj("information_type", types, "information", items, "information_new", items, "information_new_total", 0));
        }
        String created = full(m.kickoff.minusHours(6));
        items.add(Json.obj("tag", "home", "type", 1, "title", Json.s(m.home, "name"), "content",
                Json.s(m.home, "name") + DataRoutes.form(m.homeId()), "create_time", created, "inform_type", "1", "picture", ""));
        items.add(Json.obj("tag", "away", "type", 0, "title", Json.s(m.away, "name"), "content",
                Json.s(m.away, "name") + DataRoutes.form(m.awayId()), "create_time", created, "inform_type", "2", "picture", ""));
        items.add(Json.obj("tag", "neutral", "type", 2, "title", "场地", "content",
                "本场比赛在" + Json.s(m.home, "venue") + "进行，预计天气" + Json.s(m.src, "weather") + "，气温" + Json.s(m.src, "temperature") + "。", "create_time", created, "inform_type", "3", "picture", ""));
        return Json.ok(Json.obj("information_type", types, "information", items, "information_new", new ArrayList<>(),
                "information_new_total", 0, "intro_picture", "",
                "buy_info", Json.obj("end_time", "", "status", 0),
                "data_info", Json.obj("jump_code", 0, "name", "情报全解析", "description", "完整伤停与战意分析（付费，未购买）",
                        "jump_type", 2, "url", Store.url(r, "/h5/page/info_pay?match_id=" + m.id), "price", "8", "sign_in", 1, "params", "")));
    }

    // ------------------------------------------------------------------ basketball

    static Map<String, Object> basketballHeader(Backend.Req r, Match m) {
        Store.User u = r.user();
        return Json.obj("event_id", m.id, "match_state", m.state, "kind", 0, "event_type", 0, "game_type", 2,
                "league_id", m.leagueId(), "league_name_j", Json.s(m.league, "name"), "season", Json.s(m.league, "season"),
                "season_kind", "常规赛", "grouping", "", "cup_grouping", "",
                "home_id", m.homeId(), "home_name_j", Json.s(m.home, "name"), "home_name_f", Json.s(m.home, "name_f"),
                "home_name_e", Json.s(m.home, "name_e"), "home_name_s", Json.s(m.home, "name"),
                "home_icon", Store.url(r, "/img/team" + m.homeId() + ".png"), "home_score", m.points("h"),
                "home_order", String.valueOf(DataRoutes.rank(m.homeId())),
                "away_id", m.awayId(), "away_name_j", Json.s(m.away, "name"), "away_name_f", Json.s(m.away, "name_f"),
                "away_name_e", Json.s(m.away, "name_e"), "away_name_s", Json.s(m.away, "name"),
                "away_icon", Store.url(r, "/img/team" + m.awayId() + ".png"), "away_score", m.points("a"),
                "away_order", String.valueOf(DataRoutes.rank(m.awayId())),
                "match_time", full(m.kickoff), "time_compute", "", "part_time", "12", "last_time", m.leftTime(), "ot_times", 0,
                "is_follow", u != null && u.basketballMatches.contains(m.id) ? 1 : 0, "is_live", Json.i(m.src, "video"),
                "information", Json.i(m.src, "info"), "recommend", NewsRoutes.articlesOfMatch(m.id).size(), "lineup", 1, "chat_room_msg_num", 0,
                "support_team", support(m), "bet_url", "", "cp_item", "", "animation", "",
                "app_share_url", Store.url(r, "/h5/page/share?event_id=" + m.id), "matchLiveAddressList", liveAddresses(r, m));
    }

    static Object basketballLineup(Match m) {
        return Json.ok(Json.obj("home_lineup", bPlayers(m.home, true), "home_backup", bPlayers(m.home, false),
                "away_lineup", bPlayers(m.away, true), "away_backup", bPlayers(m.away, false),
                "homeMVP", new ArrayList<>(), "awayMVP", new ArrayList<>(), "injury_chs", ""));
    }

    static List<Object> bPlayers(JsonObject team, boolean starters) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (com.google.gson.JsonElement e : Json.arr(team, "players")) {
            JsonObject p = e.getAsJsonObject();
            if ((i++ < 5) == starters) {
                out.add(Json.obj("playerId", Json.s(p, "id"), "nameChs", Json.s(p, "name"), "number", Json.s(p, "num"),
                        "positionCn", Json.s(p, "pos"), "photo", ""));
            }
        }
        return out;
    }

    /** Text commentary, newest first: one line per quarter started (BasketballTextLiveItem). */
    static List<Object> textLive(Match m) {
        List<Object> out = new ArrayList<>();
        int current = m.state == -1 ? 4 : m.state == 50 ? 2 : m.state;
        for (int q = 1; q <= current && m.started(); q++) {
            out.add(Json.obj("record_id", m.id + "0" + q, "text_live", "第" + q + "节开始", "match_state", q, "last_time", "12:00",
                    "type", 0, "home_score", scoreBefore(m, "h", q), "away_score", scoreBefore(m, "a", q)));
        }
        if (m.state == -1) {
            out.add(Json.obj("record_id", m.id + "09", "text_live", "比赛结束", "match_state", -1, "last_time", "00:00",
                    "type", 0, "home_score", m.points("h"), "away_score", m.points("a")));
        }
        java.util.Collections.reverse(out);
        return out;
    }

    /** The full commentary page: lines newer than the record_id cursor ("0" = all), oldest first. */
    static List<Object> textLiveAfter(Match m, String recordId) {
        long after = recordId.matches("\\d+") ? Long.parseLong(recordId) : 0;
        List<Object> out = new ArrayList<>();
        for (Object o : textLive(m)) {
            if (Long.parseLong(String.valueOf(((Map<?, ?>) o).get("record_id"))) > after) {
                out.add(0, o);
            }
        }
        return out;
    }

    static int scoreBefore(Match m, String side, int q) {
        int n = 0;
        for (int i = 1; i < q; i++) {
            n += m.quarter(side, i);
        }
        return n;
    }

    static Object basketballLive(Backend.Req r, Match m) {
        Map<String, Object> bf = Json.obj("match_state", m.state, "event_type", 0, "ot_times", 0,
                "home_name_j", Json.s(m.home, "name"), "away_name_j", Json.s(m.away, "name"),
                "home_score", String.valueOf(m.points("h")), "away_score", String.valueOf(m.points("a")),
                "home_1ot_score", 0, "home_2ot_score", 0, "home_3ot_score", 0, "away_1ot_score", 0, "away_2ot_score", 0, "away_3ot_score", 0);
        String[] q = {"1st", "2nd", "3rd", "4th"};
        for (int i = 0; i < 4; i++) {
            bf.put("home_" + q[i] + "_score", String.valueOf(m.quarter("h", i + 1)));
            bf.put("away_" + q[i] + "_score", String.valueOf(m.quarter("a", i + 1)));
        }
        double[] af = Odds.asia(m, 0, false);
        double[] an = Odds.asia(m, 0, true);
        double[] tf = Odds.total(m, 0, false);
        double[] tn = Odds.total(m, 0, true);
        String cid = Odds.companyId(2, 0);
        String upd = full(Store.get().now());
        List<Object> teamTech = new ArrayList<>();
        List<Object> playerTech = new ArrayList<>();
        for (String side : new String[]{"h", "a"}) {
            int pts = m.points(side);
            teamTech.add(Json.obj("is_home", "h".equals(side) ? 1 : 0, "shoot", pts / 2 + 10, "shoot_hit", pts * 2 / 5,
                    "threemin", pts / 8 + 4, "threemin_hit", pts / 12, "punishball", pts / 6, "punishball_hit", pts / 8,
                    "attack", pts / 10, "defend", pts / 4, "helpattack", pts / 5, "rob", pts / 20, "cover", pts / 25,
                    "misplay", pts / 15, "foul", pts / 9));
            int i = 0;
            JsonObject team = "h".equals(side) ? m.home : m.away;
            for (com.google.gson.JsonElement e : Json.arr(team, "players")) {
                JsonObject p = e.getAsJsonObject();
                int share = i < 5 ? pts / 6 : pts / 18;
                playerTech.add(Json.obj("is_home", "h".equals(side) ? 1 : 0, "is_first", i < 5 ? 1 : 0, "on_floor", i < 5 && m.live() ? 1 : 0,
                        "play_time", m.started() ? (i < 5 ? 30 : 12) : 0, "player_icon", "", "player_id", Json.s(p, "id"),
                        "player_name", Json.s(p, "name"), "score", m.started() ? share : 0, "team_id", Json.s(team, "id"),
                        "shoot", share / 2 + 2, "shoot_hit", share / 2, "threemin", 2, "threemin_hit", share / 9,
                        "punishball", 2, "punishball_hit", 1, "attack", 1, "defend", 4, "helpattack", 3, "rob", 1, "cover", 0,
                        "misplay", 1, "foul", 2));
                i++;
            }
        }
        return Json.ok(Json.obj("txt_live", textLive(m), "bf", bf,
                "rq", Json.obj("company_id", cid, "event_id", m.id, "home_odds", an[0], "odds", an[1], "away_odds", an[2],
                        "first_home_odds", af[0], "first_odds", af[1], "first_away_odds", af[2], "update_time", upd,
                        "zd_home_odds", 0, "zd_odds", 0, "zd_away_odds", 0),
                "dx", Json.obj("company_id", cid, "event_id", m.id, "big_odds", tn[0], "odds", tn[1], "small_odds", tn[2],
                        "first_big_odds", tf[0], "first_odds", tf[1], "first_small_odds", tf[2], "update_time", upd,
                        "zd_big_odds", 0, "zd_odds", 0, "zd_small_odds", 0),
                "team_technical", teamTech, "player_technical", playerTech,
                "info", basketballHeader(r, m)));
    }

    /** 数据: head-to-head and recent games from the data set; "paid" marks the AI model, which answers unpaid. */
    static Map<String, Object> basketballAnalysis(Backend.Req r, Match m, boolean paid) {
        List<Object> vs = new ArrayList<>();
        List<Object> homeNear = new ArrayList<>();
        List<Object> awayNear = new ArrayList<>();
        for (Match o : Match.all(Store.get().matchesOf(2))) {
            if (o.state != -1 || o.id.equals(m.id)) {
                continue;
            }
            Map<String, Object> row = Json.obj("ScheduleID", o.id, "LeagueName", Json.s(o.league, "name"),
                    "HomeScore", o.points("h"), "AwayScore", o.points("a"),
                    "Result", o.points("h") > o.points("a") ? "胜" : "负", "FirstOu", Odds.text(o.total()),
                    "ResultOu", o.points("h") + o.points("a") > o.total() ? "大" : "小");
            boolean hasHome = o.homeId().equals(m.homeId()) || o.awayId().equals(m.homeId());
            boolean hasAway = o.homeId().equals(m.awayId()) || o.awayId().equals(m.awayId());
            if (hasHome && hasAway) {
                vs.add(row);
            }
            if (hasHome) {
                homeNear.add(row);
            }
            if (hasAway) {
                awayNear.add(row);
            }
        }
        List<Match> vsGames = new ArrayList<>();
        List<Match> homeGames = new ArrayList<>();
        List<Match> awayGames = new ArrayList<>();
        for (Match o : Match.all(Store.get().matchesOf(2))) {
            if (o.state != -1 || o.id.equals(m.id)) {
                continue;
            }
            boolean hasHome = o.homeId().equals(m.homeId()) || o.awayId().equals(m.homeId());
            boolean hasAway = o.homeId().equals(m.awayId()) || o.awayId().equals(m.awayId());
            if (hasHome && hasAway) {
                vsGames.add(o);
            }
            if (hasHome) {
                homeGames.add(o);
            }
            if (hasAway) {
                awayGames.add(o);
            }
        }
        // the AI analysis is a paid item: shown (aiState) on the model page, always unpaid (status 0)
        return Json.obj("status", 0, "price", paid ? "18" : "", "tags", paid ? "AI 智能分析" : "", "aiState", paid, "url",
                paid ? Store.url(r, "/h5/page/ai_pay?event_id=" + m.id) : "",
                "info", basketballHeader(r, m), "vs_info", Json.obj("DataList", vs),
                "near_info", Json.obj("HomeInfo", homeNear, "GuestInfo", awayNear),
                "home_history", historyText(homeGames), "away_history", historyText(awayGames), "vs_history", historyText(vsGames),
                "sclass_chart", Json.obj("home", oddsChart(homeGames, m.homeId()), "away", oddsChart(awayGames, m.awayId())),
                "odds_history", Json.obj("home", sameOddsText(homeGames), "away", sameOddsText(awayGames)),
                "sclass_future_3", Json.obj("home", futureText(m, m.homeId()), "away", futureText(m, m.awayId())),
                "history20", Json.obj("home_list", scoreList(homeGames), "away_list", scoreList(awayGames)),
                "score_max_and_min", Json.obj("home", Json.obj("home_d_av", bestQuarter(homeGames, m.homeId(), true),
                                "home_s_av", bestQuarter(homeGames, m.homeId(), false)),
                        "away", Json.obj("away_d_av", bestQuarter(awayGames, m.awayId(), true),
                                "away_s_av", bestQuarter(awayGames, m.awayId(), false))),
                "near_part_odds", Json.obj("home", quarterLines(homeGames), "away", quarterLines(awayGames)));
    }

    static final String[] QUARTER_NAMES = {"第一节", "第二节", "第三节", "第四节"};

    /** The quarter in which a team scored (or conceded) most on average over its recent games; null without games. */
    static Map<String, Object> bestQuarter(List<Match> games, String team, boolean scored) {
        if (games.isEmpty()) {
            return null;
        }
        int best = 0;
        double bestAvg = -1;
        for (int q = 1; q <= 4; q++) {
            double sum = 0;
            for (Match o : games) {
                boolean home = o.homeId().equals(team);
                sum += o.quarter(home == scored ? "h" : "a", q);
            }
            double avg = sum / games.size();
            if (avg > bestAvg) {
                bestAvg = avg;
                best = q;
            }
        }
        return Json.obj("part", QUARTER_NAMES[best - 1], "type", scored ? "d" : "s", "score", Odds.text(Odds.r2(bestAvg)));
    }

    /** Per-quarter points of recent games with each quarter's totals line (节模型). */
    static List<Object> quarterLines(List<Match> games) {
        List<Object> out = new ArrayList<>();
        String[] q = {"1st", "2nd", "3rd", "4th"};
        for (Match o : games) {
            Map<String, Object> row = Json.obj();
            double line = Math.floor(o.total() / 4) + 0.5;
            for (int i = 0; i < 4; i++) {
                row.put("home_" + q[i] + "_score", o.quarter("h", i + 1));
                row.put("away_" + q[i] + "_score", o.quarter("a", i + 1));
                row.put("p" + (i + 1) + "_odds", line);
            }
            out.add(row);
        }
        return out;
    }

    /** Finished games as the app's "!"-separated records of "^"-separated fields (time, league, home, score, away,
     *  handicap, home id, away id, league id, -, total line, -, home and away first-half points, match id). */
    static String historyText(List<Match> games) {
        StringBuilder sb = new StringBuilder();
        for (Match o : games) {
            if (sb.length() > 0) {
                sb.append('!');
            }
            int hh = o.quarter("h", 1) + o.quarter("h", 2);
            int ah = o.quarter("a", 1) + o.quarter("a", 2);
            sb.append(String.join("^", o.kickoff.format(YMDHMS), Json.s(o.league, "name"), Json.s(o.home, "name"),
                    o.points("h") + "-" + o.points("a"), Json.s(o.away, "name"), Odds.text(o.line()), o.homeId(), o.awayId(),
                    o.leagueId(), "", Odds.text(o.total()), "", String.valueOf(hh), String.valueOf(ah), o.id));
        }
        return sb.toString();
    }

    /** League handicap and totals record of a team: all, home, away, then the last results (赢/走/输). */
    static String oddsChart(List<Match> games, String team) {
        int[][] c = new int[3][6];
        List<String> results = new ArrayList<>();
        for (Match o : games) {
            boolean home = o.homeId().equals(team);
            double margin = (home ? 1 : -1) * (o.points("h") - o.points("a") + o.line());
            int res = margin > 0 ? 0 : margin == 0 ? 1 : 2;
            double sum = o.points("h") + o.points("a");
            int ou = sum > o.total() ? 3 : sum == o.total() ? 4 : 5;
            for (int row : new int[]{0, home ? 1 : 2}) {
                c[row][res]++;
                c[row][ou]++;
            }
            results.add(res == 0 ? "赢" : res == 1 ? "走" : "输");
        }
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < 3; row++) {
            int n = c[row][0] + c[row][1] + c[row][2];
            sb.append(String.join("^", String.valueOf(c[row][0]), String.valueOf(c[row][1]), String.valueOf(c[row][2]),
                    n == 0 ? "0%" : (100 * c[row][0] / n) + "%", String.valueOf(c[row][3]), String.valueOf(c[row][4]),
                    String.valueOf(c[row][5]), n == 0 ? "0%" : (100 * c[row][3] / n) + "%")).append('!');
        }
        sb.append(String.join("^", results));
        return sb.toString();
    }

    /** Same-handicap history: league, time, home, away, points, handicap, ids, match id. */
    static String sameOddsText(List<Match> games) {
        StringBuilder sb = new StringBuilder();
        for (Match o : games) {
            if (sb.length() > 0) {
                sb.append('!');
            }
            sb.append(String.join("^", Json.s(o.league, "name"), o.kickoff.format(YMDHMS), Json.s(o.home, "name"),
                    Json.s(o.away, "name"), String.valueOf(o.points("h")), String.valueOf(o.points("a")), Odds.text(o.line()),
                    o.homeId(), o.awayId(), o.id));
        }
        return sb.toString();
    }

    /** A team's next three games: time, league, home, away, days from this game, ids, match id. */
    static String futureText(Match m, String team) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Match o : Match.all(Store.get().matchesOf(2))) {
            if (n == 3 || o.id.equals(m.id) || o.state != 0 || !(o.homeId().equals(team) || o.awayId().equals(team))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('!');
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(Store.get().day(m.kickoff), Store.get().day(o.kickoff));
            sb.append(String.join("^", o.kickoff.format(YMDHMS), Json.s(o.league, "name"), Json.s(o.home, "name"),
                    Json.s(o.away, "name"), String.valueOf(days), o.homeId(), o.awayId(), o.id));
            n++;
        }
        return sb.toString();
    }

    /** Points of each recent game (ScoringStatistics' home_list / away_list). */
    static List<Object> scoreList(List<Match> games) {
        List<Object> out = new ArrayList<>();
        for (Match o : games) {
            out.add(Json.obj("home_id", Integer.parseInt(o.homeId()), "away_id", Integer.parseInt(o.awayId()),
                    "home_score", o.points("h"), "away_score", o.points("a")));
        }
        return out;
    }

    /** Basketball odds history of one company: t = rq (handicap), dx (totals) or op (moneyline). */
    static Object basketballOdds(Backend.Req r, Match m) {
        String t = r.str("t");
        if (!Arrays.asList("rq", "dx", "op").contains(t)) {
            return Json.badParam("t");
        }
        int k = Odds.index(2, r.str("id"));
        List<Object> out = new ArrayList<>();
        LocalDateTime[] times = {m.kickoff.minusDays(1), m.kickoff.minusHours(2)};
        for (int step = 0; step <= (m.started() ? 2 : 1); step++) {
            boolean live = step == 2;
            String when = (live ? Store.get().now() : times[step]).format(Store.FULL);
            String type = live ? "滚" : step == 0 ? "初" : "即";
            double[] o = "rq".equals(t) ? Odds.asia(m, k, live) : "dx".equals(t) ? Odds.total(m, k, live) : Odds.europe(m, k, live);
            double shift = step * 0.02;
            if ("dx".equals(t)) {
                out.add(Json.obj("odds", o[1], "big_odds", Odds.r2(o[0] + shift), "small_odds", Odds.r2(o[2] - shift),
                        "odds_type", type, "happen_time", when, "update_time", when, "zd", 0));
            } else if ("op".equals(t)) {
                // moneyline rows: prices, return rate (%) and Kelly indexes against the first company's odds
                double h = Odds.r2(o[0] + shift);
                double a = Odds.r2(o[2] - shift);
                double[] base = Odds.europe(m, 0, live);
                double pHome = (1 / base[0]) / (1 / base[0] + 1 / base[2]);
                out.add(Json.obj("home", h, "away", a, "refund", Odds.r2(100 / (1 / h + 1 / a)),
                        "home_k", Odds.r2(h * pHome), "away_k", Odds.r2(a * (1 - pHome)),
                        "odds_type", type, "happen_time", when, "update_time", when, "zd", 0));
            } else {
                out.add(Json.obj("odds", o[1], "home_odds", Odds.r2(o[0] + shift),
                        "away_odds", Odds.r2(o[2] - shift), "odds_type", type, "happen_time", when, "update_time", when, "zd", 0));
            }
        }
        java.util.Collections.reverse(out);
        return Json.ok(out);
    }

    /** 指数 tab: every basketball company's moneyline (sf), handicap (rq) and totals (dx), opening and now. */
    static Map<String, Object> basketballOddsTable(Match m) {
        List<Object> sf = new ArrayList<>();
        List<Object> rq = new ArrayList<>();
        List<Object> dx = new ArrayList<>();
        List<JsonObject> companies = Store.get().companies(2);
        for (int k = 0; k < companies.size(); k++) {
            String id = Json.s(companies.get(k), "id");
            String name = Json.s(companies.get(k), "name");
            double[] e0 = Odds.europe(m, k, false);
            double[] e1 = Odds.europe(m, k, true);
            sf.add(Json.obj("name", name, "id", id, "event_id", m.id, "zd", 0, "home", e1[0], "away", e1[2],
                    "first_home", e0[0], "first_away", e0[2]));
            double[] a0 = Odds.asia(m, k, false);
            double[] a1 = Odds.asia(m, k, true);
            rq.add(Json.obj("name", name, "id", id, "event_id", m.id, "zd", 0, "odds", a1[1], "home_odds", a1[0],
                    "away_odds", a1[2], "first_odds", a0[1], "first_home_odds", a0[0], "first_away_odds", a0[2]));
            double[] t0 = Odds.total(m, k, false);
            double[] t1 = Odds.total(m, k, true);
            dx.add(Json.obj("name", name, "id", id, "event_id", m.id, "zd", 0, "odds", t1[1], "big_odds", t1[0],
                    "small_odds", t1[2], "first_odds", t0[1], "first_big_odds", t0[0], "first_small_odds", t0[2]));
        }
        return Json.obj("sf", sf, "rq", rq, "dx", dx);
    }

    /** In-play odds (走地): one row per quarter played so far; type 1 handicap, 2 totals;
     *  half 1 the full game, 2 the first half at its own lines. */
    static Object basketballRtOdds(Backend.Req r, Match m) {
        boolean totals = "2".equals(r.str("type"));
        boolean half = "2".equals(r.str("half"));
        List<Object> out = new ArrayList<>();
        int current = m.state == -1 ? 4 : m.state == 50 ? 2 : Math.max(m.state, 0);
        for (int q = 1; q <= (half ? Math.min(current, 2) : current); q++) {
            int k = q - 1;
            Match h = half ? m.half() : m;
            double[] o = totals ? Odds.total(h, k % 3, true) : Odds.asia(h, k % 3, true);
            out.add(Json.obj("name", "第" + q + "节", "time", m.kickoff.plusMinutes(15L * (q - 1)).format(MD_HM), "score", scoreBefore(m, "h", q) + "-" + scoreBefore(m, "a", q),
                    "odds", Odds.text(o[1]), "home_odds", o[0], "away_odds", o[2]));
        }
        java.util.Collections.reverse(out);
        return Json.ok(out);
    }

    /** 场均得失分: per-quarter averages of each team over its last 5, 10 and 20 finished games (d scored, s conceded). */
    static Map<String, Object> basketballAverages(Match m) {
        Map<String, Object> data = Json.obj();
        for (String side : new String[]{"home", "away"}) {
            String team = "home".equals(side) ? m.homeId() : m.awayId();
            List<Match> played = new ArrayList<>();
            for (Match o : Match.all(Store.get().matchesOf(2))) {
                if (o.state == -1 && !o.id.equals(m.id) && (o.homeId().equals(team) || o.awayId().equals(team))) {
                    played.add(o);
                }
            }
            played.sort((x, y) -> y.kickoff.compareTo(x.kickoff));
            for (int n : new int[]{5, 10, 20}) {
                List<Match> last = played.subList(0, Math.min(n, played.size()));
                Map<String, Object> block = Json.obj();
                String[] keys = {"1st", "2nd", "3rd", "4th", "ot", "total"};
                for (String kind : new String[]{"d", "s"}) {
                    for (int p = 0; p < keys.length; p++) {
                        double[] avg = averages(last, team, p, "d".equals(kind));
                        String key = keys[p];
                        if (p < 4) {
                            block.put("av_score_" + key + "_total_" + kind, Odds.text(avg[0]));
                            block.put("home_" + key + "_av_score_" + kind, Odds.text(avg[1]));
                            block.put("away_" + key + "_av_score_" + kind, Odds.text(avg[2]));
                        } else if (p == 4) {
                            block.put("av_score_ot_" + kind, Odds.text(avg[0]));
                            block.put("home_av_ot_" + kind, Odds.text(avg[1]));
                            block.put("away_av_ot_" + kind, Odds.text(avg[2]));
                        } else {
                            block.put("av_total_" + kind, Odds.text(avg[0]));
                            block.put("home_av_total_" + kind, Odds.text(avg[1]));
                            block.put("away_av_total_" + kind, Odds.text(avg[2]));
                        }
                    }
                }
                data.put(side + "_" + n, block);
            }
        }
        return data;
    }

    /** {all games, home games, away games} averages of the team's points (scored) or the opponents' (conceded) in period p (0-3 quarters, 4 overtime, 5 game). */
    static double[] averages(List<Match> games, String team, int p, boolean scored) {
        double[] sum = new double[3];
        int[] count = new int[3];
        for (Match o : games) {
            boolean home = o.homeId().equals(team);
            String side = home == scored ? "h" : "a";
            int v = p < 4 ? o.quarter(side, p + 1) : p == 4 ? 0 : o.points(side);
            for (int i : new int[]{0, home ? 1 : 2}) {
                sum[i] += v;
                count[i]++;
            }
        }
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            out[i] = count[i] == 0 ? 0 : Odds.r2(sum[i] / count[i]);
        }
        return out;
    }
}
