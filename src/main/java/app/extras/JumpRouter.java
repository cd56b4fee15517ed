/*
 * Turns jump instructions (a jump type, a numeric command code, a query-style parameter string and
 * a URL) into navigation between the app's screens. There are two parallel paths.
 * jumpByTypeAndCode launches screens at once from an Activity through handleJumpCommand.
 * createIntentFromUri, createIntentForTypeAndCode and createIntentForCode only build an Intent for
 * the caller to start. Both paths parse parameters with parseQueryBundle and check login through
 * UserSession. Both also write shared state before the target screen opens: the match type in
 * AppPreferences and the news plate source in SourceTracker.
 */
package app.extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BrowserActivity;
import com.privolix.mala.sports.app.activity.MainTabActivity;
import com.privolix.mala.sports.app.model.entity.JumpListEntity;
import com.privolix.mala.sports.databank.activity.FootballLeagueActivity;
import com.privolix.mala.sports.databank.activity.FootballTeamActivity;
import com.privolix.mala.sports.mine.account.activity.LoginMainActivity;
import com.privolix.mala.sports.mine.settings.activity.SetActivity;
import com.privolix.mala.sports.mine.user.model.custom.UserSession;
import com.privolix.mala.sports.news.activity.NewsDetailActivity;
import com.privolix.mala.sports.score.basketball.activity.BasketballDetailActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.match.activity.MatchBetBrowserActivity;
import com.privolix.mala.sports.score.match.activity.MatchVideoWebActivity;

import app.analytics.AppEventTracker;
import app.news.prefs.AppPreferences;
import app.util.TextUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 跳转辅助类
 * 指值参数:
 * url: 跳转URL
 * jumptype: 跳转类型
 * code: 跳转指令
 */
public class JumpRouter {
    /** 302 登录页 */
    public static final int JUMP_LOGIN = 302;
    public static final int JUMP_303 = 303;
    public static final int JUMP_304 = 304;
    public static final int JUMP_305 = 305;
    public static final int JUMP_306 = 306;
    public static final int JUMP_307 = 307;
    /** 308 设置页 */
    public static final int JUMP_SETTINGS = 308;
    public static final int JUMP_309 = 309;
    public static final int JUMP_310 = 310;
    /** 新闻 tab 页 */
    public static final int JUMP_NEWS_TAB = 501;
    public static final int JUMP_NEWS_PLATE = 502;
    public static final int JUMP_NEWS_VIDEO = 503;
    /** 504 足球球队页 */
    public static final int JUMP_504 = 504;
    public static final int JUMP_505 = 505;
    public static final int JUMP_506 = 506;
    public static final int JUMP_507 = 507;
    public static final int JUMP_508 = 508;
    public static final int JUMP_509 = 509;
    public static final int JUMP_510 = 510;
    public static final int JUMP_511 = 511;
    public static final int JUMP_513 = 513;
    public static final int JUMP_514 = 514;
    public static final int JUMP_515 = 515;
    public static final int JUMP_516 = 516;
    public static final int JUMP_517 = 517;
    public static final int JUMP_518 = 518;

    /**
     * JUMP_MATCH through JUMP_MATCH_VIDEO are used as jumpType values in jumpByTypeAndCode and
     * createIntentForTypeAndCode. JUMP_MATCH is also used as a command code in handleJumpCommand
     * and createIntentForCode.
     */
    public static final int JUMP_MATCH = 1;
    public static final int JUMP_BROWSER = 2;
    public static final int JUMP_SHARE = 3;
    public static final int JUMP_MATCH_VIDEO = 4;

    /**
     * The alias constants hold the same values, 1 to 4, as the four constants above them.
     */
    public static final int JUMP_MATCH_ALIAS = 1;
    public static final int JUMP_BROWSER_ALIAS = 2;
    public static final int JUMP_SHARE_ALIAS = 3;
    public static final int JUMP_MATCH_VIDEO_ALIAS = 4;

