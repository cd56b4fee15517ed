/*
 * Holds the server roots and the relative paths that the app's requests, pages and files are built
 * from, plus small helpers that compose URLs and the key=value strings under the signing section.
 * The base URLs are non-final statics, so code can repoint them at runtime, and the URL helpers
 * read whatever value is current at call time. The paths and SIGN_KEY_SUFFIX are compile-time
 * constants. Nothing here pairs a path with a base; each caller joins the two itself. The two URL
 * builders return an empty string rather than null when their id is missing.
 */
package app.config;

import android.text.TextUtils;

import app.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * API 常量类。
 */
public class ApiConfig {

    // ========== 域名 ==========

    public static String API_BASE_URL = "https://api.sportsapp.example";

    /**
     * Like API_BASE_URL, these roots have no trailing slash, so the paths below, which all start
     * with '/', join straight onto them.
     */
    public static String DATA_BASE_URL = "https://api.sportsapp.example/data";

    public static String NEWS_BASE_URL = "https://api.sportsapp.example/news";

    public static String PASSPORT_BASE_URL = "https://api.sportsapp.example/passport";

    public static String SC_BASE_URL = "https://sc.sportsapp.example";

    public static String MESSAGE_BASE_URL = "https://api.sportsapp.example/message";

    public static String COMMUNITY_BASE_URL = "https://api.sportsapp.example/community";

    /**
     * Both URL builders read this field at call time, so reassigning it changes their output from
     * then on.
     */
    public static String H5_BASE_URL = "https://h5.sportsapp.example";
    /**
     * Holds the same string as H5_BASE_URL, but each field can be reassigned on its own.
     */
    public static String H5_BACKUP_BASE_URL = "https://h5.sportsapp.example";

    /**
     * Splits the id after its eighth character into a directory and a file name, for example
     * "abcdefgh123" gives the H5 root + "/info/abcdefgh/123.html". An id of exactly eight
     * characters yields ".html" as the file name, and a shorter or empty id yields "".
     */
    public static String buildInfoUrl(String id) {
        return !TextUtils.isEmpty(id) && id.length() >= 8
                ? H5_BASE_URL + "/info/" + id.substring(0, 8)
                + "/" + id.substring(8) + ".html" : "";
    }

    /**
     * An empty or null matchId gives "" without building anything, whatever the type.
     */
    public static String buildDataErrorUrl(int type, String matchId) {
        if (TextUtils.isEmpty(matchId)) {
            return "";
        }

        // A HashMap keeps no insertion order, so the order of match_id and type in the result
        // depends on how appendQueryParams walks the map.
        Map<String, String> params = new HashMap<>();
        params.put("match_id", matchId);
        // The type is written as its decimal text, for example 2 becomes "2".
        params.put("type", type + "");
        return NetworkUtil.appendQueryParams(H5_BASE_URL + DATA_ERROR_PAGE_PATH, params);
    }

    // ========== 签名相关 ==========

    public static final String SIGN_KEY_SUFFIX = "&key=YOUR_SIGN_KEY";

    /**
     * Appends the values in argument order with no separator. No arguments give "", a null element
     * is appended as the text "null", and a null array fails in the loop.
     */
    public static String joinStrings(String... items) {
        StringBuilder builder = new StringBuilder();

        for (String value : items) {
            builder.append(value);
        }

        return builder.toString();
    }

    /**
     * Values are inserted as given, without encoding; a null clientTime becomes "client_time=null"
     * before the suffix.
     */
    public static String buildClientTimeParams(String clientTime) {
        return "client_time=" + clientTime + SIGN_KEY_SUFFIX;
    }

    /**
     * Keys appear in ascending alphabetical order (device, t, uid), for example ("d1", "100", "7")
     * gives "device=d1&t=100&uid=7" followed by SIGN_KEY_SUFFIX.
     */
    public static String buildDeviceUidParams(String device, String time, String uid) {
        return "device=" + device + "&t=" + time + "&uid=" + uid + SIGN_KEY_SUFFIX;
    }

    /**
     * Same layout as the uid variant with token in place of uid; token still sorts after t.
     */
    public static String buildDeviceTokenParams(String device, String time, String token) {
        return "device=" + device + "&t=" + time + "&token=" + token + SIGN_KEY_SUFFIX;
    }

    /**
     * scene sorts before t, which is why it sits second here unlike the other builders.
     */
    public static String buildDeviceSceneParams(String device, String time, String scene) {
        return "device=" + device + "&scene=" + scene + "&t=" + time + SIGN_KEY_SUFFIX;
    }

