// Stand-in for the app's backend: the score lists. The SC files (schedules, live changes, odds
// changes, news tickers) are text in the layout the app's parsers split: records joined by "!",
// fields by "^", leagues and matches parted by "$$". Day lists, follows and list settings are JSON.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.route;
import static backend.Backend.routePrefix;

public final class ScoreRoutes {

    private ScoreRoutes() {
    }

    static void register() {
        // ---- football SC files
        route("/sc/schedule_0_0.txt", r -> footballList(immediate(1), r.str("company_id")));
        routePrefix("/sc/schedule_0_0/", r -> {
            String name = r.path.substring("/sc/schedule_0_0/".length()).replace(".txt", "");
            if (name.startsWith("change_odds_goal_")) {
                return handicapChanges(name.substring("change_odds_goal_".length()));
            }
            return footballList(immediate(1), name);
        });
        route("/sc/changelive.txt", r -> footballLive());
        route("/sc/match_news.txt", r -> disclose(1));
        route("/sc/match_news_lq.txt", r -> disclose(2));
        route("/sc/match_search_ex.json", r -> statisticsFilter());
        // ---- basketball SC files
        route("/sc/bkb_event_list.txt", r -> basketballList(immediate(2), r.str("company_id")));
        // the file per odds company, as schedule_0_0/<company>.txt for football (BasketballApi.requestImmediateList
        // names the id country_id; BasketballLiveFragment passes the chosen odds company)
        routePrefix("/sc/bkb_event_list_", r ->
                basketballList(immediate(2), r.path.substring("/sc/bkb_event_list_".length()).replace(".txt", "")));
        route("/sc/bkb_change_list.txt", r -> basketballLive());
        route("/sc/news_odds_desc.txt", r -> "让球：主队让球数；大小球：全场总进球数；胜平负：90分钟赛果。");
        route("/sc/lq_news_odds_desc.txt", r -> "让分：主队让分数；大小分：全场总得分，含加时。");

        // ---- football results, schedules and days
        route("/data/match/result", r -> dayList(1, r, true));
        route("/data/match/future", r -> dayList(1, r, false));
        route("/data/match/resultGroupDayNum", r -> days(1, true));
        route("/data/match/futureGroupDayNum", r -> days(1, false));
        route("/data/match/getIssue", r -> Json.ok(Json.s(Store.get().app, "issue")));
        // ---- basketball results, schedules and days
        route("/data/basketball/eventNum", r -> days(2, r.anyValue("history")));
        route("/data/basketball/eventList", r -> {
            if (!r.has("date")) {
                return "";
            }
            return basketballList(onDay(2, r.str("date")), r.str("company_id"));
        });

        // ---- follows
        route("/data/live/getUserFollowMatch", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            return Json.ok(Json.obj("match_id", new ArrayList<>(u.footballMatches)));
        });
        route("/data/live/userFollowMatch", r -> followMatch(r, r.has("matchId") ? r.str("matchId") : r.str("match_id"),
                r.has("status") ? r.str("status") : r.str("type"), 1));
        route("/data/basketball/followEvent", r -> followMatch(r, r.str("event_id"), r.str("type"), 2));
        route("/data/live/getUserFollowMatchList", r -> {
            Store.User u = r.user();
            if (u == null) {
                return "";
            }
            return footballList(followed(u.footballMatches, r.str("ym")), r.str("company_id"));
        });
        route("/data/basketball/followEventList", r -> {
            Store.User u = r.user();
            if ("id".equals(r.str("type"))) {
                if (u == null) {
                    return Json.notLoggedIn();
                }
                List<Object> ids = new ArrayList<>();
                for (String id : u.basketballMatches) {
                    ids.add(Json.obj("event_id", id));
                }
                return Json.ok(ids);
            }
            if (u == null) {
                return "";
            }
            return basketballList(followed(u.basketballMatches, r.str("month")), r.str("company_id"));
        });
        route("/data/live/getMatchFollowYearNum", r -> {
            Store.User u = r.user();
            return u == null ? Json.notLoggedIn() : Json.ok(followMonths(u.footballMatches, "match_time", "num"));
        });
        route("/data/basketball/followEventNum", r -> {
            Store.User u = r.user();
            return u == null ? Json.notLoggedIn() : Json.ok(followMonths(u.basketballMatches, "m", "n"));
        });