    /** 个人中心 */
    public static final int JUMP_MINE_TAB = 300;
    /**
     * Opens the same match tab as JUMP_MATCH, but with match type 2 instead of 1.
     */
    public static final int JUMP_MATCH_LIST = 8;
    /** 跳转足球比赛详情 */
    public static final int JUMP_FOOTBALL_DETAIL = 5;
    public static final int JUMP_FOOTBALL_TAB = 6;
    /** 跳转足球联赛页 */
    public static final int JUMP_FOOTBALL_LEAGUE = 7;

    /** 跳转篮球比赛详情 */
    public static final int JUMP_BASKETBALL_DETAIL = 9;
    public static final int JUMP_10 = 10;
    public static final int JUMP_11 = 11;
    /** 比赛直播视频 */
    public static final int JUMP_MATCH_LIVE = 12;
    public static final int JUMP_13 = 13;
    public static final int JUMP_14 = 14;
    /** 资料库 tab 页 */
    public static final int JUMP_DATA_TAB = 15;
    /** 新闻详情 */
    public static final int JUMP_NEWS_DETAIL = 102;

    public static final int JUMP_201 = 201;
    public static final int JUMP_202 = 202;
    public static final int JUMP_203 = 203;
    public static final int JUMP_204 = 204;

    public static final int JUMP_301 = 301;

    public static final int JUMP_519 = 519;
    public static final int JUMP_520 = 520;
    public static final int JUMP_521 = 521;
    public static final int JUMP_522 = 522;
    public static final int JUMP_523 = 523;
    public static final int JUMP_524 = 524;

    /**
     * Launches the screen for a command code and returns true only when something was started.
     * Returning false tells jumpByTypeAndCode to try the URL fallback instead. Cases that need an
     * id from params return false when params is null or the id is empty.
     */
    public static boolean handleJumpCommand(Activity activity, int jumpCode, Bundle params, String from, String umengSourcePosition) {
        // A code of -1, which callers pass when the code string cannot be parsed, returns false
        // here without touching the switch.
        if (activity == null || jumpCode < 0) {
            return false;
        }
        switch (jumpCode) {
            case JUMP_MATCH:
                // Records match type 1 in AppPreferences before opening the match tab. The
                // JUMP_MATCH_LIST case records 2 and is otherwise identical.
                AppPreferences.setMatch(1);
                MainTabActivity.start(activity, R.id.tab_match);
                return true;
            case JUMP_MATCH_LIST:
            {
                AppPreferences.setMatch(2);
                MainTabActivity.start(activity, R.id.tab_match);
                return true;
            }
            case JUMP_NEWS_DETAIL: {
                if (null != params) {
                    final String url = params.getString("url");
                    final String title = params.getString("title");
                    if (!TextUtils.isEmpty(url)) {
                        NewsDetailActivity.openInBrowser(activity, url, title);
                        return true;
                    }
                }
                break;
            }
            case JUMP_DATA_TAB: // 资料库
            {
                MainTabActivity.start(activity, R.id.tab_data);
                return true;
            }
            case JUMP_FOOTBALL_DETAIL: {
                if (null != params) {
                    String matchId = params.getString("matchId");
                    if (!TextUtils.isEmpty(matchId)) {
                        FootballDetailActivity.LaunchParams p
                                = new FootballDetailActivity.LaunchParams(matchId, true, true);
                        // The tab and sub-tab ids are parsed with -1 as the default. So
                        // "matchId=42&tabId=3" opens match 42 on tab 3 with sub-tab -1.
                        p.tab = TextUtil.parseIntOrDefault(params.getString("tabId"), -1);
                        p.subTab = TextUtil.parseIntOrDefault(params.getString("subTabId"), -1);
                        FootballDetailActivity.launchForResult(activity, p, from, umengSourcePosition);
                        return true;
                    }

                }
                break;
            }
            case JUMP_FOOTBALL_LEAGUE: {
                if (null != params) {
                    final String leagueId = params.getString("leagueId");
                    if (!TextUtils.isEmpty(leagueId)) {
                        FootballLeagueActivity.launch(activity, leagueId, null);
                        return true;
                    }
                }
                break;
            }
            case JUMP_NEWS_TAB: {
                String activityId = null;
                int secondBoardType = 0;
                if (params != null) {
                    activityId = params.getString("newsPlateId");
                    secondBoardType = TextUtil.parseIntOrDefault(params.getString("newsPlateType"), 0);
                }
                // The plate id and type are stored before the tab starts. With null params the
                // news tab still opens, with a null id and type 0, and the method returns true.
                SourceTracker.getInstance().setSource(activityId, secondBoardType);
                MainTabActivity.start(activity, R.id.tab_news);
                return true;
            }
            case JUMP_BASKETBALL_DETAIL: {
                if (null != params) {
                    String matchId = params.getString("matchId");
                    if (!TextUtils.isEmpty(matchId)) {
                        BasketballParams bp = new BasketballParams();
                        bp.eventId = matchId;
                        bp.tabId = TextUtil.parseIntOrDefault(params.getString("tabId"), -1);
                        bp.subTabId = TextUtil.parseIntOrDefault(params.getString("subTabId"), -1);
                        BasketballDetailActivity.launchWithParams(activity, matchId, bp, from, umengSourcePosition);
                        return true;
                    }
                }

                break;
            }
            case JUMP_MATCH_LIVE: {
                if (null != params) {
                    String matchId = params.getString("matchId");
                    String url = params.getString("liveUrl"); // 直播 url
                    if (!TextUtils.isEmpty(matchId)) {
                        // A live match needs both matchId and liveUrl. If the URL is empty, the
                        // break leads to the false return at the end of the method.
                        if (TextUtils.isEmpty(url)) {
                            break;
                        }
                        MatchVideoWebActivity.startVideoPage(activity, url, matchId);
                        return true;
                    }
                }
                break;
            }
            case JUMP_504: // 足球球队页
            {
                if (null != params) {
                    String teamId = params.getString("team_id");
                    String teamName = params.getString("team_name");
                    if (!TextUtils.isEmpty(teamId)) {
                        FootballTeamActivity.start(activity, teamId, teamName, from, umengSourcePosition);
                        return true;
                    }
                }
                break;
            }
            case JUMP_SETTINGS: {
                // Returns true in both branches. A logged-out user is sent to login instead of
                // settings, and the caller does not fall back to the URL.
                if (UserSession.isLoginIn()) {
                    SetActivity.start(activity);
                } else {
                    LoginMainActivity.startLoginMain(activity);
                }
                return true;
            }
            case JUMP_LOGIN: // 登陆
            {
                LoginMainActivity.startLoginMain(activity);
                return true;
            }
            case JUMP_MINE_TAB: // 个人中心
            {
                MainTabActivity.start(activity, R.id.tab_mine);
                return true;
            }
            default:
                return false;
        }

        // Reached only by cases that break because required params were missing. Unknown codes
        // return false directly from the default branch.
        return false;

    }

