// Stand-in for the app's backend: news sections, their banners and lists, match and team tips,
// buyers of paid articles (nobody has paid) and comments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;

public final class NewsRoutes {

    static final int PER_PAGE = 10;

    private NewsRoutes() {
    }

    static void register() {
        route("/news/news/plate", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Json.arr(Store.get().news, "plates")) {
                out.add(e);
            }
            return Json.ok(out);
        });
        route("/app/mlty/banner/newsPlate", r -> {
            if (!r.has("plate")) {
                return Json.badParam("plate");
            }
            JsonObject plate = plate(r.str("plate"));
            boolean banner = plate != null && Json.i(plate, "show_banner") == 1;
            boolean tofu = plate != null && Json.i(plate, "show_tofu") == 1;
            return Json.ok(Json.obj("carousel", banner ? items(r, "banners") : new ArrayList<>(),
                    "tofu", tofu ? items(r, "tofu") : new ArrayList<>()));
        });
        route("/news/common/banner/live-plate", r -> Json.ok(Json.obj("carousel", items(r, "banners"), "tofu", new ArrayList<>())));
        route("/news/news", r -> plateList(r, 0));
        route("/news/news/seriesWin", r -> plateList(r, 1));
        route("/news/news/topHitRateFree", r -> plateList(r, 2));
        route("/news/news/matchNews", r -> {
            if (!r.has("matchId")) {
                return Json.badParam("matchId");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : articlesOfMatch(r.str("matchId"))) {
                // free: 0 all, 1 free only, 2 paid only
                int free = r.num("free", 0);
                if (free == 0 || free == Json.i(a, "free")) {
                    list.add(a);
                }
            }
            if ("price".equals(r.str("sort_order"))) {
                list.sort((x, y) -> Double.compare(Double.parseDouble(Json.s(y, "fee")), Double.parseDouble(Json.s(x, "fee"))));
            }
            return page(r, list);
        });
        route("/news/news/teamNews", r -> {
            if (!r.has("team_id")) {
                return Json.badParam("team_id");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Store.get().articles.values()) {
                if (r.str("team_id").equals(Json.s(a, "team"))) {
                    list.add(a);
                }
            }
            return page(r, list);
        });
        route("/news/news/matchNewsSupport", r -> {
            if (!r.has("matchId")) {
                return Json.badParam("matchId");
            }
            int free = 0;
            int paid = 0;
            for (JsonObject a : articlesOfMatch(r.str("matchId"))) {
                if (Json.i(a, "free") == 2) {
                    paid++;
                } else {
                    free++;
                }
            }
            List<Object> items = new ArrayList<>();
            items.add(Json.obj("k", 1, "name", "免费", "v", free));
            items.add(Json.obj("k", 2, "name", "付费", "v", paid));
            List<Object> out = new ArrayList<>();
            out.add(Json.obj("betKind", r.str("betType"), "title", "方案", "items", items));
            return Json.ok(out);
        });
        route("/news/common/home/get-user-watch-list", r -> {
            if (r.user() == null) {
                return Json.notLoggedIn();
            }
            List<JsonObject> read = new ArrayList<>();
            for (String id : r.user().watched) {
                if (Store.get().articles.containsKey(id)) {
                    read.add(Store.get().articles.get(id));
                }
            }
            return page(r, read);
        });
        // the buyers of a paid article: the other users of the data set (never the one asking, who has bought nothing)
        route("/news/v1/news/buy-news", r -> {
            JsonObject a = Store.get().articles.get(r.str("id"));
            if (a == null) {
                return Json.badParam("id");
            }
            List<Object> record = new ArrayList<>();
            for (Store.User u : Store.get().users.values()) {
                if (Json.i(a, "free") == 2 && !u.uid.equals(Json.s(a, "author")) && u != r.user()) {
                    record.add(AccountRoutes.user(r, u, r.user()));
                }
            }
            return Json.ok(Json.obj("record", record, "currentPage", 1, "pageCount", 1, "perPage", PER_PAGE, "totalCount", record.size()));
        });
        // ---- columns (authors by kind), specials, followed authors' news, author income
        route("/news/common/column", r -> Json.ok(Arrays.asList(
                Json.obj("id", "1", "name", "专家榜", "children", Arrays.asList(
                        Json.obj("id", "11", "type", 1, "name", "足球专家"), Json.obj("id", "12", "type", 2, "name", "篮球专家"))),
                Json.obj("id", "2", "name", "连红榜", "children", Arrays.asList(Json.obj("id", "21", "type", 1, "name", "十场连红"))))));
        route("/news/common/column/hot", r -> authorPage(r));
        route("/news/common/column/author", r -> r.has("column_id") ? authorPage(r) : Json.badParam("column_id"));
        route("/news/common/news/special-info", r -> SPECIAL_ID.equals(r.str("id"))
                ? Json.ok(Json.obj("id", SPECIAL_ID, "title", "星超焦点战专题", "brief", "星超第12轮焦点战的前瞻、数据与方案。",
                "picture_list", Store.url(r, "/img/special1.png"), "picture_detail", Store.url(r, "/img/special1.png")))
                : Json.notFound("专题"));
        route("/news/common/news/special-news", r -> {
            if (!SPECIAL_ID.equals(r.str("id"))) {
                return Json.notFound("专题");
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : Store.get().articles.values()) {
                if (Json.s(a, "title").contains("星超") || Json.s(a, "title").contains("北港联")) {
                    list.add(a);
                }
            }
            return page(r, list);
        });
        route("/passport/user/getFollowerAuthorDynamic", r -> AccountRoutes.withUser(r, u -> {
            List<Object> content = new ArrayList<>();
            for (JsonObject a : Store.get().articles.values()) {
                if (u.followedUsers.contains(Json.s(a, "author"))) {
                    content.add(item(r, a));
                }
            }
            List<Object> author = new ArrayList<>();
            for (String id : u.followedUsers) {
                Store.User a = Store.get().users.get(id);
                if (a != null && a.mpRank > 0) {
                    Map<String, Object> one = AccountRoutes.user(r, a, u);
                    one.put("followed", true);
                    author.add(one);
                }
            }
            return Json.ok(Json.obj("num", content.size(), "content", content, "author", author));
        }));
        // nothing is ever sold here, so an author's income is nil
        route("/passport/mp/getIncome280", r -> AccountRoutes.withUser(r, u -> Json.ok(Json.obj(
                "balance", Json.obj("balance", 0, "total_group_balance", 0, "total_news_balance", 0, "drawable_balance", 0),
                "desc", Json.obj("title", "收益说明", "content", "文章与直播间售出后的收益在此结算。"),
                "totalCount", 0, "pageCount", 1, "currentPage", 1, "perPage", PER_PAGE, "record", new ArrayList<>()))));
        route("/message/comments/add", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Json.notLoggedIn();
            }
            if (!Store.get().articles.containsKey(r.str("topic"))) {
                return Json.badParam("topic");
            }
            if (r.str("content").isEmpty()) {
                return Json.err(Json.BAD_PARAM, "评论内容不能为空");
            }
            Map<String, Object> c = Json.obj("uid", u.uid, "nickname", u.nickname, "content", r.str("content"),
                    "reply_id", r.str("replyid"), "time", Store.get().now().format(Store.FULL));
            Store.get().comments.computeIfAbsent(r.str("topic"), k -> new ArrayList<>()).add(c);
            return Json.ok(c);
        });
    }

    static final String SPECIAL_ID = "1";

    /** Authors (users with an author rank) as NewsColumnUserItem rows, with their latest article. */
    static Object authorPage(Backend.Req r) {
        List<Object> items = new ArrayList<>();
        for (Store.User a : Store.get().users.values()) {
            if (a.mpRank <= 0) {
                continue;
            }
            JsonObject last = null;
            int forSale = 0;
            for (JsonObject n : Store.get().articles.values()) {
                if (a.uid.equals(Json.s(n, "author"))) {
                    last = last == null || Json.i(n, "ago") < Json.i(last, "ago") ? n : last;
                    forSale += Json.i(n, "free") == 2 ? 1 : 0;
                }
            }
            Map<String, Object> row = Json.obj("author_id", a.uid, "final_news_id", last == null ? "" : Json.s(last, "id"),
                    "final_title", last == null ? "" : Json.s(last, "title"), "for_sale_all", forSale, "hit_max", "",
                    "isFollowed", r.user() != null && r.user().followedUsers.contains(a.uid) ? 1 : 0,
                    "user_info", AccountRoutes.user(r, a, r.user()));
            items.add(row);
        }
        int page = Math.max(1, r.num("page", 1));
        return Json.ok(Json.obj("items", page == 1 ? items : new ArrayList<>(), "_meta", Json.meta(page, PER_PAGE, items.size())));
    }

    static JsonObject plate(String id) {
        for (JsonElement e : Json.arr(Store.get().news, "plates")) {
            if (id.equals(Json.s(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<Object> items(Backend.Req r, String key) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : Json.arr(Store.get().news, key)) {
            out.add(AppRoutes.jumpItem(r, e.getAsJsonObject()));
        }
        return out;
    }

    public static List<JsonObject> articlesOfMatch(String matchId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Store.get().articles.values()) {
            if (matchId.equals(Json.s(a, "match"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** kind 0: the section's articles (plate "1" is the front page and takes all); 1: winning streaks; 2: free high hit rate. */
    static Object plateList(Backend.Req r, int kind) {
        if (!r.has("plate")) {
            return Json.badParam("plate");
        }
        String plate = r.str("plate");
        if (plate(plate) == null) {
            return Json.notFound("栏目");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : Store.get().articles.values()) {
            boolean take;
            if (kind == 1) {
                take = Json.i(a, "series_win") > 0;
            } else if (kind == 2) {
                take = Json.i(a, "win_rate") > 0 && Json.i(a, "free") == 1;
            } else {
                take = "1".equals(plate) || plate.equals(Json.s(a, "plate"));
            }
            if (take) {
                list.add(a);
            }
        }
        if (kind == 1) {
            list.sort((x, y) -> Json.i(y, "series_win") - Json.i(x, "series_win"));
        }
        return page(r, list);
    }

    static Object page(Backend.Req r, List<JsonObject> all) {
        int page = Math.max(1, r.num("page", 1));
        List<Object> items = new ArrayList<>();
        for (JsonObject a : Json.page(all, page, PER_PAGE)) {
            items.add(item(r, a));
        }
        return Json.ok(Json.obj("items", items, "_meta", Json.meta(page, PER_PAGE, all.size())));
    }

    /** One NewsItem; paid articles (free 2) carry their price and open as unpaid. */
    static Map<String, Object> item(Backend.Req r, JsonObject a) {
        String id = Json.s(a, "id");
        LocalDateTime time = Store.get().startedAt.minusMinutes(Json.i(a, "ago"));
        int pictures = Json.i(a, "pictures");
        Store.User author = Store.get().users.get(Json.s(a, "author"));
        Map<String, Object> item = Json.obj("id", id, "authorid", Json.s(a, "author"), "title", Json.s(a, "title"),
                "type", Json.i(a, "type"), "status", 1, "topflag", 0, "happened", time.format(Store.FULL),
                "free", Json.i(a, "free"), "fee", String.valueOf(Integer.parseInt(Json.s(a, "fee")) * 100) /* the app reads fen */, "sales", 0, "for_sale_all", 0, "browsenum", 100 + Math.floorMod(id.hashCode(), 900),
                "seriesWinNew", Json.i(a, "series_win"), "seriesMissNew", 0, "last_20_win_rate", Json.i(a, "win_rate"),
                "severalWin", Json.i(a, "series_win") > 0 ? Json.i(a, "series_win") + "连红" : "", "hit_max", "",
                "recent_trend", "", "betKind", "", "ad_type", 0, "is_show", 1, "isFollowed", 0, "news_num", 0,
                "picture_1", pictures >= 1 ? Store.url(r, "/img/news" + id + "a.png") : "",
                "picture_2", pictures >= 2 ? Store.url(r, "/img/news" + id + "b.png") : "",
                "picture_3", pictures >= 3 ? Store.url(r, "/img/news" + id + "c.png") : "",
                "jump_info", Json.obj("jumptype", 2, "code", "", "params", "",
                        "url", Store.url(r, "/h5/info/" + id.substring(0, 8) + "/" + id.substring(8) + ".html")));
        if (author != null) {
            item.put("user_info", Json.obj("uid", author.uid, "nickname", author.nickname, "avatar", Store.url(r, author.avatar),
                    "intro", author.intro, "sex", author.sex, "level", author.level, "mp_rank", author.mpRank, "mp", "",
                    "exp_level", author.expLevel, "status", 1, "anchor_status", 0));
        }
        Match m = Match.of(Json.s(a, "match"));
        if (m != null) {
            item.put("match_info", Json.obj("leagueID", m.leagueId(), "leagueNameJ", Json.s(m.league, "name"),
                    "homeNameJ", Json.s(m.home, "name"), "awayNameJ", Json.s(m.away, "name"), "Color", Json.s(m.league, "color"),
                    "matchTime", m.kickoff.format(DetailRoutes.MD_HM), "jc", "", "jcId", "", "isWin", 0));
        }
        return item;
    }
}