    // ========== 接口 / 页面路径 ==========

    public static final String COMMON_BANNER_PATH = "/mlty/banner/common";

    /**
     * These paths are compile-time constants, so Java copies their values into each class that
     * uses them, and changing one needs those classes to be recompiled too.
     */
    public static final String NEWS_PLATE_BANNER_PATH = "/mlty/banner/newsPlate";

    public static final String PRE_MATCH_NEWS_PATH = "/hao/news/pre-match-news";

    /**
     * Paths under /V330/ share one segment, so a different segment there would have to be changed
     * in each constant separately.
     */
    public static final String GET_ODDS_PATH = "/V330/match/getOdds";

    public static final String GET_DATA_MODEL_PATH = "/V330/match/getDataModel";

    public static final String GET_ISSUE_PATH = "/match/getIssue";

    public static final String VERSION_GET_ONE_PATH = "/mlty/version/getOne";

    public static final String DATA_STATUS_PATH = "/hao/data/status";

    public static final String APP_TAB_PATH = "/api/appTab";

    public static final String LIVE_PLATE_BANNER_PATH = "/common/banner/live-plate";

    public static final String COLUMN_PATH = "/common/column";

    public static final String COLUMN_AUTHOR_PATH = "/common/column/author";

    public static final String COLUMN_HOT_PATH = "/common/column/hot";

    public static final String SEARCH_SUGGEST_PATH = "/search/suggest";

    public static final String OAUTH_LOGIN_PATH = "/oauth/login";

    public static final String OAUTH_BIND_PATH = "/oauth/bind";

    public static final String OAUTH_UNBIND_PATH = "/oauth/unbind";

    public static final String OAUTH_MOBILE_PATH = "/oauth/mobile";

    public static final String CAPTCHA_PATH = "/captcha";

    /**
     * These already carry a query string, so any further parameter must be joined with '&', not
     * '?'.
     */
    public static final String CAPTCHA_DEFAULT_PATH = "/captcha?scene=default";

    public static final String CAPTCHA_MODPWD_PATH = "/captcha?scene=modpwd";

    public static final String CAPTCHA_FINDPWD_WAP_PATH = "/captcha?scene=findpwdwap";

    /**
     * Ends in a fragment, which stays on the client side and is not sent to the server with the
     * request.
     */
    public static final String LOGIN_PAGE_STEP99_PATH = "/page/login#step99";

    public static final String GET_MATCH_BUTTON_PATH = "/user/getMatchButton";

    public static final String SET_MATCH_BUTTON_PATH = "/user/setMatchButton";

    public static final String BASKETBALL_EVENT_NUM_PATH = "/basketball/eventNum";

    public static final String BASKETBALL_EVENT_LIST_PATH = "/basketball/eventList";

    public static final String NEWS_PLATE_PATH = "/news/plate";

    public static final String BASKETBALL_FOLLOW_EVENT_PATH = "/basketball/followEvent";

    public static final String BASKETBALL_FOLLOW_EVENT_LIST_PATH = "/basketball/followEventList";

    public static final String BASKETBALL_FOLLOW_EVENT_NUM_PATH = "/basketball/followEventNum";

    public static final String MATCH_NEWS_PATH = "/news/matchNews";

    public static final String BUY_NEWS_PATH = "/v1/news/buy-news";

    public static final String MY_HOME_PATH = "/user/myHome";

    public static final String USER_INFO_PATH = "/user/info";

    public static final String REPLY_LIST_PATH = "/common/home/get-reply-list-new";

    public static final String LIKE_LIST_PATH = "/common/home/get-like-list-new";

    public static final String SERIES_WIN_PATH = "/news/seriesWin";

    public static final String COMMENTS_ADD_PATH = "/comments/add";

    public static final String SPECIAL_NEWS_LIST_PATH = "/common/news/special-news";

    public static final String SPECIAL_NEWS_INFO_PATH = "/common/news/special-info";

    /**
     * Read by buildDataErrorUrl, which joins it onto H5_BASE_URL.
     */
    public static final String DATA_ERROR_PAGE_PATH = "/page/data_error";

    /**
     * Image files rather than endpoints; like the other file paths they are joined onto a root by
     * the caller.
     */
    public static final String LIVE_END_IMAGE_PATH = "/h5/images/live_end.jpg";

    public static final String NOT_START_IMAGE_PATH = "/h5/images/not_start.jpg";

    public static final String SCREEN_CONDITION_PATH = "/common/home/screen-condition";

    /**
     * Names a text file rather than an endpoint, so the response is the file's content.
     */
    public static final String MATCH_NEWS_FILE_PATH = "/match_news.txt";

