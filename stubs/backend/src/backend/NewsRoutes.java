// Stand-in for the app's backend: news sections, their banners and lists, match and team tips,
// buyers of paid articles (the purchases of the data set), expert columns, author income and comments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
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
        // the buyers of a paid article, as the purchases of the data set give them
        route("/news/v1/news/buy-news", r -> {
            JsonObject a = Store.get().articles.get(r.str("id"));
            if (a == null) {
                return Json.badParam("id");
            }
            List<Object> record = new ArrayList<>();
            for (JsonObject p : purchases(null)) {
                if (r.str("id").equals(Json.s(p, "article"))) {
                    record.add(AccountRoutes.user(r, Store.get().users.get(Json.s(p, "uid")), r.user()));
                }
            }
            return Json.ok(Json.obj("record", record, "currentPage", 1, "pageCount", 1, "perPage", PER_PAGE, "totalCount", record.size()));
        });
        // ---- columns (authors by kind), specials, followed authors' news, author income
        route("/news/common/column", r -> Json.ok(Json.arr(Store.get().news, "columns")));
        route("/news/common/column/hot", r -> authorPage(r, null));
        route("/news/common/column/author", r -> {
            for (JsonElement g : Json.arr(Store.get().news, "columns")) {
                for (JsonElement c : Json.arr(g.getAsJsonObject(), "children")) {
                    JsonObject col = c.getAsJsonObject();
                    if (r.str("column_id").equals(Json.s(col, "id")) && r.str("type").equals(Json.s(col, "type"))) {
                        return authorPage(r, col);
                    }
                }
            }
            return Json.badParam("column_id/type");
        });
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
        // an author's income: the purchases of the author's articles (fees in fen); type all, article or live_group (none here)
        route("/passport/mp/getIncome280", r -> AccountRoutes.withUser(r, u -> {
            int fen = 0;
            List<Object> record = new ArrayList<>();
            for (JsonObject p : purchases(u.uid)) {
                JsonObject a = Store.get().articles.get(Json.s(p, "article"));
                fen += Integer.parseInt(Json.s(a, "fee")) * 100;
                if (!"live_group".equals(r.str("type"))) {
                    record.add(Json.obj("c_time", Store.get().startedAt.minusMinutes(Json.i(p, "ago")).format(Store.FULL),
                            "title", "文章收益", "sub_title", "付费文章", "show_name", Store.get().users.get(Json.s(p, "uid")).nickname,
                            "money", String.valueOf(Integer.parseInt(Json.s(a, "fee")) * 100), "topic_title", Json.s(a, "title"),
                            "type", "article_pn", "uid", Json.s(p, "uid")));
                }
            }
            int page = Math.max(1, r.num("page", 1));
            return Json.ok(Json.obj("balance", Json.obj("balance", fen, "total_group_balance", 0, "total_news_balance", fen, "drawable_balance", fen),
                    "desc", Json.obj("title", "收益说明", "content", "文章与直播间售出后的收益在此结算。"), "totalCount", record.size(),
                    "pageCount", Math.max(1, (record.size() + PER_PAGE - 1) / PER_PAGE), "currentPage", page, "perPage", PER_PAGE,
                    "record", Json.page(record, page, PER_PAGE)));
        }));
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

    /** The purchases of the data set, latest first; with an author, those of the author's articles. */
    static List<JsonObject> purchases(String author) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Json.arr(Store.get().news, "purchases")) {
            JsonObject a = Store.get().articles.get(Json.s(e.getAsJsonObject(), "article"));
            if (author == null || author.equals(Json.s(a, "author"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((x, y) -> Json.i(x, "ago") - Json.i(y, "ago"));
        return out;
    }

    /** Whether a user has bought an article. */
    static boolean bought(Store.User u, String article) {
        for (JsonObject p : purchases(null)) {
            if (u != null && u.uid.equals(Json.s(p, "uid")) && article.equals(Json.s(p, "article"))) {
                return true;
            }
        }
        return false;
    }

    /** The sport of an article: its match's, else its section's (3 basketball). */
    static int sport(JsonObject a) {
        Match m = Match.of(Json.s(a, "match"));
        return m != null ? m.sport : "3".equals(Json.s(a, "plate")) ? 2 : 1;
    }

    /**
     * Authors (users with an author rank) as NewsColumnUserItem rows, with their latest article. A column (type 1
     * football, 2 basketball) takes those with articles of its sport and, where it names one, that winning streak,
     * most articles first; the hot list takes every author, most fans first.
     */
    static Object authorPage(Backend.Req r, JsonObject column) {
        List<Object> items = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        for (Store.User a : Store.get().users.values()) {
            if (a.mpRank <= 0) {
                continue;
            }
            JsonObject last = null;
            int forSale = 0;
            int count = 0;
            for (JsonObject n : Store.get().articles.values()) {
                if (a.uid.equals(Json.s(n, "author")) && (column == null || sport(n) == Json.i(column, "type")
                        && Json.i(n, "series_win") >= Json.i(column, "series_win"))) {
                    last = last == null || Json.i(n, "ago") < Json.i(last, "ago") ? n : last;
                    forSale += Json.i(n, "free") == 2 ? 1 : 0;
                    count++;
                }
            }
            if (count == 0) {
                continue;
            }
            Map<String, Object> info = AccountRoutes.user(r, a, r.user());
            int key = column == null ? (Integer) info.get("followNum") : count;
            int at = 0;
            while (at < keys.size() && keys.get(at) >= key) {
                at++;
            }
            keys.add(at, key);
            items.add(at, Json.obj("author_id", a.uid, "final_news_id", Json.s(last, "id"), "final_title", Json.s(last, "title"),
                    "for_sale_all", forSale, "hit_max", "", "isFollowed", r.user() != null && r.user().followedUsers.contains(a.uid) ? 1 : 0,
                    "user_info", info));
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

    static int salesOf(String article) {
        int n = 0;
        for (JsonObject p : purchases(null)) {
            n += article.equals(Json.s(p, "article")) ? 1 : 0;
        }
        return n;
    }

    /** One NewsItem; paid articles (free 2) carry their price and open unpaid unless the user bought them. */
    static Map<String, Object> item(Backend.Req r, JsonObject a) {
        String id = Json.s(a, "id");
        LocalDateTime time = Store.get().startedAt.minusMinutes(Json.i(a, "ago"));
        int pictures = Json.i(a, "pictures");
        Store.User author = Store.get().users.get(Json.s(a, "author"));
        Map<String, Object> item = Json.obj("id", id, "authorid", Json.s(a, "author"), "title", Json.s(a, "title"),
                "type", Json.i(a, "type"), "status", 1, "topflag", 0, "happened", time.format(Store.FULL),
                "free", Json.i(a, "free"), "fee", String.valueOf(Integer.parseInt(Json.s(a, "fee")) * 100) /* the app reads fen */, "sales", salesOf(id), "for_sale_all", 0, "browsenum", 100 + Math.floorMod(id.hashCode(), 900),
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
                    "matchTime", Store.get().local(m.kickoff).format(DetailRoutes.MD_HM), "jc", "", "jcId", "", "isWin", 0));
        }
        return item;
    }
}
