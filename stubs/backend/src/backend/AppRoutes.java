// Stand-in for the app's backend: start-up and device endpoints (version check, cloud config, ads,
// server time, push token and push settings), the H5 pages and the images the data set names.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;
import static backend.Backend.routePrefix;

public final class AppRoutes {

    /** The push switches PushSetEntity reads; all on except no_disturb and replay. */
    static final List<String> PUSH_KEYS = Arrays.asList("no_disturb", "coupon", "game", "replay", "news", "is_bbs",
            "soccer_kick_off", "soccer_halftime", "soccer_finish", "soccer_corner", "soccer_red", "soccer_goal",
            "soccer_yellow", "soccer_lineup", "soccer_bulletin", "basketball_kick_off", "basketball_quarter",
            "basketball_finish", "group_chat", "bkb_score", "fb_score", "est_score");

    private AppRoutes() {
    }

    static void register() {
        route("/app/mlty/version/getOne", r -> {
            if (!r.has("version")) {
                return Json.badParam("version");
            }
            JsonObject v = Store.get().app.getAsJsonObject("version");
            // The installed version is the newest one unless the data set (or a test) gives a "vcode" above it.
            int offered = v.has("vcode") ? Json.i(v, "vcode") : 0;
            return Json.ok(Json.obj("vid", Json.s(v, "vid"), "downloadurl", Json.s(v, "downloadurl"),
                    "vcode", Math.max(offered, r.num("version", 1)), "text", Json.s(v, "text"), "force", Json.i(v, "force")));
        });
        route("/data/api/client", r -> {
            // MatchListInfoEntity reads these switches at the top level, not under "data".
            Map<String, Object> out = Json.obj("errno", 0, "errmsg", "");
            for (Map.Entry<String, JsonElement> e : Store.get().app.getAsJsonObject("cloud").entrySet()) {
                String v = e.getValue().getAsString();
                out.put(e.getKey(), e.getKey().endsWith("_url") ? Store.url(r, "/h5" + v) : e.getValue());
            }
            return out;
        });
        route("/data/api/appTab", r -> Json.ok(Store.get().app.get("tabs")));
        route("/app/mlty/banner/common", r -> {
            if (!r.has("type")) {
                return Json.badParam("type");
            }
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Json.arr(Store.get().app, "ads")) {
                if (r.str("type").equals(Json.s(e.getAsJsonObject(), "type"))) {
                    out.add(jumpItem(r, e.getAsJsonObject()));
                }
            }
            return Json.ok(out);
        });
        route("/app/api/getcurtime", r -> String.valueOf(System.currentTimeMillis() / 1000));
        route("/data/api/andDeviceToken", r -> {
            if (!r.has("device") || !r.has("token")) {
                return Json.badParam("device/token");
            }
            Store.get().deviceTokens.put(r.str("device"), r.str("token"));
            return Json.ok();
        });
        route("/data/api/andDeviceUser", r -> r.has("device") && r.has("uid") ? Json.ok() : Json.badParam("device/uid"));
        route("/data/api/setDeviceBadge", r -> r.has("device") ? Json.ok() : Json.badParam("device"));
        route("/data/api/countPushClick", r -> r.has("click_id") ? Json.ok() : Json.badParam("click_id"));
        route("/data/api/andDeviceConf", AppRoutes::pushSettings);

        routePrefix("/img/", r -> image(r.path));
        routePrefix("/h5/", AppRoutes::page);
    }

    /** A JumpItem with its image and page addresses made absolute on this server. */
    static Map<String, Object> jumpItem(Backend.Req r, JsonObject o) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            out.put(e.getKey(), e.getValue());
        }
        out.put("imgurl", Store.url(r, Json.s(o, "imgurl")));
        String url = Json.s(o, "url");
        out.put("url", url.isEmpty() ? "" : Store.url(r, "/h5" + url));
        String params = Json.s(o, "params");
        // params are "key=value" pairs joined by "&"; a page path in them points at the H5 prefix
        out.put("params", params.replace("url=/", "url=" + Store.url(r, "/h5/")));
        return out;
    }

    /** scene=set stores the posted switches, scene=get answers them; per user, else per device. */
    static Object pushSettings(Backend.Req r) {
        if (!r.has("device") || !("set".equals(r.str("scene")) || "get".equals(r.str("scene")))) {
            return Json.badParam("device/scene");
        }
        Store.User u = r.user();
        Map<String, Object> set = u != null ? u.push
                : Store.get().devicePush.computeIfAbsent(r.str("device"), d -> new LinkedHashMap<>());
        if (set.isEmpty()) {
            for (String key : PUSH_KEYS) {
                set.put(key, "no_disturb".equals(key) || "replay".equals(key) ? 0 : 1);
            }
        }
        if ("get".equals(r.str("scene"))) {
            return Json.ok(set);
        }
        for (String key : PUSH_KEYS) {
            if (r.params.containsKey(key)) {
                set.put(key, r.num(key, 0));
            }
        }
        return Json.ok();
    }

    /** A small PNG in a colour taken from the path, so every image the data set names loads. */
    static Backend.Reply image(String path) throws IOException {
        int w = path.contains("banner") || path.contains("splash") ? 360 : 96;
        int h = path.contains("splash") ? 640 : path.contains("banner") ? 150 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - 12, h / 2 - 12, 24, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Reply(200, "image/png", out.toByteArray());
    }

    /**
     * H5 pages: a plain page naming the path. An article (/info/xxxxxxxx/yy.html) shows its title and
     * text; a paid article shows its free part and that it is unpaid, unless the user bought it.
     */
    static Backend.Reply page(Backend.Req r) throws IOException {
        String sub = r.path.startsWith("/h5/") ? r.path.substring("/h5".length()) : r.path;
        if (sub.endsWith(".jpg") || sub.endsWith(".png")) {
            return image(sub);
        }
        StringBuilder body = new StringBuilder();
        String title = "H5 " + sub;
        if (sub.startsWith("/info/") && sub.endsWith(".html")) {
            String id = sub.substring("/info/".length(), sub.length() - ".html".length()).replace("/", "");
            JsonObject a = Store.get().articles.get(id);
            if (a != null) {
                title = Json.s(a, "title");
                body.append("<p>").append(esc(Json.s(a, "brief"))).append("</p>");
                List<String> paras = Json.strings(a, "body");
                boolean paid = Json.i(a, "free") == 2 && !NewsRoutes.bought(r.user(), id);
                int shown = paid ? Math.max(1, paras.size() - 1) : paras.size();
                for (int i = 0; i < shown; i++) {
                    body.append("<p>").append(esc(paras.get(i))).append("</p>");
                }
                if (paid) {
                    body.append("<p class=\"unpaid\">未购买：本文后续内容需支付 ").append(esc(Json.s(a, "fee")))
                            .append(" 元后查看（支付未开通）。</p>");
                }
                List<Map<String, Object>> cs = Store.get().comments.get(id);
                if (cs != null) {
                    for (Map<String, Object> c : cs) {
                        body.append("<p class=\"comment\">").append(esc(c.get("nickname") + "：" + c.get("content"))).append("</p>");
                    }
                }
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1><p>Page: " + esc(sub) + (r.query == null ? "" : "?" + esc(r.query))
                + "</p>" + body + "</body></html>";
        return Backend.Reply.html(html);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