    public static final String NEWS_ODDS_DESC_FILE_PATH = "/news_odds_desc.txt";

    public static final String USER_FOLLOWED_PATH = "/user/followed";

    public static final String POINTS_DETAIL_PATH = "/mp/getPointsDetail";

    public static final String INCOME_PATH = "/mp/getIncome280";

    public static final String APPLY_INFO_PATH = "/mp/getApplyInfo";

    public static final String APPLY_INIT_POINTS_PATH = "/mp/applyInitializePoints";

    public static final String MP_MOD_INFO_PATH = "/mp/modInfo";

    public static final String PARTNER_PAGE_PATH = "/page/partner";

    /**
     * The three text-page paths differ only in their type parameter.
     */
    public static final String ABSTRACT_TEXT_PATH = "/page/text?type=abstract";

    public static final String APP_INFO_TEXT_PATH = "/page/text?type=appinfo";

    public static final String PRIVACY_TEXT_PATH = "/page/text?type=privacy";

    /**
     * Carries its own down parameter, so extra parameters must be joined with '&'.
     */
    public static final String SHARE_PAGE_PATH = "/page/share?down=1";

    public static final String COUNT_PUSH_CLICK_PATH = "/api/countPushClick";

    public static final String BKB_EVENT_LIST_FILE_PATH = "/bkb_event_list.txt";

    /**
     * Ends in an underscore with no extension, so a suffix must be appended before it names a
     * file.
     */
    public static final String BKB_EVENT_LIST_PREFIX_PATH = "/bkb_event_list_";

    public static final String BKB_CHANGE_LIST_FILE_PATH = "/bkb_change_list.txt";

    public static final String DATA_PATH = "/data";

    public static final String TOTAL_DATA_PATH = "/data/totalData";

    public static final String SCHEDULE_FILE_PATH = "/schedule_0_0.txt";

    /**
     * Ends with '/', so a file name is appended directly; CHANGE_ODDS_GOAL_PREFIX_PATH below lives
     * in this directory.
     */
    public static final String SCHEDULE_DIR_PATH = "/schedule_0_0/";

    /**
     * A prefix, like BKB_EVENT_LIST_PREFIX_PATH, that needs a suffix appended by the caller.
     */
    public static final String CHANGE_ODDS_GOAL_PREFIX_PATH = "/schedule_0_0/change_odds_goal_";

    public static final String SCLASS_TAB_PATH = "/match/sclassTab";

    public static final String MATCH_INFORMATION_PATH = "/match/information";

    public static final String TEAM_INFORMATION_PATH = "/team/information";

    public static final String INFO_INDEX_PATH = "/match/infoIndex";

    public static final String MATCH_HEADER_PATH = "/match/header";

    public static final String LINEUP_PATH = "/match/lineup";

    public static final String SAICHENG_PATH = "/match/saicheng";

    public static final String DAXIAO_PATH = "/match/daxiao";

    public static final String MATCH_FEEL_PATH = "/match/matchFeel";

    public static final String CUP_SAICHENG_PATH = "/match/cupsaicheng";

    public static final String RESULT_GROUP_DAY_NUM_PATH = "/match/resultGroupDayNum";

    public static final String FUTURE_GROUP_DAY_NUM_PATH = "/match/futureGroupDayNum";

    public static final String PLAYER_RANK_PATH = "/match/playerRank";

    public static final String TEAM_RANK_PATH = "/match/teamRank";

    public static final String ADD_MATCH_NEWS_PATH = "/hao/news/add-match";

    public static final String LQ_NEWS_ODDS_DESC_FILE_PATH = "/lq_news_odds_desc.txt";

    public static final String DEVICE_CONF_PATH = "/api/andDeviceConf";

    public static final String AUTHOR_ACHIEVEMENT_PATH = "/common/home/author-achievement";

    public static final String MY_NEWS_PATH = "/common/home/my-news";

    public static final String DYNAMIC_NEW_PATH = "/common/home/dynamic-new";

    public static final String HOME_RECOMMEND_PATH = "/common/home/recommend";

    public static final String TAB_SUMMARY_PATH = "/common/home/tab-summary";

    public static final String AUTHOR_DATA_INFO_PATH = "/common/home/author-data-info";

    public static final String USER_WATCH_LIST_PATH = "/common/home/get-user-watch-list";

    public static final String GET_REAL_PERSON_CRT_PATH = "/user/getRealPersonCrt";

    public static final String REAL_PERSON_CRT_PATH = "/user/realPersonCrt";

