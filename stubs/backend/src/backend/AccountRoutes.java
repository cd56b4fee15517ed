// Stand-in for the app's backend: passport (captcha, SMS code, login, profile, phone, password,
// user follows, real name), messages, feedback and the hotline. SMS and captcha codes are printed
// on the server's console instead of being sent. Sign-in by carrier token or WeChat cannot be
// checked here and is refused.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.route;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
        route("/passport/api/getCaptchaMode", r -> r.has("scene")
                ? Json.ok(Json.obj("captcha_mode", captchaMode())) : Json.badParam("scene"));
        route("/passport/captcha", AccountRoutes::captcha);
        route("/passport/api/getGeeTestInfo", r -> Json.err(Json.BAD_PARAM, "滑动验证不可用"));
        route("/passport/api/send", AccountRoutes::sendSms);
        route("/passport/login/mobile", r -> {
            if (!mobileOk(r.str("mobile"))) {
                return Json.err(Json.BAD_PARAM, "请输入11位正确手机号");
            }
            if (!smsOk(r.str("mobile"), r.str("smscode"))) {
                return Json.err(Json.BAD_CODE, "短信验证码错误");
            }
            Store.User u = Store.get().byMobile(r.str("mobile"));
            if (u == null) {
                u = Store.get().register(r.str("mobile"));
            }
            return loggedIn(r, u);
        });
        route("/passport/login", r -> {
            Store.User u = Store.get().byMobile(r.str("account"));
            if (u == null || u.passwordMd5.isEmpty() || !u.passwordMd5.equalsIgnoreCase(r.str("password"))) {
                return Json.err(Json.BAD_CODE, "账号或密码错误");
            }
            if (r.has("code") && !captchaOk(r)) {
                return Json.err(Json.NEED_PHOTO_CODE, "图形验证码错误");
            }
            return loggedIn(r, u);
        });
        // carrier one-tap tokens and WeChat codes come from services that are not here
        route("/passport/login/onekeylogin", r -> Json.err(Json.BAD_PARAM, "一键登录不可用，请使用短信验证码登录"));
        route("/passport/login/oneLoginCaptcha", r -> Json.err(Json.BAD_PARAM, "一键登录不可用，请使用短信验证码登录"));
        route("/passport/oauth/login", r -> Json.err(Json.BAD_PARAM, "微信登录不可用"));
        route("/passport/oauth/bind", r -> Json.err(Json.BAD_PARAM, "微信绑定不可用"));
        route("/passport/oauth/unbind", r -> Json.err(Json.BAD_PARAM, "未绑定微信"));
        route("/passport/oauth/mobile", r -> Json.err(Json.BAD_PARAM, "微信登录不可用"));

        route("/passport/user/info", r -> withUser(r, u -> Json.ok(user(r, u, null))));
        route("/passport/user/getReturnInfo", r -> withUser(r, u -> Json.ok(user(r, u, null))));
        route("/passport/user/modInfo", r -> withUser(r, u -> {
            String nick = r.str("nickname");
            if (nick.isEmpty() || nick.length() > 20) {
                return Json.err(Json.BAD_PARAM, "昵称长度不符合要求");
            }
            if (!nick.equals(u.nickname) && u.renames <= 0) {
                return Json.err(Json.BAD_PARAM, "改名次数已用完");
            }
            u.renames -= nick.equals(u.nickname) ? 0 : 1;
            u.nickname = nick;
            u.intro = r.str("intro");
            if (r.has("avatar")) {
                u.avatar = r.str("avatar");
            }
            if (r.has("gender")) {
                u.sex = r.str("gender");
            }
            return Json.ok();
        }));
        route("/passport/user/modmobile", r -> withUser(r, u -> {
            if (!r.str("oldmobile").equals(u.mobile)) {
                return Json.err(Json.BAD_PARAM, "原手机号不正确");
            }
            if (!mobileOk(r.str("newmobile")) || r.str("newmobile").equals(u.mobile)) {
                return Json.err(Json.BAD_PARAM, "请输入11位正确手机号");
            }
            if (Store.get().byMobile(r.str("newmobile")) != null) {
                return Json.err(Json.BAD_PARAM, "该手机号已被使用");
            }
            if (!smsOk(r.str("newmobile"), r.str("smscode")) && !smsOk(u.mobile, r.str("smscode"))) {
                return Json.err(Json.BAD_CODE, "短信验证码错误");
            }
            u.mobile = r.str("newmobile");
            return Json.ok();
        }));
        route("/passport/user/bindmobile", r -> withUser(r, u -> {
            if (!mobileOk(r.str("mobile")) || !smsOk(r.str("mobile"), r.has("smscode") ? r.str("smscode") : r.str("code"))) {
                return Json.err(Json.BAD_CODE, "手机号或短信验证码错误");
            }
            u.mobile = r.str("mobile");
            return Json.ok(user(r, u, null));
        }));
        route("/passport/user/modpwd", r -> withUser(r, u -> {
            if (!u.passwordMd5.isEmpty() && !u.passwordMd5.equalsIgnoreCase(r.str("oldpwd"))) {
                return Json.err(Json.BAD_CODE, "原密码错误");
            }
            if (!r.has("newpwd")) {
                return Json.badParam("newpwd");
            }
            u.passwordMd5 = r.str("newpwd");
            return Json.ok();
        }));
        route("/passport/user/setPwd", r -> {
            Store.User u = r.user();
            if (u == null && r.has("mobile")) {
                if (!smsOk(r.str("mobile"), r.has("smscode") ? r.str("smscode") : r.str("code"))) {
                    return Json.err(Json.BAD_CODE, "短信验证码错误");
                }
                u = Store.get().byMobile(r.str("mobile"));
            } else if (u != null && (r.has("smscode") || r.has("code"))
                    && !smsOk(r.has("mobile") && !r.str("mobile").isEmpty() ? r.str("mobile") : u.mobile,
                    r.has("smscode") ? r.str("smscode") : r.str("code"))) {
                // a signed-in user who resets by SMS code must give the code sent to the phone
                return Json.err(Json.BAD_CODE, "短信验证码错误");
            }
            if (u == null) {
                return Json.notLoggedIn();
            }
            String pwd = r.has("newpwd") ? r.str("newpwd") : r.str("password");
            if (pwd.isEmpty()) {
                return Json.badParam("newpwd");
            }
            u.passwordMd5 = pwd;
            return Json.ok();
        });
        route("/passport/user/applyLogout", r -> withUser(r, u -> {
            if (!smsOk(r.has("mobile") ? r.str("mobile") : u.mobile, r.str("sms_code"))) {
                return Json.err(Json.BAD_CODE, "短信验证码错误");
            }
            Store.get().users.remove(u.uid);
            Store.get().sessions.values().removeIf(u.uid::equals);
            return Json.ok();
        }));
        route("/passport/signup/getAllDefaultAvatarUrl", r -> {
            List<Object> out = new ArrayList<>();
            // groups of default avatars: a name and its pictures
            for (JsonElement e : Json.arr(Store.get().app, "avatars")) {
                List<String> urls = new ArrayList<>();
                for (String url : Json.strings(e.getAsJsonObject(), "url")) {
                    urls.add(Store.url(r, url));
                }
                out.add(Json.obj("name", Json.s(e.getAsJsonObject(), "name"), "url", urls));
            }
            return Json.ok(out);
        });
        route("/passport/user/tipsUserNickname", r -> withUser(r, u -> Json.ok(Json.obj("is_gag", 0, "level", 1,
                "need_real", 1, "real_person_status", u.realStatus, "real_person_times", 0, "text", "", "usertype", "1"))));
        route("/passport/user/getRealPersonCrt", r -> withUser(r, u -> Json.ok(realName(u))));
        route("/passport/user/realPersonCrt", r -> withUser(r, u -> {
            String id = r.str("real_id");
            if (r.str("real_name").length() < 2 || (id.length() != 15 && id.length() != 18)) {
                return Json.err(Json.BAD_PARAM, "姓名或身份证号不正确");
            }
            // an identity check service is not here: the request waits for review
            u.realName = r.str("real_name");
            u.realStatus = 0;
            return Json.ok(realName(u));
        }));

        // ---- user follows
        route("/passport/user/follow", r -> withUser(r, u -> followUser(r, u, true)));
        route("/passport/user/unfollow", r -> withUser(r, u -> followUser(r, u, false)));
        route("/passport/user/followed", r -> userList(r, true));
        route("/passport/user/follower", r -> userList(r, false));
        route("/passport/user/getFollowerAuthor", r -> withUser(r, u -> {
            List<Object> record = new ArrayList<>();
            for (String id : u.followedUsers) {
                Store.User a = Store.get().users.get(id);
                if (a != null && a.mpRank > 0) {
                    Map<String, Object> item = user(r, a, u);
                    item.put("followed", true);
                    item.put("final_title", latestTitle(a.uid));
                    record.add(item);
                }
            }
            return Json.ok(Json.obj("record", record, "currentPage", 1, "pageCount", 1, "perPage", 20, "totalCount", record.size()));
        }));
        route("/passport/user/getFollowerAuthorNewsNum", r -> withUser(r, u -> {
            int n = 0;
            for (JsonObject a : Store.get().articles.values()) {
                if (u.followedUsers.contains(Json.s(a, "author"))) {
                    n++;
                }
            }
            return Json.ok(n);
        }));

        // an author's points (pointRecords)
        route("/passport/mp/getPointsDetail", r -> withUser(r, u -> {
            List<Object> record = pointRecords(u);
            int fans = fans(u);
            int page = Math.max(1, r.num("cur_page", 1));
            return Json.ok(Json.obj("fans", Json.obj("points", fans * 5, "details", "粉丝奖励（" + fans + "位粉丝）"),
                    "record", Json.page(record, page, 20), "currentPage", page, "pageCount", Math.max(1, (record.size() + 19) / 20),
                    "perPage", 20, "totalCount", record.size()));
        }));

        // ---- messages
        route("/message/user/getMsgList", r -> withUser(r, u -> {
            if (!r.has("scene")) {
                return Json.badParam("scene");
            }
            List<Object> record = new ArrayList<>();
            // a message's "scene" (system, service) puts it in that list; the others are notifications
            String scene = "importance".equals(r.str("scene")) ? "inform" : r.str("scene");
            for (JsonObject m : u.messages) {
                if (scene.equals(Json.s(m, "scene").isEmpty() ? "inform" : Json.s(m, "scene"))) {
                    record.add(Json.obj("title", Json.s(m, "title"), "content", Json.s(m, "content"),
                            "create_time", Store.get().startedAt.minusMinutes(Json.i(m, "ago")).format(Store.FULL),
                            "jump_type", Json.i(m, "jumptype"), "jump_code", Json.s(m, "code"), "jump_params", Json.s(m, "params"),
                            "jump_url", "", "images", ""));
                    u.readMessages.add(Json.s(m, "id"));
                }
            }
            int page = Math.max(1, r.num("page", 1));
            int limit = Math.max(1, r.num("limit", 20));
            return Json.ok(Json.obj("cur_page", page, "page_count", Math.max(1, (record.size() + limit - 1) / limit),
                    "page_size", limit, "total", record.size(), "record", Json.page(record, page, limit)));
        }));
        // counts only grow (the app keeps what the user has seen as a baseline and badges the difference)
        route("/message/user/getMsgInfo", r -> withUser(r, u -> {
            int system = 0;
            int service = 0;
            for (JsonObject m : u.messages) {
                system += "system".equals(Json.s(m, "scene")) ? 1 : 0;
                service += "service".equals(Json.s(m, "scene")) ? 1 : 0;
            }
            return Json.ok(Json.obj("inform_num", u.messages.size() - system - service, "service_num", service, "system_num", system, "live_group_num", 0,
                    "bbs_reply_num", 0, "bbs_like_num", 0, "bbs_at_num", 0, "replay_num", 0, "collect_num", 0, "like_num", 0,
                    "follower_num", 0, "followed_num", 0, "dynamic_num", 0));
        }));
        route("/message/user/getUserMsgReturnRecord", r -> withUser(r, u -> Json.ok(Json.obj("msg_string", String.join(",", u.readMessages)))));
        route("/message/user/setUserMsgReturnRecord", r -> withUser(r, u -> {
            for (String id : r.str("msg_string").split(",")) {
                if (!id.trim().isEmpty()) {
                    u.readMessages.add(id.trim());
                }
            }
            return Json.ok();
        }));

        // ---- feedback and hotline
        route("/news/common/api/feed-back", r -> {
            if (r.str("content").isEmpty() || r.str("contact").isEmpty() || !r.has("type")) {
                return Json.err(Json.BAD_PARAM, "请填写反馈内容和联系方式");
            }
            Store.User u = r.user();
            Store.get().feedback.add(Json.obj("uid", u == null ? "" : u.uid, "type", r.str("type"), "content", r.str("content"),
                    "contact", r.str("contact"), "pictures", r.str("pictures"), "time", Store.get().now().format(Store.FULL)));
            System.out.println("[backend] feedback #" + Store.get().feedback.size() + ": " + r.str("content"));
            return Json.ok();
        });
        route("/news/common/api/official-call", r -> {
            List<String> mobiles = new ArrayList<>();
            mobiles.add(Json.s(Store.get().app, "hotline"));
            return Json.ok(Json.obj("mobile", mobiles));
        });
    }

    interface UserHandler {
        Object handle(Store.User u) throws Exception;
    }

    static Object withUser(Backend.Req r, UserHandler h) throws Exception {
        Store.User u = r.user();
        return u == null ? Json.notLoggedIn() : h.handle(u);
    }

    /** 0 none, 1 photo code, 2 slide captcha: app.json's captcha_mode, or -Dbackend.captcha_mode for a run. */
    static int captchaMode() {
        return Integer.getInteger("backend.captcha_mode", Json.i(Store.get().app, "captcha_mode"));
    }

    static boolean mobileOk(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** One-time SMS codes, six digits. */
    static boolean smsOk(String mobile, String code) {
        String expected = Store.get().smsCodes.get(mobile);
        if (expected != null && expected.equals(code)) {
            Store.get().smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    static boolean captchaOk(Backend.Req r) {
        String crypt = r.has("cryptcode") ? r.str("cryptcode") : r.cookies.get("cryptcode");
        String expected = crypt == null ? null : Store.get().captchas.remove(crypt);
        return expected != null && expected.equalsIgnoreCase(r.str("code"));
    }

    static Object sendSms(Backend.Req r) {
        String mobile = r.str("mobile");
        Store.User u = r.user();
        if (mobile.isEmpty() && u != null) {
            mobile = u.mobile;
        }
        if (!mobileOk(mobile)) {
            return Json.err(Json.BAD_PARAM, "请输入11位正确手机号");
        }
        if (!r.has("scene")) {
            return Json.badParam("scene");
        }
        if (captchaMode() == 1 || r.has("code")) {
            if (!captchaOk(r)) {
                return Json.err(Json.NEED_PHOTO_CODE, "请输入图形验证码");
            }
        }
        String code = Store.get().newCode(6);
        Store.get().smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + " (scene " + r.str("scene") + "): " + code);
        return Json.ok();
    }

    /** A PNG with four digits; its id travels in the "cryptcode" cookie and the digits are printed. */
    static Backend.Reply captcha(Backend.Req r) throws Exception {
        String code = Store.get().newCode(4);
        String crypt = Store.get().newCode(12);
        Store.get().captchas.put(crypt, code);
        System.out.println("[backend] captcha " + crypt + " (scene " + r.str("scene") + "): " + code);
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        g.setColor(new Color(0x333333));
        try {
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
            g.drawString(code, 18, 32);
        } catch (Throwable noFonts) {
            // a JDK without fonts still gives the picture; the code is on the console
            g.drawLine(10, 22, 110, 22);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Backend.Reply(200, "image/png", out.toByteArray()).header("Set-Cookie", "cryptcode=" + crypt + "; Path=/");
    }

    /** Opens a session: the user record carries it in "JH" and the reply sets the "malatiyu" cookie. */
    static Backend.Reply loggedIn(Backend.Req r, Store.User u) {
        String token = Store.get().login(u);
        Map<String, Object> data = user(r, u, null);
        data.put("JH", token);
        System.out.println("[backend] login: " + u.nickname + " (uid " + u.uid + ")");
        return Backend.Reply.json(200, Backend.GSON.toJson(Json.ok(data))).header("Set-Cookie", "malatiyu=" + token + "; Path=/");
    }

    static int fans(Store.User u) {
        int fans = 0;
        for (Store.User o : Store.get().users.values()) {
            if (o.followedUsers.contains(u.uid)) {
                fans++;
            }
        }
        return fans;
    }

    /** An author's points: 10 for each article published (these records), and 5 for each fan. */
    static List<Object> pointRecords(Store.User u) {
        List<Object> record = new ArrayList<>();
        for (JsonObject a : Store.get().articles.values()) {
            if (u.uid.equals(Json.s(a, "author"))) {
                record.add(Json.obj("details", "发布文章《" + Json.s(a, "title") + "》", "points", 10, "status", 1,
                        "finish_time", Store.get().startedAt.minusMinutes(Json.i(a, "ago")).format(Store.FULL)));
            }
        }
        return record;
    }

    /** The User record (and the UserInfoItem fields lists use); viewer decides isFollowed. */
    static Map<String, Object> user(Backend.Req r, Store.User u, Store.User viewer) {
        int fans = fans(u);
        return Json.obj("uid", u.uid, "nickname", u.nickname, "nickName", u.nickname, "intro", u.intro, "sex", u.sex,
                "avatar", Store.url(r, u.avatar), "mobile", u.maskedMobile(), "level", u.level, "bindMobile", 1, "status", 0,
                "mp_rank", u.mpRank, "mp_points", pointRecords(u).size() * 10 + fans * 5, "mp", u.mpRank > 0 ? "作者" : "", "mp_memo", "",
                "rename_num", u.renames,
                "pay_level", "0", "has_mod", 1, "exp_level", u.expLevel, "real_person_status", u.realStatus, "show_partner", 0,
                "anchor_status", 0, "usertype", 1, "followNum", fans, "isv", u.mpRank > 0 ? "1" : "0",
                "isFollowed", viewer != null && viewer.followedUsers.contains(u.uid) ? "1" : "0");
    }

    static Map<String, Object> realName(Store.User u) {
        String masked = u.realName.isEmpty() ? "" : u.realName.charAt(0) + "*";
        return Json.obj("id", u.uid, "uid", u.uid, "real_name", masked, "real_id", "", "status", u.realName.isEmpty() ? -1 : u.realStatus,
                "reason", "", "auth_times", u.realName.isEmpty() ? 0 : 1);
    }

    static Object followUser(Backend.Req r, Store.User u, boolean follow) {
        Store.User other = Store.get().users.get(r.str("fuid"));
        if (other == null || other.uid.equals(u.uid)) {
            return Json.badParam("fuid");
        }
        if (follow) {
            u.followedUsers.add(other.uid);
        } else {
            u.followedUsers.remove(other.uid);
        }
        return Json.ok(Json.obj("mp", other.mpRank > 0 ? 1 : 0));
    }

    /** Users a user follows (followed) or who follow them (follower); uid defaults to the logged-in user. */
    static Object userList(Backend.Req r, boolean followed) {
        Store.User viewer = r.user();
        Store.User owner = Store.get().users.get(r.str("uid"));
        if (owner == null) {
            owner = viewer;
        }
        if (owner == null) {
            return Json.notLoggedIn();
        }
        List<Object> record = new ArrayList<>();
        for (Store.User o : Store.get().users.values()) {
            boolean take = followed ? owner.followedUsers.contains(o.uid) : o.followedUsers.contains(owner.uid);
            if (take) {
                record.add(user(r, o, viewer));
            }
        }
        int page = Math.max(1, r.num("page", 1));
        return Json.ok(Json.obj("record", Json.page(record, page, 20), "currentPage", page,
                "pageCount", Math.max(1, (record.size() + 19) / 20), "perPage", 20, "totalCount", record.size()));
    }

    static String latestTitle(String uid) {
        for (JsonObject a : Store.get().articles.values()) {
            if (uid.equals(Json.s(a, "author"))) {
                return Json.s(a, "title");
            }
        }
        return "";
    }
}
