// Stand-in for the app's backend: the databank (league index, followed leagues, standings, boards,
// rounds, cup groups, search) and team pages (header, follow, squad, information, schedule).
// Standings and boards are worked out from the finished matches of the data set.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.Backend.route;

/**
 * Registers, through Backend.route, handlers that read each request's parameters, look up the
 * league or team it names in the Store singleton and answer Json maps. league and team give a
 * bad-parameter answer when the id is unknown (league also when its sport is not 1), and otherwise
 * pass the record to the handler. Standings come from table, which tallies finished matches (state
 * -1) into seven counters per team and sorts them by points, then goal difference; rank, the
 * boards, cup groups and the team summary all reuse it. A round is one distinct kickoff day from
 * matchDays. Follow actions change the sets held on Store.User.
 */
public final class DataRoutes {

    private DataRoutes() {
    }

    static void register() {
        route("/data/match/infoIndex", r -> leagueIndex());
        route("/data/match/getUserFollowLeague", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            return Json.ok(Json.obj("info", String.join("!", u.leagues)));
        });
        route("/data/match/saveUserFollowLeague", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            if (!r.params.containsKey("info")) {
                return Json.badParam("info");
            }
            Set<String> ids = new LinkedHashSet<>();
            for (String id : r.str("info").split("[!,]")) {
                if (Store.get().league(id.trim()) != null) {
                    ids.add(id.trim());
                }
            }
            u.leagues.clear();
            u.leagues.addAll(ids);
            return Json.ok();
        });
        route("/data/match/jifen", r -> league(r, l -> Json.ok(Json.obj("intro", Json.s(l, "full") + " " + Json.s(l, "season"),
                "explain", Arrays.asList(Json.obj("colour", "#E53935", "name", "大陆杯资格"), Json.obj("colour", "#757575", "name", "降级区")),
                "list", withIcons(r, table(Json.s(l, "id"), r.num("type", 0))), "sub", new ArrayList<>()))));
        route("/data/match/teamRank", r -> league(r, l -> teamBoard(r, l)));
        route("/data/match/playerRank", r -> league(r, l -> playerBoard(r, l)));
        route("/data/match/saicheng", r -> league(r, l -> rounds(r, l)));
        route("/data/match/cupsaicheng", r -> league(r, l -> cup(r, l)));
        route("/data/search/suggest", r -> {
            if (!r.has("name")) {
                return Json.badParam("name");
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject o : search(r.str("name"))) {
                list.add(Json.obj("doc_id", Json.s(o, "id"), "word", Json.s(o, "name")));
            }
            return Json.ok(Json.obj("query", r.str("name"), "list", list));
        });
        route("/data/search/footballData", r -> {
            if (!r.has("name")) {
                return Json.badParam("name");
            }
            // the app asks its search page's recommendations with the keyword "football": every football league and team
            List<JsonObject> all = search("football".equals(r.str("name")) ? "" : r.str("name"));
            int page = Math.max(1, r.num("page", 1));
            int limit = Math.max(1, r.num("limit", 20));
            List<Object> record = new ArrayList<>();
            for (JsonObject o : Json.page(all, page, limit)) {
                boolean team = o.has("players");
                JsonObject l = Store.get().league(team ? Json.s(o, "league") : Json.s(o, "id"));
                record.add(Json.obj("id", Json.s(o, "id"), "name_j", Json.s(o, team ? "name" : "full"), "name_s", Json.s(o, "name"),
                        "sclass_id", team ? "" : Json.s(o, "id"), "country_id", Json.s(l, "country_id"), "country_name", Json.s(l, "country")));
            }
            return Json.ok(Json.obj("cur_page", page, "page_count", Math.max(1, (all.size() + limit - 1) / limit),
                    "page_size", limit, "total", all.size(), "record", record));
        });
        route("/data/search/validClick", r -> r.has("id") ? Json.ok() : Json.badParam("id"));

        // ---- teams
        route("/data/team/home", r -> team(r, t -> {
            Store.User u = r.user();
            String id = Json.s(t, "id");
            return Json.ok(Json.obj("team_id", id, "team_name_j", Json.s(t, "name"), "team_name_f", Json.s(t, "name_f"),
                    "team_name_e", Json.s(t, "name_e"), "team_icon", Store.url(r, "/img/team" + id + ".png"),
                    "bg_image", Store.url(r, "/img/team_bg" + id + ".png"), "fans_num", String.valueOf(Store.get().fans(id)),
                    "is_fans", u != null && u.teams.contains(id) ? "1" : "0", "tab", "3"));
        }));
        route("/data/team/follow", r -> team(r, t -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            if ("1".equals(r.str("flag"))) {
                u.teams.add(Json.s(t, "id"));
            } else if ("0".equals(r.str("flag"))) {
                u.teams.remove(Json.s(t, "id"));
            } else {
                return Json.badParam("flag");
            }
            return Json.ok();
        }));
        route("/data/team/followTeamSchedule", r -> team(r, t -> teamSchedule(r, t, true)));
        route("/data/team/unFollowTeamSchedule", r -> team(r, t -> teamSchedule(r, t, false)));
        route("/data/team/getFollowTeam", r -> {
            Store.User owner = Store.get().users.get(r.str("uid"));
            if (owner == null) {
                owner = r.user();
            }
            if (owner == null) {
                return Json.notLoggedIn();
            }
            Store.User me = r.user();
            List<Object> out = new ArrayList<>();
            for (String id : owner.teams) {
                JsonObject t = Store.get().team(id);
                if (t != null) {
                    out.add(Json.obj("team_id", id, "team_name", Json.s(t, "name"), "team_name_f", Json.s(t, "name_f"),
                            "team_name_e", Json.s(t, "name_e"), "team_name_h", Json.s(t, "name"),
                            "team_icon", Store.url(r, "/img/team" + id + ".png"), "fans_num", Store.get().fans(id),
                            "is_fans", me != null && me.teams.contains(id) ? "1" : "0"));
                }
            }
            int page = Math.max(1, r.num("page", 1));
            return Json.ok(Json.page(out, page, 20));
        });
        route("/data/team/lineup", r -> team(r, t -> squad(r, t)));
        route("/data/team/information", r -> team(r, DataRoutes::teamInfo));
        route("/data/team/schedule", r -> team(r, t -> {
            List<Object> out = new ArrayList<>();
            for (Match m : Match.all(Store.get().matchesOfTeam(Json.s(t, "id")))) {
                out.add(Json.obj("schedule_id", m.id, "sclass_id", m.leagueId(), "sclass_name", Json.s(m.league, "name"),
                        "sub_sclass_name", "", "is_sub", r.user() != null && r.user().footballMatches.contains(m.id) ? "1" : "0", "grouping", "", "round", String.valueOf(round(m)),
                        "match_state", m.state, "match_time", DetailRoutes.full(m.kickoff), "match_time2", DetailRoutes.full(m.halfStart()),
                        "matchTimeMillis", Store.epoch(m.kickoff) * 1000,
                        "home_team_id", m.homeId(), "home_team_name", Json.s(m.home, "name"), "home_team_icon", Store.url(r, "/img/team" + m.homeId() + ".png"),
                        "guest_team_id", m.awayId(), "guest_team_name", Json.s(m.away, "name"), "guest_team_icon", Store.url(r, "/img/team" + m.awayId() + ".png"),
                        "home_score", m.started() ? String.valueOf(m.score("h")) : "", "guest_score", m.started() ? String.valueOf(m.score("a")) : "",
                        "neutralFlag", 0, "field", Json.s(m.home, "venue"), "explain2", "", "explain3", ""));
            }
            return Json.ok(out);
        }));

        // ---- paid big-data models of the data set (never bought here)
        route("/data/data", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : Json.arr(Store.get().app, "models")) {
                JsonObject mo = e.getAsJsonObject();
                // the app splits off the price's last three characters ("元/7天" less the 元) as the unit
                list.add(Json.obj("name", Json.s(mo, "name"), "description", Json.s(mo, "description"), "price", Json.s(mo, "price"),
                        "buy", 0, "buy_info", "", "end_time", "", "data_type", Json.i(mo, "data_type"),
                        "icon", Store.url(r, "/img/model" + Json.i(mo, "data_type") + ".png"), "picture", "", "jump_type", 2, "jump_code", 0,
                        "url", Store.url(r, "/h5/page/model?type=" + Json.i(mo, "data_type")), "params", ""));
            }
            return Json.ok(Json.obj("explain", "数据模型基于历史赔率与赛果统计。", "data_list", Json.obj("buy_info",
                    Json.obj("avatar", new ArrayList<>(), "total", 0), "list", list), "yesterday", counts(1), "sevenday", counts(7)));
        });
        route("/data/data/totalData", r -> Json.ok(summary(r.str("data_type"))));
        // the league page's totals (大小) page posts to the bare data base URL
        route("/data", r -> league(r, l -> Json.ok(totals(r, l))));
    }

    /** Over/under 2.5 goals of each team of a league's finished matches: d over, z push (none on .5), x under. */
    static List<Object> totals(Backend.Req r, JsonObject l) {
        Map<String, int[]> rows = new LinkedHashMap<>();
        for (Map<String, Object> row : table(Json.s(l, "id"))) {
            rows.put((String) row.get("team_id"), new int[3]);
        }
        for (Match m : Match.all(Store.get().matchesOf(1))) {
            if (!m.leagueId().equals(Json.s(l, "id")) || m.state != -1) {
                continue;
            }
            int over = m.score("h") + m.score("a") > 2 ? 0 : 2;
            rows.computeIfAbsent(m.homeId(), k -> new int[3])[over]++;
            rows.computeIfAbsent(m.awayId(), k -> new int[3])[over]++;
        }
        List<Object> out = new ArrayList<>();
        int rank = 1;
        for (Map.Entry<String, int[]> e : rows.entrySet()) {
            int[] v = e.getValue();
            int total = v[0] + v[1] + v[2];
            JsonObject t = Store.get().team(e.getKey());
            out.add(Json.obj("rank", String.valueOf(rank++), "team_id", e.getKey(), "team_name", Json.s(t, "name"),
                    "team_icon", Store.url(r, "/img/team" + e.getKey() + ".png"), "total", String.valueOf(total),
                    "d", String.valueOf(v[0]), "z", String.valueOf(v[1]), "x", String.valueOf(v[2]),
                    "dl", percent(v[0], total), "zl", percent(v[1], total), "xl", percent(v[2], total)));
        }
        return out;
    }

    static String percent(int part, int total) {
        return total == 0 ? "0%" : Math.round(part * 100f / total) + "%";
    }

    interface ObjHandler {
        Object handle(JsonObject o) throws Exception;
    }

    static Object league(Backend.Req r, ObjHandler h) throws Exception {
        JsonObject l = Store.get().league(r.str("sclass_id"));
        if (l == null || Json.i(l, "sport") != 1) {
            return Json.badParam("sclass_id");
        }
        return h.handle(l);
    }

    static Object team(Backend.Req r, ObjHandler h) throws Exception {
        JsonObject t = Store.get().team(r.str("team_id"));
        if (t == null) {
            return Json.badParam("team_id");
        }
        return h.handle(t);
    }

    /** infoIndex text: followed-by-default leagues $$ areas $$ countries $$ leagues (DataBankMatchInfoEntity). */
    static String leagueIndex() {
        List<String> defaults = new ArrayList<>();
        Map<String, String> areas = new LinkedHashMap<>();
        Map<String, String> countries = new LinkedHashMap<>();
        List<String> leagues = new ArrayList<>();
        for (JsonObject l : Store.get().leagues.values()) {
            if (Json.i(l, "sport") != 1) {
                continue;
            }
            if (Json.i(l, "level") == 1) {
                defaults.add(Json.s(l, "id"));
            }
            areas.put(Json.s(l, "area_id"), Json.s(l, "area_id") + "^" + Json.s(l, "area"));
            countries.put(Json.s(l, "country_id"), Json.s(l, "country_id") + "^" + Json.s(l, "area_id") + "^" + Json.s(l, "country"));
            leagues.add(String.join("^", Json.s(l, "id"), Json.s(l, "country_id"), Json.s(l, "full"), Json.s(l, "name"),
                    "cup".equals(Json.s(l, "kind")) ? "2" : "1", Json.s(l, "season")));
        }
        return String.join("!", defaults) + "$$" + String.join("!", areas.values()) + "$$"
                + String.join("!", countries.values()) + "$$" + String.join("!", leagues);
    }

    // ------------------------------------------------------------------ standings

    static List<Map<String, Object>> table(String leagueId) {
        return table(leagueId, 0);
    }

    /**
     * Table rows of a league, best first: played, won, drawn, lost, goals (points) for and against, points (3 a win).
     * type: 0 all matches, 1 home matches, 2 away matches, 3 first halves.
     */
    static List<Map<String, Object>> table(String leagueId, int type) {
        Map<String, int[]> rows = new LinkedHashMap<>();
        boolean cup = "cup".equals(Json.s(Store.get().league(leagueId), "kind"));
        if (!cup) {
            for (JsonObject t : Store.get().teamsOf(leagueId)) {
                rows.put(Json.s(t, "id"), new int[7]);
            }
        }
        for (Match m : Match.all(Store.get().matchesOf(Json.i(Store.get().league(leagueId), "sport")))) {
            if (!m.leagueId().equals(leagueId) || m.state != -1) {
                continue;
            }
            int h = type == 3 ? m.half().score("h") : m.score("h");
            int a = type == 3 ? m.half().score("a") : m.score("a");
            if (type != 2) {
                add(rows.computeIfAbsent(m.homeId(), k -> new int[7]), h, a);
            }
            if (type != 1) {
                add(rows.computeIfAbsent(m.awayId(), k -> new int[7]), a, h);
            }
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort((x, y) -> x.getValue()[6] != y.getValue()[6] ? y.getValue()[6] - x.getValue()[6]
                : (y.getValue()[4] - y.getValue()[5]) - (x.getValue()[4] - x.getValue()[5]));
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = 1;
        for (Map.Entry<String, int[]> e : sorted) {
            int[] v = e.getValue();
            JsonObject t = Store.get().team(e.getKey());
            out.add(Json.obj("rank", String.valueOf(rank), "team_id", e.getKey(), "team_name", Json.s(t, "name"),
                    "team_icon", "/img/team" + e.getKey() + ".png", "total", String.valueOf(v[0]), "s", String.valueOf(v[1]),
                    "p", String.valueOf(v[2]), "f", String.valueOf(v[3]), "df", String.valueOf(v[4]), "sf", String.valueOf(v[5]),
                    "jf", String.valueOf(v[6]), "colour", rank == 1 ? "#E53935" : rank == sorted.size() && sorted.size() > 3 ? "#757575" : ""));
            rank++;
        }
        return out;
    }

    static List<Map<String, Object>> withIcons(Backend.Req r, List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            row.put("team_icon", Store.url(r, (String) row.get("team_icon")));
        }
        return rows;
    }

    private static void add(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
        row[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    /** A team's place in its league table (0 when it has none). */
    public static int rank(String teamId) {
        JsonObject t = Store.get().team(teamId);
        if (t == null) {
            return 0;
        }
        for (Map<String, Object> row : table(Json.s(t, "league"))) {
            if (teamId.equals(row.get("team_id"))) {
                return Integer.parseInt((String) row.get("rank"));
            }
        }
        return 0;
    }

    /** Recent form text, e.g. "近3场2胜0平1负". */
    public static String form(String teamId) {
        int w = 0;
        int d = 0;
        int l = 0;
        for (Match m : Match.all(Store.get().matchesOfTeam(teamId))) {
            if (m.state != -1) {
                continue;
            }
            boolean home = m.homeId().equals(teamId);
            int diff = (m.score("h") - m.score("a")) * (home ? 1 : -1);
            if (diff > 0) {
                w++;
            } else if (diff == 0) {
                d++;
            } else {
                l++;
            }
        }
        return "近" + (w + d + l) + "场" + w + "胜" + d + "平" + l + "负";
    }

    static Map<String, Object> rankType(String key, String name, boolean checked) {
        return Json.obj("key", key, "name", name, "isChecked", checked);
    }

    static Object teamBoard(Backend.Req r, JsonObject l) {
        String type = r.has("rank_type") ? r.str("rank_type") : "goals";
        List<Object> types = Arrays.asList(rankType("goals", "进球", "goals".equals(type)), rankType("conceded", "失球", "conceded".equals(type)),
                rankType("points", "积分", "points".equals(type)));
        List<Map<String, Object>> rows = table(Json.s(l, "id"));
        String field = "conceded".equals(type) ? "sf" : "points".equals(type) ? "jf" : "df";
        rows.sort((x, y) -> Integer.parseInt((String) y.get(field)) - Integer.parseInt((String) x.get(field)));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(Json.obj("team_id", row.get("team_id"), "team_name", row.get("team_name"),
                    "team_icon", Store.url(r, (String) row.get("team_icon")), "score", Integer.parseInt((String) row.get(field))));
        }
        return Json.ok(Json.obj("rank_types", types, "list", Json.obj("rank_type", rankType(type, "", true), "list", list)));
    }

    /** Scorers (goals and penalties) or cards of a league's finished matches. */
    static Object playerBoard(Backend.Req r, JsonObject l) {
        String type = r.has("rank_type") ? r.str("rank_type") : "goals";
        List<Object> types = Arrays.asList(rankType("goals", "射手榜", "goals".equals(type)), rankType("cards", "黄牌榜", "cards".equals(type)));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Match m : Match.all(Store.get().matchesOf(1))) {
            if (!m.leagueId().equals(Json.s(l, "id"))) {
                continue;
            }
            for (JsonObject ev : m.events()) {
                int kind = Json.i(ev, "kind");
                if ("cards".equals(type) ? kind == 3 : kind == 1 || kind == 7) {
                    counts.merge(Json.s(ev, "player"), 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((x, y) -> y.getValue() - x.getValue());
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject p = Store.get().players.get(e.getKey());
            list.add(Json.obj("player_name", Json.s(p, "name"), "player_icon", "", "score", e.getValue(),
                    "team_name", Json.s(Store.get().team(Json.s(p, "team")), "name")));
        }
        return Json.ok(Json.obj("rank_types", types, "list", Json.obj("rank_type", rankType(type, "", true), "list", list)));
    }

    // ------------------------------------------------------------------ rounds and cups

    /** Match days of a league in order; each is one round. */
    static List<LocalDate> matchDays(String leagueId) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject m : Store.get().matchesOf(1)) {
            if (leagueId.equals(Json.s(m, "league"))) {
                days.add(Store.get().day(Store.get().kickoff(m)));
            }
        }
        return new ArrayList<>(days);
    }

    static int round(Match m) {
        return matchDays(m.leagueId()).indexOf(Store.get().day(m.kickoff)) + 1;
    }

    static Map<String, Object> scheduleItem(Backend.Req r, Match m) {
        return Json.obj("match_id", m.id, "match_state", String.valueOf(m.state), "match_time", DetailRoutes.full(m.kickoff),
                "home_id", m.homeId(), "home_name", Json.s(m.home, "name"), "home_icon", Store.url(r, "/img/team" + m.homeId() + ".png"),
                "home_order", String.valueOf(rank(m.homeId())), "away_id", m.awayId(), "away_name", Json.s(m.away, "name"),
                "away_icon", Store.url(r, "/img/team" + m.awayId() + ".png"), "away_order", String.valueOf(rank(m.awayId())),
                "home_score", m.started() ? String.valueOf(m.score("h")) : "", "away_score", m.started() ? String.valueOf(m.score("a")) : "",
                "home_half_score", m.started() ? String.valueOf(m.halfScore("h")) : "",
                "away_half_score", m.started() ? String.valueOf(m.halfScore("a")) : "",
                "explain", "", "explain3", "", "field", Json.s(m.home, "venue"), "neutralFlag", 0);
    }

    static Object rounds(Backend.Req r, JsonObject l) {
        List<LocalDate> days = matchDays(Json.s(l, "id"));
        int current = 1;
        for (int i = 0; i < days.size(); i++) {
            if (!days.get(i).isAfter(Store.get().today())) {
                current = i + 1;
            }
        }
        // round 0 (the app's first request) asks for the current round
        int round = r.num("round", 0) == 0 ? current : r.num("round", 0);
        if (round < 1 || round > days.size()) {
            return Json.badParam("round");
        }
        List<Object> list = new ArrayList<>();
        for (Match m : Match.all(Store.get().matchesOn(1, days.get(round - 1)))) {
            if (m.leagueId().equals(Json.s(l, "id"))) {
                list.add(scheduleItem(r, m));
            }
        }
        // curr_round is the round answered (the app sets its round picker from it on every answer)
        return Json.ok(Json.obj("curr_round", String.valueOf(round), "total_round", String.valueOf(days.size()),
                "list", list, "sub", new ArrayList<>()));
    }

    static Object cup(Backend.Req r, JsonObject l) {
        List<Object> saicheng = new ArrayList<>();
        for (Match m : Match.all(Store.get().matchesOf(1))) {
            if (m.leagueId().equals(Json.s(l, "id"))) {
                Map<String, Object> item = scheduleItem(r, m);
                item.put("group_name", "A组");
                saicheng.add(item);
            }
        }
        List<Object> jifen = new ArrayList<>();
        for (Map<String, Object> row : table(Json.s(l, "id"))) {
            jifen.add(Json.obj("group_name", "A组", "rank", row.get("rank"), "team_id", row.get("team_id"),
                    "team_name", row.get("team_name"), "team_icon", Store.url(r, (String) row.get("team_icon")),
                    "total", row.get("total"), "s", row.get("s"), "p", row.get("p"), "f", row.get("f"),
                    "jh", row.get("df"), "sq", row.get("sf"), "dq", row.get("df"), "zs", row.get("jf"), "colour", row.get("colour")));
        }
        return Json.ok(Json.obj("group", Arrays.asList(Json.obj("group_flag", "1", "group_id", "1", "group_name", "A组")),
                "jifen", jifen, "saicheng", saicheng));
    }

    static List<JsonObject> search(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : Store.get().leagues.values()) {
            if (Json.i(l, "sport") == 1 && (Json.s(l, "name").contains(name) || Json.s(l, "full").contains(name))) {
                out.add(l);
            }
        }
        // the app's search page lists and opens leagues only (a record without sclass_id opens nothing), so teams are not answered
        return out;
    }

    // ------------------------------------------------------------------ team pages

    /** Follow or unfollow every coming match of a team; answers how many changed. */
    static Object teamSchedule(Backend.Req r, JsonObject t, boolean follow) {
        Store.User u = r.user();
        if (u == null) {
            return Json.notLoggedIn();
        }
        int changed = 0;
        for (Match m : Match.all(Store.get().matchesOfTeam(Json.s(t, "id")))) {
            if (m.state == -1) {
                continue;
            }
            java.util.Set<String> set = m.sport == 1 ? u.footballMatches : u.basketballMatches;
            if (follow ? set.add(m.id) : set.remove(m.id)) {
                changed++;
            }
        }
        if (follow) {
            u.teamSchedules.add(Json.s(t, "id"));
        } else {
            u.teamSchedules.remove(Json.s(t, "id"));
        }
        return Json.ok(Json.obj("follow_num", follow ? String.valueOf(changed) : "0", "unfollow_num", follow ? "0" : String.valueOf(changed)));
    }

    static Object squad(Backend.Req r, JsonObject t) {
        List<Object> list = new ArrayList<>();
        Map<String, Integer> goals = new LinkedHashMap<>();
        for (Match m : Match.all(Store.get().matchesOfTeam(Json.s(t, "id")))) {
            for (JsonObject ev : m.events()) {
                if (Match.isGoal(Json.i(ev, "kind")) && Json.i(ev, "kind") != 8) {
                    goals.merge(Json.s(ev, "player"), 1, Integer::sum);
                }
            }
        }
        int age = 0;
        int height = 0;
        String top = "";
        for (JsonElement e : Json.arr(t, "players")) {
            JsonObject p = e.getAsJsonObject();
            age += Json.i(p, "age");
            height += Json.i(p, "height");
            int g = goals.getOrDefault(Json.s(p, "id"), 0);
            if (g > goals.getOrDefault(top, 0)) {
                top = Json.s(p, "id");
            }
            list.add(Json.obj("player_id", Json.s(p, "id"), "player_name_j", Json.s(p, "name"), "player_name_f", Json.s(p, "name"),
                    "player_number", Json.s(p, "num"), "place", Json.s(p, "pos"), "player_icon", "", "age", Json.s(p, "age"),
                    "tallness", Json.s(p, "height"), "weight", "", "birthday", "", "country_name_j", Json.s(t, "city"),
                    "country_name_f", Json.s(t, "city"), "expected_value", Json.s(p, "value"), "end_date_contract", "",
                    "first_times", "", "second_times", "", "first_score", String.valueOf(g), "second_score", "", "assists_times", "0"));
        }
        int n = Math.max(1, Json.arr(t, "players").size());
        JsonObject tp = Store.get().players.get(top);
        Map<String, Object> score = tp == null ? null : Json.obj("num", String.valueOf(goals.get(top)), "player_icon", "",
                "player_id", top, "player_name_j", Json.s(tp, "name"));
        return Json.ok(Json.obj("list", list, "age", String.valueOf(age / n), "tallness", String.valueOf(height / n),
                "weight", "", "expected_value", "", "country_num", "1",
                "top_player", Json.obj("match_season", Json.s(Store.get().league(Json.s(t, "league")), "season"), "score", score, "assists", null)));
    }

    static Object teamInfo(JsonObject t) {
        return Json.ok(Json.obj("introduce", Json.s(t, "name") + "成立于" + Json.s(t, "founded") + "年，主场位于" + Json.s(t, "venue")
                        + "，现任主教练" + Json.s(t, "coach") + "。" + form(Json.s(t, "id")) + "。",
                "info", Json.obj("area", Json.s(t, "city"), "address", Json.s(t, "city"), "capacity", String.valueOf(Json.i(t, "capacity")),
                        "found_date", Json.s(t, "founded"), "sclass_id", Json.s(t, "league"), "website", "", "gymnasium", Json.s(t, "venue")),
                "honor", new ArrayList<>(), "summary_cup", new ArrayList<>(), "summary_league", summaryLeague(t)));
    }

    /**
     * The team's league season: s the table row (played, won, drawn, lost, for, against, home and away won/drawn/lost,
     * points), gg the handicap record (rank, -, played, giving, level, receiving, won, pushed, lost, won %, pushed %,
     * lost %, won less lost), bs the over/under record (rank, -, played, over, push, under and their shares).
     */
    static Map<String, Object> summaryLeague(JsonObject t) {
        String id = Json.s(t, "id");
        String league = Json.s(t, "league");
        List<String> s = new ArrayList<>();
        for (int type = 0; type < 3; type++) {
            for (Map<String, Object> row : table(league, type)) {
                if (id.equals(row.get("team_id"))) {
                    List<String> keys = type == 0 ? Arrays.asList("total", "s", "p", "f", "df", "sf") : Arrays.asList("s", "p", "f");
                    for (String k : keys) {
                        s.add((String) row.get(k));
                    }
                }
            }
        }
        s.add(String.valueOf(Integer.parseInt(s.get(1)) * 3 + Integer.parseInt(s.get(2))));
        int[] c = record(id);
        int n = c[0];
        int handicapRank = 1;
        int totalsRank = 1;
        for (JsonObject other : Store.get().teamsOf(league)) {
            int[] o = record(Json.s(other, "id"));
            handicapRank += o[4] > c[4] ? 1 : 0;
            totalsRank += o[7] > c[7] ? 1 : 0;
        }
        List<String> gg = Arrays.asList(String.valueOf(handicapRank), "", String.valueOf(n), String.valueOf(c[1]), String.valueOf(c[2]),
                String.valueOf(c[3]), String.valueOf(c[4]), String.valueOf(c[5]), String.valueOf(c[6]), percent(c[4], n),
                percent(c[5], n), percent(c[6], n), String.valueOf(c[4] - c[6]));
        List<String> bs = Arrays.asList(String.valueOf(totalsRank), "", String.valueOf(n), String.valueOf(c[7]), String.valueOf(c[8]),
                String.valueOf(c[9]), percent(c[7], n), percent(c[8], n), percent(c[9], n));
        String name = Json.s(Store.get().league(league), "name") + " " + Json.s(Store.get().league(league), "season");
        return Json.obj("s", Json.obj("name", name + " 联赛成绩", "sum", s), "gg", Json.obj("name", "让球成绩", "sum", gg),
                "bs", Json.obj("name", "大小成绩", "sum", bs));
    }

    /** A team's finished league matches against the lines: played, giving/level/receiving, won/pushed/lost, over/push/under. */
    static int[] record(String team) {
        int[] c = new int[10];
        for (Match m : Match.all(Store.get().matchesOfTeam(team))) {
            if (m.state != -1 || !m.leagueId().equals(Json.s(Store.get().team(team), "league"))) {
                continue;
            }
            int sign = team.equals(m.homeId()) ? 1 : -1;
            double margin = sign * (m.score("h") - m.score("a") - m.line());
            double goals = m.score("h") + m.score("a") - m.total();
            c[0]++;
            c[sign * m.line() > 0 ? 1 : m.line() == 0 ? 2 : 3]++;
            c[margin > 0 ? 4 : margin == 0 ? 5 : 6]++;
            c[goals > 0 ? 7 : goals == 0 ? 8 : 9]++;
        }
        return c;
    }

    /**
     * The big-data header: per day of the last week, the finished matches' 1X2 results (standard), results against the
     * handicap (let_goal) and the total line (total_score); hit_data, the matches each model of the data set (or the one
     * asked by data_type) called right: "upset" when the favourite did not win, "over" when the goals beat the line.
     */
    static Map<String, Object> summary(String dataType) {
        Map<LocalDate, int[]> days = new java.util.TreeMap<>();
        List<Object> hits = new ArrayList<>();
        LocalDate from = Store.get().today().minusDays(7);
        for (Match m : Match.all(Store.get().matchesOf(1))) {
            LocalDate day = Store.get().day(m.kickoff);
            if (m.state != -1 || day.isBefore(from)) {
                continue;
            }
            int[] c = days.computeIfAbsent(day, k -> new int[9]);
            int diff = m.score("h") - m.score("a");
            double cover = diff - m.line();
            double goals = m.score("h") + m.score("a") - m.total();
            c[diff > 0 ? 0 : diff == 0 ? 1 : 2]++;
            c[cover > 0 ? 3 : cover == 0 ? 4 : 5]++;
            c[goals > 0 ? 6 : goals == 0 ? 7 : 8]++;
            for (JsonElement e : Json.arr(Store.get().app, "models")) {
                JsonObject mo = e.getAsJsonObject();
                boolean favouriteHome = m.euro(0) < m.euro(2);
                boolean hit = "upset".equals(Json.s(mo, "rule")) ? (favouriteHome ? diff <= 0 : diff >= 0) : goals > 0;
                if (hit && (dataType.isEmpty() || dataType.equals(Json.s(mo, "data_type")))) {
                    hits.add(Json.obj("ty_name", Json.s(mo, "name"), "sclass_name", Json.s(m.league, "name"),
                            "home_team", Json.s(m.home, "name"), "guest_team", Json.s(m.away, "name"),
                            "home_whole_goals", m.score("h"), "away_whole_goals", m.score("a"),
                            "match_time", Store.get().local(m.kickoff).format(DetailRoutes.MD_HM)));
                }
            }
        }
        List<Object> standard = new ArrayList<>();
        List<Object> letGoal = new ArrayList<>();
        List<Object> total = new ArrayList<>();
        for (Map.Entry<LocalDate, int[]> e : days.entrySet()) {
            long date = e.getKey().atTime(12, 0).toEpochSecond(Store.ZONE);
            int[] c = e.getValue();
            standard.add(Json.obj("match_date", date, "first", c[0], "second", c[1], "end", c[2]));
            letGoal.add(Json.obj("match_date", date, "up", c[3], "zou", c[4], "down", c[5]));
            total.add(Json.obj("match_date", date, "big", c[6], "zou", c[7], "small", c[8]));
        }
        return Json.obj("standard", standard, "let_goal", letGoal, "total_score", total, "hit_data", hits,
                "explain", Json.obj("title", "数据说明", "content", "统计近7天已完场比赛的胜平负、让球与大小球结果。"));
    }

    static Map<String, Object> counts(int days) {
        int home = 0;
        int draw = 0;
        int away = 0;
        LocalDate from = Store.get().today().minusDays(days);
        for (Match m : Match.all(Store.get().matchesOf(1))) {
            if (m.state == -1 && !Store.get().day(m.kickoff).isBefore(from)) {
                int diff = m.score("h") - m.score("a");
                if (diff > 0) {
                    home++;
                } else if (diff == 0) {
                    draw++;
                } else {
                    away++;
                }
            }
        }
        int total = home + draw + away;
        return Json.obj("standard", Json.obj("homeWin", home, "stand", draw, "guestWin", away, "total", total),
                "letgoal", Json.obj("homeWin", home, "stand", draw, "guestWin", away, "total", total),
                "totalscore", Json.obj("big", total / 2, "small", total - total / 2, "stand", 0, "total", total));
    }
}