    public static final String TEAM_UNFOLLOW_SCHEDULE_PATH = "/team/unFollowTeamSchedule";

    public static final String TEAM_SCHEDULE_PATH = "/team/schedule";

    public static final String DEFAULT_AVATAR_URLS_PATH = "/signup/getAllDefaultAvatarUrl";

    public static final String ONE_KEY_LOGIN_PATH = "/login/onekeylogin";

    public static final String ONE_LOGIN_CAPTCHA_PATH = "/login/oneLoginCaptcha";

    public static final String MOBILE_LOGIN_PATH = "/login/mobile";

    public static final String LOGIN_PATH = "/login";

    public static final String TIPS_NICKNAME_PATH = "/user/tipsUserNickname";

    public static final String MOD_USER_INFO_PATH = "/user/modInfo";

    public static final String GET_BF_PATH = "/V330/match/getBf";

    public static final String MATCH_BEFORE_ODDS_PATH = "/V330/match/getMatchBeforeOdds";

    public static final String GET_ODDS_DETAIL_PATH = "/V330/match/getOddsDetail";

    public static final String GET_BASIC_DATA_PATH = "/V330/match/getBasicData";

    public static final String GET_SAME_ODDS_PATH = "/V330/match/getSameOdds";

    public static final String GET_BASKETBALL_ODDS_PATH = "/V330/match/getBasketballOdds";

    public static final String APPLY_LOGOUT_PATH = "/user/applyLogout";

    public static final String GET_MSG_RETURN_RECORD_PATH = "/user/getUserMsgReturnRecord";

    public static final String MOD_MOBILE_PATH = "/user/modmobile";

    public static final String BIND_MOBILE_PATH = "/user/bindmobile";

    public static final String SET_MSG_RETURN_RECORD_PATH = "/user/setUserMsgReturnRecord";

    public static final String SEND_PATH = "/api/send";

    public static final String PANLU_PATH = "/match/panlu";

    public static final String MATCH_RESULT_PATH = "/match/result";

    public static final String MATCH_EVENT_PATH = "/match/event";

    public static final String MATCH_FUTURE_PATH = "/match/future";

    public static final String TEAM_HOME_PATH = "/team/home";

    public static final String DEVICE_TOKEN_PATH = "/api/andDeviceToken";

    public static final String CLIENT_PATH = "/api/client";

    public static final String DEVICE_USER_PATH = "/api/andDeviceUser";

    public static final String CURRENT_TIME_PATH = "/api/getcurtime";

    public static final String GEE_TEST_INFO_PATH = "/api/getGeeTestInfo";

    public static final String CAPTCHA_MODE_PATH = "/api/getCaptchaMode";

    public static final String SUPPORT_MATCH_TEAM_PATH = "/match/supportMatchTeam";

    public static final String OFFICIAL_CALL_PATH = "/common/api/official-call";

    public static final String FOLLOW_NUMS_BY_UID_PATH = "/common/api/get-nums-by-follow-uid";

    public static final String JIFEN_PATH = "/match/jifen";

    public static final String FEED_BACK_PATH = "/common/api/feed-back";

    public static final String GET_BASKETBALL_ODDS_COMPANY_PATH = "/basketball/getOddsCompanyList";

    public static final String GET_FOLLOW_TEAM_PATH = "/team/getFollowTeam";

    public static final String MSG_LIST_PATH = "/user/getMsgList";

    public static final String MSG_INFO_PATH = "/user/getMsgInfo";

    public static final String BASKETBALL_AI_INFO_PATH = "/basketball/getAiBkbInfo";

    /**
     * Holds the same value as BASKETBALL_FOLLOW_EVENT_PATH, so either name reaches the same path.
     */
    public static final String BASKETBALL_FOLLOW_EVENT_ALT_PATH = "/basketball/followEvent";

    public static final String BASKETBALL_LIVE_PATH = "/basketball/live";

    public static final String BASKETBALL_ANALYSIS_PATH = "/basketball/analysis";

    public static final String BASKETBALL_SCORE_DETAIL_PATH = "/basketball/getScoreDetail";

    public static final String BASKETBALL_LINEUP_PATH = "/basketball/getLineup";

    public static final String BASKETBALL_AVSCORE_PATH = "/basketball/avscore";

    public static final String BASKETBALL_HEADER_PATH = "/basketball/header";

    public static final String CHANGE_LIVE_FILE_PATH = "/changelive.txt";

    public static final String SAME_ODDS_PATH = "/match/sameOdds";

    public static final String GET_COMPANY_NAME_PATH = "/match/getCompanyName";

    public static final String TEAM_LINEUP_PATH = "/team/lineup";