        // ---- list settings and odds companies
        route("/passport/user/getMatchButton", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            return Json.ok(Json.obj("football", u.matchButtons.getOrDefault("1", ""),
                    "basketball", u.matchButtons.getOrDefault("2", ""), "electric", u.matchButtons.getOrDefault("3", "")));
        });
        route("/passport/user/setMatchButton", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            if (!Arrays.asList("1", "2", "3").contains(r.str("type")) || !r.params.containsKey("match_seting")) {
                return Json.badParam("type/match_seting");
            }
            u.matchButtons.put(r.str("type"), r.str("match_seting"));
            return Json.ok();
        });
        route("/data/odds/getSetUpCompany", r -> {
            int sport = r.num("sport_id", 0);
            if (sport != 1 && sport != 2) {
                return Json.badParam("sport_id");
            }
            List<Object> out = new ArrayList<>();
            for (JsonObject c : Store.get().companies(sport)) {
                out.add(Json.obj("id", Json.s(c, "id"), "name", Json.s(c, "name")));
            }
            return Json.ok(out);
        });
        route("/data/odds/getOddsCompanyList", r -> oddsCompanies(1, r.str("t")));
        route("/data/basketball/getOddsCompanyList", r -> oddsCompanies(2, r.str("t")));
    }

    // ------------------------------------------------------------------ selections

    /** The "immediate" list: today's matches and any match in play. */
    static List<Match> immediate(int sport) {
        LocalDate today = Store.get().today();
        List<Match> out = new ArrayList<>();
        for (Match m : Match.all(Store.get().matchesOf(sport))) {
            if (Store.get().day(m.kickoff).equals(today) || m.live()) {
                out.add(m);
            }
        }
        return out;
    }

    static List<Match> onDay(int sport, String day) {
        try {
            return Match.all(Store.get().matchesOn(sport, LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day)));
        } catch (DateTimeParseException e) {
            return new ArrayList<>();
        }
    }

    /** Followed matches: "current" gives those from yesterday on; "yyyy-MM" those of that month. */
    static List<Match> followed(Set<String> ids, String month) {
        List<Match> out = new ArrayList<>();
        LocalDate yesterday = Store.get().today().minusDays(1);
        for (String id : ids) {
            Match m = Match.of(id);
            if (m == null) {
                continue;
            }
            boolean take;
            if (month.isEmpty() || "current".equals(month)) {
                take = !Store.get().day(m.kickoff).isBefore(yesterday);
            } else {
                take = YearMonth.from(Store.get().day(m.kickoff)).toString().equals(month.length() == 6
                        ? month.substring(0, 4) + "-" + month.substring(4) : month);
            }
            if (take) {
                out.add(m);
            }
        }
        out.sort((a, b) -> a.kickoff.compareTo(b.kickoff));
        return out;
    }

    static List<Object> followMonths(Set<String> ids, String monthKey, String countKey) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put(YearMonth.from(Store.get().today()).toString(), 0);
        for (String id : ids) {
            Match m = Match.of(id);
            if (m != null) {
                counts.merge(YearMonth.from(Store.get().day(m.kickoff)).toString(), 1, Integer::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            out.add(Json.obj(monthKey, e.getKey(), countKey, String.valueOf(e.getValue()), "isChecked", 0, "week", ""));
        }
        return out;
    }

    static Object followMatch(Backend.Req r, String matchId, String status, int sport) {
        Store.User u = r.user();
        if (u == null) {
            return Json.notLoggedIn();
        }
        Match m = Match.of(matchId);
        if (m == null || m.sport != sport) {
            return Json.badParam(sport == 1 ? "matchId" : "event_id");
        }
        Set<String> set = sport == 1 ? u.footballMatches : u.basketballMatches;
        if ("1".equals(status)) {
            set.add(matchId);
        } else if ("2".equals(status)) {
            set.remove(matchId);
        } else {
            return Json.badParam("status");
        }
        return Json.ok();
    }

    /** Date tabs: today and the six days before (results) or after (schedule), with match counts. */
    static Object days(int sport, boolean results) {
        List<Object> out = new ArrayList<>();
        LocalDate today = Store.get().today();
        for (int i = 0; i < 7; i++) {
            LocalDate day = results ? today.minusDays(i) : today.plusDays(i);
            int n = 0;
            for (Match m : Match.all(Store.get().matchesOn(sport, day))) {
                // football result and schedule pages part finished from coming matches
                if (sport == 2 || (results ? m.state == -1 : m.state != -1)) {
                    n++;
                }
            }
            // football days are grouped from the matches: a day without any is not listed
            if (sport == 1 && n == 0) {
                continue;
            }
            out.add(Json.obj("day", day.format(Store.DAY), "num", String.valueOf(n), "showText", "",
                    "isChecked", out.isEmpty() ? 1 : 0, "week", ""));
        }
        // results come newest first: the pages turn them to end on the latest day
        return Json.ok(out);
    }

    static Object dayList(int sport, Backend.Req r, boolean results) {
        if (!r.has("date")) {
            return "";
        }
        List<Match> list = new ArrayList<>();
        for (Match m : onDay(sport, r.str("date"))) {
            if (results ? m.state == -1 : m.state != -1) {
                list.add(m);
            }
        }
        return footballList(list, r.str("company_id"));
    }

    // ------------------------------------------------------------------ football text

    /** leagues$$matches in FootballListEntity's layout, quoting the given odds company. */
    static String footballList(List<Match> list, String companyId) {
        int k = Odds.index(1, companyId);
        Set<String> leagueIds = new LinkedHashSet<>();
        List<String> rows = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Match m : list) {
            leagueIds.add(m.leagueId());
            rows.add(footballRow(m, k, stamp));
        }
        List<String> leagues = new ArrayList<>();
        for (String id : leagueIds) {
            JsonObject l = Store.get().league(id);
            leagues.add(join(Json.s(l, "name"), id, Json.s(l, "level"), Json.s(l, "name_f"), Json.s(l, "name_e")));
        }
        return String.join("!", leagues) + "$$" + String.join("!", rows);
    }

    static String footballRow(Match m, int k, long stamp) {
        double[] asiaFirst = Odds.asia(m, k, false);
        double[] totalFirst = Odds.total(m, k, false);
        double[] asiaLive = Odds.asia(m, k, true);
        double[] totalLive = Odds.total(m, k, true);
        String[] f = new String[55];
        Arrays.fill(f, "");
        f[0] = m.id;
        f[1] = m.leagueId();
        f[2] = String.valueOf(m.state);
        f[3] = m.kickoff.format(Store.COMPACT);
        f[4] = m.halfStart().format(Store.COMPACT);
        f[5] = Json.s(m.home, "name");
        f[6] = Json.s(m.away, "name");
        f[7] = String.valueOf(m.score("h"));
        f[8] = String.valueOf(m.score("a"));
        f[9] = String.valueOf(m.halfScore("h"));
        f[10] = String.valueOf(m.halfScore("a"));
        f[11] = String.valueOf(m.cards("h", true));
        f[12] = String.valueOf(m.cards("a", true));
        f[13] = String.valueOf(m.cards("h", false));
        f[14] = String.valueOf(m.cards("a", false));
        f[15] = String.valueOf(m.corners("h"));
        f[16] = String.valueOf(m.corners("a"));
        f[17] = Odds.text(totalFirst[1]);
        f[18] = Odds.text(asiaFirst[1]);
        f[19] = "0";
        f[21] = String.valueOf(DataRoutes.rank(m.homeId()));
        f[22] = String.valueOf(DataRoutes.rank(m.awayId()));
        f[24] = "0";
        f[25] = "0";
        f[27] = "0";
        f[29] = m.homeId();
        f[30] = m.awayId();
        f[32] = String.valueOf(Json.i(m.src, "bet"));
        f[33] = String.valueOf(NewsRoutes.articlesOfMatch(m.id).size());
        f[34] = m.live() ? "1" : "0";
        f[35] = Json.s(m.home, "name_f");
        f[36] = Json.s(m.home, "name_e");
        f[37] = Json.s(m.home, "name");
        f[38] = Json.s(m.away, "name_f");
        f[39] = Json.s(m.away, "name_e");
        f[40] = Json.s(m.away, "name");
        f[41] = "0";
        f[42] = String.valueOf(Json.i(m.src, "info"));
        f[43] = String.valueOf(Json.i(m.src, "video"));
        f[44] = "0";
        f[45] = "0";
        f[46] = Odds.text(totalLive[1]);
        f[47] = Odds.text(asiaLive[1]);
        f[48] = String.valueOf(NewsRoutes.articlesOfMatch(m.id).size());
        f[51] = String.valueOf(heat(m));
        f[53] = String.valueOf(stamp);
        return join(f);
    }

    /** changelive.txt: every match of today or in play that has started, in FootballLiveEntity's layout. */
    static String footballLive() {
        List<String> rows = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Match m : immediate(1)) {
            if (!m.started()) {
                continue;
            }
            String[] f = new String[21];
            Arrays.fill(f, "");
            f[0] = m.id;
            f[1] = String.valueOf(m.state);
            f[2] = String.valueOf(m.score("h"));
            f[3] = String.valueOf(m.score("a"));
            f[4] = String.valueOf(m.halfScore("h"));
            f[5] = String.valueOf(m.halfScore("a"));
            f[6] = String.valueOf(m.cards("h", true));
            f[7] = String.valueOf(m.cards("a", true));
            f[8] = m.kickoff.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
            f[9] = m.halfStart().format(Store.COMPACT);
            f[10] = "0";
            f[11] = String.valueOf(m.cards("h", false));
            f[12] = String.valueOf(m.cards("a", false));
            f[13] = m.kickoff.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd"));
            f[15] = String.valueOf(m.corners("h"));
            f[16] = String.valueOf(m.corners("a"));
            f[19] = String.valueOf(heat(m));
            f[20] = String.valueOf(stamp);
            rows.add(join(f));
        }
        return String.join("!", rows);
    }

    /** change_odds_goal_{company}.txt: matchId^total line^handicap line for today's matches. */
    static String handicapChanges(String companyId) {
        int k = Odds.index(1, companyId);
        List<String> rows = new ArrayList<>();
        for (Match m : immediate(1)) {
            if (m.state != -1) {
                rows.add(join(m.id, Odds.text(Odds.total(m, k, true)[1]), Odds.text(Odds.asia(m, k, true)[1])));
            }
        }
        return String.join("!", rows);
    }

    /** matchId^number of tips and news about it, for the matches that have any. */
    static String disclose(int sport) {
        List<String> rows = new ArrayList<>();
        for (Match m : immediate(sport)) {
            int n = NewsRoutes.articlesOfMatch(m.id).size();
            if (n > 0) {
                rows.add(join(m.id, String.valueOf(n)));
            }
        }
        return String.join("!", rows);
    }

    /** match_search_ex.json: the "标签" filter groups (by league and by tips). */
    static Object statisticsFilter() {
        List<Object> groups = new ArrayList<>();
        List<Object> byLeague = new ArrayList<>();
        Map<String, List<Object>> perLeague = new LinkedHashMap<>();
        List<Object> withTips = new ArrayList<>();
        for (Match m : immediate(1)) {
            Object id = Json.obj("id", m.id, "home", Json.s(m.home, "name"), "away", Json.s(m.away, "name"));
            perLeague.computeIfAbsent(Json.s(m.league, "name"), x -> new ArrayList<>()).add(id);
            if (!NewsRoutes.articlesOfMatch(m.id).isEmpty()) {
                withTips.add(id);
            }
        }
        for (Map.Entry<String, List<Object>> e : perLeague.entrySet()) {
            byLeague.add(Json.obj("name", e.getKey(), "ids", e.getValue()));
        }
        groups.add(Json.obj("id", 1, "name", "联赛", "sort", 1, "list", byLeague));
        groups.add(Json.obj("id", 2, "name", "方案", "sort", 2, "list",
                Arrays.asList(Json.obj("name", "有方案", "ids", withTips))));
        return Json.ok(groups);
    }

    static Object oddsCompanies(int sport, String t) {
        if (t.isEmpty()) {
            return Json.badParam("t");
        }
        List<Object> out = new ArrayList<>();
        // type is the company's group (1 主流, 2 交易, 3 其他: the list puts a header at each change), tab its label
        for (JsonObject c : Store.get().companies(sport)) {
            out.add(Json.obj("id", Json.s(c, "id"), "name", Json.s(c, "name"), "type", "1", "tab", Json.s(c, "name"),
                    "isCustom", 0, "isHaveData", 1));
        }
        return Json.ok(out);
    }

    static int heat(Match m) {
        return 100 + NewsRoutes.articlesOfMatch(m.id).size() * 50 + (m.live() ? 300 : 0);
    }

    // ------------------------------------------------------------------ basketball text

    /** leagues$$matches in BasketballListEntity's layout. */
    static String basketballList(List<Match> list, String companyId) {
        int k = Odds.index(2, companyId);
        Set<String> leagueIds = new LinkedHashSet<>();
        List<String> rows = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Match m : list) {
            leagueIds.add(m.leagueId());
            double[] asia = Odds.asia(m, k, false);
            double[] total = Odds.total(m, k, false);
            String[] f = new String[50];
            Arrays.fill(f, "");
            f[0] = m.id;
            f[1] = m.leagueId();
            f[2] = "4";
            f[3] = Json.s(m.league, "color");
            f[4] = String.valueOf(Store.epoch(m.kickoff));
            f[5] = m.leftTime();
            f[6] = String.valueOf(m.state);
            f[7] = m.homeId();
            f[8] = m.awayId();
            f[9] = Odds.text(total[1]);
            f[10] = Odds.text(asia[1]);
            f[11] = Json.s(m.home, "name");
            f[12] = Json.s(m.away, "name");
            f[13] = String.valueOf(m.points("h"));
            f[14] = String.valueOf(m.points("a"));
            for (int q = 1; q <= 4; q++) {
                f[13 + q * 2] = String.valueOf(m.quarter("h", q));
                f[14 + q * 2] = String.valueOf(m.quarter("a", q));
            }
            f[23] = "0";
            f[24] = "0";
            f[25] = "0";
            f[27] = Json.s(m.league, "season");
            f[31] = String.valueOf(Json.i(m.src, "bet"));
            f[32] = String.valueOf(NewsRoutes.articlesOfMatch(m.id).size());
            f[33] = String.valueOf(Json.i(m.src, "video"));
            f[34] = liveText(m);
            f[35] = m.live() ? "1" : "0";
            f[36] = Json.s(m.home, "name_f");
            f[37] = Json.s(m.home, "name_e");
            f[38] = Json.s(m.away, "name_f");
            f[39] = Json.s(m.away, "name_e");
            f[40] = String.valueOf(Json.i(m.src, "video"));
            f[41] = "0";
            f[43] = String.valueOf(Json.i(m.src, "info"));
            f[44] = "1";
            f[45] = Odds.text(Odds.total(m, k, true)[1]);
            f[46] = Odds.text(Odds.asia(m, k, true)[1]);
            f[48] = String.valueOf(heat(m));
            f[49] = String.valueOf(stamp);
            rows.add(join(f));
        }
        List<String> leagues = new ArrayList<>();
        int sort = 1;
        for (String id : leagueIds) {
            JsonObject l = Store.get().league(id);
            leagues.add(join(id, Json.s(l, "name"), Json.s(l, "level"), String.valueOf(sort++)));
        }
        return String.join("!", leagues) + "$$" + String.join("!", rows);
    }

    /** bkb_change_list.txt: started basketball games of today or in play, in BasketballLiveEntity's layout. */
    static String basketballLive() {
        List<String> rows = new ArrayList<>();
        long stamp = System.currentTimeMillis();
        for (Match m : immediate(2)) {
            if (!m.started()) {
                continue;
            }
            String[] f = new String[22];
            Arrays.fill(f, "");
            f[0] = m.id;
            f[1] = String.valueOf(m.state);
            f[2] = m.leftTime();
            f[3] = String.valueOf(m.points("h"));
            f[4] = String.valueOf(m.points("a"));
            for (int q = 1; q <= 4; q++) {
                f[3 + q * 2] = String.valueOf(m.quarter("h", q));
                f[4 + q * 2] = String.valueOf(m.quarter("a", q));
            }
            f[13] = "0";
            f[14] = "4";
            f[15] = "0";
            f[16] = "0";
            f[17] = liveText(m);
            f[18] = m.live() && m.state != 50 ? "1" : "0";
            f[20] = String.valueOf(heat(m));
            f[21] = String.valueOf(stamp);
            rows.add(join(f));
        }
        return String.join("!", rows);
    }

    static String liveText(Match m) {
        if (!m.live()) {
            return "";
        }
        return m.state == 50 ? "中场休息" : "第" + m.state + "节 剩余" + m.leftTime();
    }

    static String join(String... fields) {
        return String.join("^", fields);
    }
}