    /**
     * 获取跳转标题是否显示
     *
     * @return true显示，false隐藏
     */
    public static boolean isShowBack(Bundle params) {
        // A null bundle shows the back button. Otherwise "is_show_back" is parsed with 1 as the
        // default, so only a value that parses to something other than 1 hides it.
        return params == null || TextUtil.parseIntOrDefault(params.getString("is_show_back"), 1) == 1;
    }

    /**
     * Builds an ACTION_VIEW intent for the system to resolve, so the URL opens in whatever app
     * handles its scheme. Returns null for a null context or an empty URL.
     */
    public static Intent createViewIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = null;
        try {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is always set, so the intent can be started from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the view intent directly. Failures are caught and only logged, for example the
     * ActivityNotFoundException thrown when no installed app handles the URI.
     */
    public static void openExternalView(Context context, String url) {
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createBrowserIntent returns null for a null context or an empty URL, so context is non-null
     * whenever startActivity is reached.
     */
    public static void openBrowser(Context context, String url) {
        Intent browserIntent = createBrowserIntent(context, url);
        if (browserIntent != null) {
            context.startActivity(browserIntent);
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing LoginMainActivity to the front instead of
     * stacking another one. The context is not null-checked here.
     */
    public static Intent createLoginIntent(Context context) {
        Intent loginIntent = new Intent(context, LoginMainActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return loginIntent;
    }

    public static Intent createBrowserIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return null;
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity. It is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 解析参数 ?key=value# key=value
     */
    public static Bundle parseQueryBundle(String query) {
        // Returns null for an empty string, and also when splitting leaves no elements at all. For
        // example, "#" alone splits into an empty array.
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        try {
            String[] pairs;
            // '#' takes priority as the separator. "a=1#b=2&c=3" yields a="1" and b="2&c=3". Only
            // strings without any '#' are split on '&'.
            if (query.contains("#")) {
                pairs = query.split("#");
            } else if (query.contains("&")) {
                pairs = query.split("&");
            } else {
                // Without '#' or '&', splitting on '#' returns the whole string as a single pair.
                // So "matchId=42" still yields one entry.
                pairs = query.split("#");
            }
            if (pairs.length <= 0) {
                return null;
            }
            Bundle params = new Bundle();
            for (String kvpStr : pairs) {
                // 再次判断
                if (TextUtils.isEmpty(kvpStr)) {
                    continue;
                }
                // Pieces without '=' are skipped. A piece like "key=" stores an empty string as
                // the value.
                int equalsIndex = kvpStr.indexOf("=");
                if (equalsIndex < 0 || equalsIndex >= kvpStr.length()) {
                    // 没有=index = -1，或者=index > length
                    continue;
                }
                // Both key and value are trimmed. With duplicate keys, the later putString
                // overwrites the earlier one, so "a=1&a=2" leaves a="2".
                String key = kvpStr.substring(0, equalsIndex).trim();
                String value = kvpStr.substring(equalsIndex + 1).trim();
                params.putString(key, value);
            }
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds, but does not start, the intent for a command code. Codes with no case here, such as
     * JUMP_LOGIN, JUMP_MINE_TAB and JUMP_MATCH_LIVE, leave the intent null, as do missing required
     * params. On null, createIntentForTypeAndCode falls back to a browser intent for the URL.
     */
    public static Intent createIntentForCode(Context context, int jumpCode, Bundle params, boolean addAttribution) {
        if (context == null || jumpCode < 0) {
            return null;
        }
        Intent intent = null;
        switch (jumpCode) {
            case JUMP_MATCH: {
                intent = createMatchTabIntent(context, 1);
                break;
            }
            case JUMP_MATCH_LIST:
            {
                intent = createMatchTabIntent(context, 2);
                break;
            }
            case JUMP_NEWS_DETAIL: {
                if (null != params) {
                    String url = params.getString("url");
                    String title = params.getString("title");
                    // An empty URL returns null at once. A null params bundle breaks with the
                    // intent still null.
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    intent.putExtra("use_web_title", false);
                    intent.putExtra("pull_refresh", false);
                    intent.putExtra("show_share", false);
                    intent.putExtra("show_refresh", false);
                    // Copies the source page and position keys from params into the intent extras.
                    attachUmengSource(intent, params);
                }
                break;
            }
            case JUMP_DATA_TAB: // 资料库
            {
                intent = new Intent(context, MainTabActivity.class);
                intent.putExtra("tab_id", R.id.tab_data);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainTabActivity and delivers the
                // tab_id to it, instead of creating a second instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            }
            case JUMP_FOOTBALL_DETAIL: {
                if (null != params) {
                    String matchId = params.getString("matchId");
                    if (!TextUtils.isEmpty(matchId)) {
                        intent = new Intent(context, FootballDetailActivity.class);
                        FootballDetailActivity.LaunchParams p
                                = new FootballDetailActivity.LaunchParams(matchId, true, true);
                        p.matchId = matchId;
                        p.tab = TextUtil.parseIntOrDefault(params.getString("tabId"), -1);
                        p.subTab = TextUtil.parseIntOrDefault(params.getString("subTabId"), -1);
                        // FootballDetailActivity writes the launch params into the intent itself,
                        // so the extra keys stay defined in one place.
                        FootballDetailActivity.putLaunchExtras(intent, p);
                        attachUmengSource(intent, params);
                    }
                }
                break;
            }
            case JUMP_FOOTBALL_LEAGUE: {
                if (null != params) {
                    String leagueId = params.getString("leagueId");
                    if (!TextUtils.isEmpty(leagueId)) {
                        intent = new Intent(context, FootballLeagueActivity.class);
                        intent.putExtra("league_id", leagueId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
                break;
            }
            case JUMP_NEWS_TAB: {
                // 跳转 新闻 tab 页
                String activityId;
                int secondBoardType;
                if (params != null) {
                    activityId = params.getString("newsPlateId");
                    secondBoardType = TextUtil.parseIntOrDefault(params.getString("newsPlateType"), 0);
                } else {
                    activityId = null;
                    secondBoardType = 0;
                }
                // The SourceTracker update happens when the intent is built, not when it is
                // started. It therefore takes effect even if the caller never starts the intent.
                SourceTracker.getInstance().setSource(activityId, secondBoardType);
                intent = new Intent(context, MainTabActivity.class);
                intent.putExtra("tab_id", R.id.tab_news);
                // Unlike the data tab, no NEW_TASK flag is set here. createIntentFromUri adds it
                // when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            }
            case JUMP_BASKETBALL_DETAIL: {
                if (null != params) {
                    String matchId = params.getString("matchId");
                    if (!TextUtils.isEmpty(matchId)) {
                        intent = new Intent(context, BasketballDetailActivity.class);
                        BasketballParams bp = new BasketballParams();
                        bp.eventId = matchId;
                        bp.tabId = TextUtil.parseIntOrDefault(params.getString("tabId"), -1);
                        bp.subTabId = TextUtil.parseIntOrDefault(params.getString("subTabId"), -1);
                        // BasketballDetailActivity fills the extras from matchId and the params.
                        // The tab and sub-tab ids default to -1, as in the launching path.
                        BasketballDetailActivity.fillIntentExtras(intent, matchId, bp);
                        attachUmengSource(intent, params);
                    }
                }
                break;
            }
            case JUMP_504: // 足球球队页
            {
                if (null != params) {
                    String teamId = params.getString("team_id");
                    String teamName = params.getString("team_name");
                    if (!TextUtils.isEmpty(teamId)) {
                        intent = new Intent(context, FootballTeamActivity.class);
                        intent.putExtra("team_id", teamId);
                        intent.putExtra("team_name", teamName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
                break;
            }
            case JUMP_SETTINGS: {
                // Login state is read at build time. A user who is logged out then gets the login
                // intent in place of settings.
                if (UserSession.isLoginIn()) {
                    intent = new Intent(context, SetActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    intent = createLoginIntent(context);
                }
                break;
            }
        }
        return intent;
    }

    /**
     * Does nothing when the intent or params is null. Otherwise it reads "key_umeng_source_page"
     * and "key_umeng_source_position" from params and merges them into the intent through
     * putExtras.
     */
    public static void attachUmengSource(Intent intent, Bundle params) {
        if (intent == null || null == params) {
            return;
        }
        Bundle extras = new Bundle();
        String umengSource = params.getString("key_umeng_source_page");
        String umengSourcePosition = params.getString("key_umeng_source_position");
        BundleFactory.putUmengSource(extras, umengSource, umengSourcePosition);
        intent.putExtras(extras);
    }

    /**
     * Converts a JumpListEntity item into a jump. An unparsable code becomes -1, so the URL
     * fallback in jumpByTypeAndCode decides the result. The item's type_name is passed as from,
     * and its sort value as the position string.
     */
    public static void jumpToItem(Activity activity, JumpListEntity.JumpItem jumpItem) {
        if (jumpItem == null) {
            return;
        }
        jumpByTypeAndCode(activity, jumpItem.getJumptype(),
                TextUtil.parseIntOrDefault(jumpItem.getCode(), -1), jumpItem.getParams(), jumpItem.getTitle(),
                jumpItem.getUrl(), jumpItem.getType_name(), jumpItem.getSort() + "");
        // The click is tracked after the jump call, whether or not that call opened anything.
        AppEventTracker.trackAdClick(activity, jumpItem);
    }

    /**
     * The code string is parsed with -1 as the default. For example, "abc" becomes -1, which skips
     * command handling.
     */
    public static void jumpByCodeString(Activity activity, int jumpType, String code, String params,
                                        String title, String url) {
        jumpByCodeWithDefaults(activity, jumpType, TextUtil.parseIntOrDefault(code, -1), params, title,
                url);
    }

    public static void jumpByCodeWithDefaults(Activity activity, int jumpType, int code, String params,
                                              String title, String url) {
        // Empty strings stand in for from and the source position when the caller supplies none.
        jumpByTypeAndCode(activity, jumpType, code, params, title, url, "", "");
    }

    /**
     * Dispatches on jumpType. Type 1 runs a command code, 2 opens an in-app web page, 3 hands the
     * URL to the system, and 4 opens the video page. Any other jumpType does nothing.
     */
    public static void jumpByTypeAndCode(Activity activity, int jumpType, int code, String params,
                                         String title, String url, String from, String umengSourcePosition) {
        switch (jumpType) {
            case JUMP_MATCH: // 指令跳转
            {
                boolean handled = handleJumpCommand(activity, code, parseQueryBundle(params), from,
                        umengSourcePosition);
                if (!handled && !TextUtils.isEmpty(url)) {
                    // The fallback opens only URLs starting with "http", which covers https too.
                    // Any other URL is dropped after an unhandled command.
                    if (url.startsWith("http")) {
                        BrowserActivity.startWithTitle(activity, url, title);
                        return;
                    }
                }
                break;
            }
            case JUMP_BROWSER: // 跳转内部 webview
            {
                // Pages whose params contain sign_in=1 need a logged-in user. Otherwise login is
                // started for a result with request code JUMP_NEWS_DETAIL (102), and the page
                // itself is not opened.
                if (!UserSession.isLoginIn() && requiresSignIn(params)) {
                    LoginMainActivity.startLoginMainForResult(activity, JumpRouter.JUMP_NEWS_DETAIL);
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    // The checks run in order. A URL containing "/info/" opens as news detail even
                    // if it also contains "/page/ball".
                    if (url.contains("/info/")) {
                        NewsDetailActivity.openInBrowser(activity, url, "");
                    } else if (url.contains("/page/ball") || url.contains("/page/basketball")) {
                        //足篮球盘口页
                        MatchBetBrowserActivity.startBrowser(activity, url);
                    } else {
                        // The same params string drives both the back-button and progress-bar
                        // options. Each is shown unless its key is set to a value other than 1.
                        Bundle queryBundle = parseQueryBundle(params);
                        BrowserActivity.startWithOptions(activity, url, title, isShowBack(queryBundle),
                                isShowProgress(queryBundle));
                    }
                }
                break;
            }
            case JUMP_SHARE: // 外部打开
            {
                if (!TextUtils.isEmpty(url)) {
                    // openExternalView catches and logs any failure to start the view intent, so
                    // this case never throws from startActivity.
                    openExternalView(activity, url);
                }
                break;
            }
            case JUMP_MATCH_VIDEO: // 跳转视频 webview 页面
            {
                if (!TextUtils.isEmpty(url)) {
                    // No match id is available on this path, so null is passed for it.
                    MatchVideoWebActivity.startVideoPage(activity, url, null);
                }
                break;
            }
        }
    }

    /**
     * Builds the intent matching jumpByTypeAndCode's dispatch without starting it. Returns null
     * for an unknown jumpType. The addAttribution flag is passed through only on type 1.
     */
    public static Intent createIntentForTypeAndCode(Context context, int jumpType, int code,
                                                    String params, String url, boolean addAttribution) {
        Intent intent = null;
        switch (jumpType) {
            case JUMP_MATCH: // 指令跳转
            {
                // If no intent exists for the code, the URL is opened in BrowserActivity. Unlike
                // the launching path, this fallback applies to any non-empty URL, not only http
                // ones.
                intent = createIntentForCode(context, code, parseQueryBundle(params), addAttribution);
                if (intent == null) {
                    intent = createBrowserIntent(context, url);
                }
                break;
            }
            case JUMP_BROWSER: // 跳转内部 webview
            {
                // The login check uses the same sign_in=1 rule as jumpByTypeAndCode. Here it
                // returns a plain login intent rather than starting one for a result.
                if (!UserSession.isLoginIn() && requiresSignIn(params)) {
                    intent = createLoginIntent(context);
                } else {
                    intent = createBrowserIntent(context, url);
                }
                break;
            }
            case JUMP_SHARE: // 外部打开
            {
                intent = createViewIntent(context, url);
                break;
            }
            case JUMP_MATCH_VIDEO: // 跳转视频 webview 页面
            {
                intent = createMatchWebIntent(context, url);
                break;
            }
        }
        return intent;
    }

    /**
     * Converts a link URI whose query carries jumptype, code, url and the other params into an
     * intent. For example, "?jumptype=1&code=5&matchId=42" gives a FootballDetailActivity intent
     * for match 42. Returns null when the URI has no query.
     */
    public static Intent createIntentFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(uri.getQuery())) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon();
        // The source page parameter is appended before the query is read. It therefore reaches
        // attachUmengSource through the params string.
        builder.appendQueryParameter("key_umeng_source_page", "\u6d4f\u89c8\u5668");
        uri = builder.build();
        String sJumpType = uri.getQueryParameter("jumptype");
        String sCode = uri.getQueryParameter("code");
        // The whole query, including jumptype, code and the appended source page, is passed as
        // params. parseQueryBundle splits it on '&' unless it contains '#'.
        String params = uri.getQuery();
        String url = uri.getQueryParameter("url");
        Intent intent = createIntentForTypeAndCode(context, TextUtil.parseIntOrDefault(sJumpType, -1),
                TextUtil.parseIntOrDefault(sCode, -1), params, url, true);
        // NEW_TASK is added here for non-Activity contexts. Some intents from createIntentForCode,
        // such as the news tab, do not set it themselves.
        if (intent != null && !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * True only when params parses to a bundle whose "sign_in" parses to 1. An empty or unparsable
     * params string means no sign-in is needed.
     */
    public static boolean requiresSignIn(String params) {
        if (TextUtils.isEmpty(params)) return false;
        Bundle queryBundle = parseQueryBundle(params);
        return null != queryBundle
                && TextUtil.parseIntOrDefault(queryBundle.getString("sign_in"), 0) == 1;
    }

    /**
     * 获取跳转 web 页面 是否出现加载进度条
     *
     * @return true 出现、false不出现
     */
    public static boolean isShowProgress(Bundle params) {
        // A null bundle shows the progress bar. Otherwise "is_show_progress" is parsed with 1 as
        // the default, so only a value that parses to something other than 1 hides it.
        return params == null || TextUtil.parseIntOrDefault(params.getString("is_show_progress"), 1) == 1;
    }

    /**
     * Returns null for a null context or an empty URL. NEW_TASK is added only when the context is
     * not an Activity.
     */
    public static Intent createMatchWebIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, MatchVideoWebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * matchTypeId mirrors the values stored by handleJumpCommand: 1 for JUMP_MATCH and 2 for
     * JUMP_MATCH_LIST. NEW_TASK is always set, so any context can start this intent.
     */
    public static Intent createMatchTabIntent(Context context, int matchTypeId) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("tab_id", R.id.tab_match);
        intent.putExtra("match_type_id", matchTypeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Uses match type 1, which is the same intent createIntentForCode builds for JUMP_MATCH.
     */
    public static Intent createDefaultMatchIntent(Context context) {
        return createMatchTabIntent(context, 1);
    }

    /**
     * Splits params on a caller-chosen separator and keeps the pairs in insertion order. For
     * example, ("a=1;b=2", ";") gives {a=1, b=2}. Returns null for empty input. It returns an
     * empty map when no piece contains '='.
     */
    public static Map<String, String> parseParamMap(String params, String split) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        Map<String, String> paramsMap = null;
        try {
            // String.split treats the separator as a regular expression. If the split throws, the
            // exception is caught and paramsMap is still null, so null is returned.
            String[] pairs = params.split(split);
            if (pairs.length <= 0) {
                return null;
            }
            paramsMap = new LinkedHashMap<>();
            for (String kvpStr : pairs) {
                if (TextUtils.isEmpty(kvpStr)) {
                    continue;
                }
                int equalsIndex = kvpStr.indexOf("=");
                if (equalsIndex < 0 || equalsIndex >= kvpStr.length()) {
                    continue;
                }
                // Pieces with an empty key, such as "=5", are skipped. Only the key is trimmed,
                // and the value keeps its surrounding spaces.
                String key = kvpStr.substring(0, equalsIndex);
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = kvpStr.substring(equalsIndex + 1);
                paramsMap.put(key.trim(), value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsMap;
    }
}