    public static final String LIVE_ADDRESS_PATH = "/match/getLiveAddress";

    public static final String TEAM_NEWS_PATH = "/news/teamNews";

    public static final String TOP_HIT_RATE_FREE_PATH = "/news/topHitRateFree";

    public static final String BASKETBALL_RT_ODDS_DETAIL_PATH = "/basketball/getRtOddsDetail";

    public static final String BASKETBALL_TEXT_LIVE_PATH = "/basketball/getTextLive";

    public static final String SEARCH_VALID_CLICK_PATH = "/search/validClick";

    /**
     * Includes an ordertype parameter, so further parameters need '&'.
     */
    public static final String RENAME_CARD_PAGE_PATH = "/page/new_pay?ordertype=renamecard";

    public static final String ODDS_COMPANY_LIST_PATH = "/odds/getOddsCompanyList";

    /**
     * The fragment step differs from MY_PAGE_STEP10_PATH; both point at the same page path.
     */
    public static final String MY_PAGE_STEP23_PATH = "/page/new_my#step23";

    public static final String GET_FOLLOW_LEAGUE_PATH = "/match/getUserFollowLeague";

    public static final String CORNER_DETAIL_PATH = "/odds/getCornerDetail";

    public static final String JC_ODDS_PATH = "/odds/jcOdds";

    public static final String SET_DEVICE_BADGE_PATH = "/api/setDeviceBadge";

    public static final String FOOTBALL_DATA_SEARCH_PATH = "/search/footballData";

    /**
     * The only JSON file among the file paths; the rest end in .txt.
     */
    public static final String MATCH_SEARCH_JSON_PATH = "/match_search_ex.json";

    public static final String DETAIL_BY_MATCH_ID_PATH = "/odds/getDetailByMatchId";

    public static final String SET_UP_COMPANY_PATH = "/odds/getSetUpCompany";

    public static final String GET_ODDS_LQ_PATH = "/hao/news/get-odds-lq";

    public static final String BASKETBALL_LINEUP_RED_PATH = "/basketball/getLineupRed";

    public static final String LINEUP_RED_PATH = "/match/lineupRed";

    public static final String MATCH_NEWS_LQ_FILE_PATH = "/match_news_lq.txt";

    public static final String MOBILE_ODDS_JC_LQ_PATH = "/hao/news/mobile-odds-jc-lq";

    public static final String USER_FOLLOW_MATCH_ACTION_PATH = "/live/userFollowMatch";

    public static final String USER_FOLLOW_MATCH_PATH = "/live/getUserFollowMatch";

    public static final String USER_FOLLOW_MATCH_LIST_PATH = "/live/getUserFollowMatchList";

    public static final String MATCH_FOLLOW_YEAR_NUM_PATH = "/live/getMatchFollowYearNum";

    public static final String COLLECTION_LIST_PATH = "/common/collection/get-list";

    public static final String LIVE_PATH = "/match/live";

    public static final String USER_FOLLOWER_PATH = "/user/follower";

    public static final String USER_UNFOLLOW_PATH = "/user/unfollow";

    public static final String USER_FOLLOW_PATH = "/user/follow";

    /**
     * Holds the same value as USER_UNFOLLOW_PATH.
     */
    public static final String USER_UNFOLLOW_ALT_PATH = "/user/unfollow";

    public static final String SAVE_FOLLOW_LEAGUE_PATH = "/match/saveUserFollowLeague";

    public static final String MOD_PWD_PATH = "/user/modpwd";

    public static final String SET_PWD_PATH = "/user/setPwd";

    /**
     * Holds the same value as SET_PWD_PATH.
     */
    public static final String SET_PWD_ALT_PATH = "/user/setPwd";

    public static final String NEWS_PATH = "/news";

    public static final String MATCH_NEWS_SUPPORT_PATH = "/news/matchNewsSupport";

    public static final String TEAM_FOLLOW_PATH = "/team/follow";

    public static final String MY_PAGE_STEP10_PATH = "/page/new_my#step10";

    public static final String GET_RETURN_INFO_PATH = "/user/getReturnInfo";

    public static final String GET_FOLLOWER_AUTHOR_PATH = "/user/getFollowerAuthor";

    public static final String FOLLOWER_AUTHOR_DYNAMIC_PATH = "/user/getFollowerAuthorDynamic";

    public static final String FOLLOWER_AUTHOR_NEWS_NUM_PATH = "/user/getFollowerAuthorNewsNum";

    public static final String FOLLOW_TEAM_SCHEDULE_PATH = "/team/followTeamSchedule";

}
