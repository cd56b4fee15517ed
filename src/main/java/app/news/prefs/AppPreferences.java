/*
 * Stores the app's settings in one private SharedPreferences file, read and written through pairs
 * of static accessor methods, one pair per key. Every accessor goes through getPrefs, which opens
 * the file on first use and caches the handle; clearAll empties the file and drops the cached
 * handle so that the next call opens it again. Writes use apply, which updates the in-memory map
 * at once and saves to disk in the background. A few entries take more than one simple put or get:
 * search history is kept as a pipe-joined list of recent entries, the home ad popup is stored as
 * "url,count", some keys are built per user or per item by appending an id, lists are stored as
 * Gson JSON, and the user home data is encrypted with CipherUtils before it is stored. The two
 * language setters also copy their value into static MatchListState fields.
 */
package app.news.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.SimpleUser;
import com.privolix.mala.sports.mine.user.model.entity.UserHomeEntity;
import com.privolix.mala.sports.score.match.model.entity.OddsCompanyListEntity;

import app.config.MatchListState;
import app.util.JsonParser;
import app.util.AndroidUtils;
import app.util.CipherUtils;
import app.util.DateUtil;
import app.util.ShieldUserCodec;
import app.util.TextUtil;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * All members are static and share the single prefsInstance handle, so the class is used without
 * creating an instance. The getter defaults differ by group: the football list settings default to
 * show type 5 and filter mode 9, and the basketball ones default to 1.
 */
@SuppressWarnings("unused")
public class AppPreferences {
    /**
     * Name of the file passed to getSharedPreferences. Every key in this class lives in this one
     * file, which is why clearAll removes all of them in one step.
     */
    public static final String PREFS_NAME = "AppSettings";
    /**
     * Cached handle that getPrefs fills on first use and clearAll sets back to null. It is public
     * and static, so any code that assigns it changes what every accessor reads and writes.
     */
    public static SharedPreferences prefsInstance;

    /**
     * The string literal "short_cut" in setShortCut and isShortCut has the same value as this
     * constant, so all three refer to one entry. Changing only the constant would split the entry
     * into two.
     */
    public static final String KEY_SHORT_CUT = "short_cut";
    public static final String KEY_FIRST_RUN = "first_run";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_FILTER_MODE = "filter_mode";
    public static final String KEY_FILTER_LIST = "filter_list";
    public static final String KEY_RESULT_SHOW_TYPE = "result_show_type";
    public static final String KEY_RESULT_FILTER_MODE = "result_filter_mode";
    public static final String KEY_RESULT_FILTER_LIST = "result_filter_list";
    public static final String KEY_SCHEDULE_SHOW_TYPE = "schedule_show_type";
    public static final String KEY_SCHEDULE_FILTER_MODE = "schedule_filter_mode";
    public static final String KEY_SCHEDULE_FILTER_LIST = "schedule_filter_list";
    public static final String KEY_MATCH = "match";
    public static final String KEY_USER_DEFAULT_AVATAR_POSITION = "user_default_avatar_position";
    public static final String KEY_APP_VER = "app_ver";

    /**
     * Basketball list settings come in three sets: plain, R and S. Each set has a show type, a
     * filter mode and a filter list. Their getters default to 1, 1 and "", where the football
     * counterparts default to 5, 9 and "".
     */
    public static final String KEY_BSKTB_SHOW_TYPE = "bsktb_show_type";
    public static final String KEY_BSKTB_FILTER_MODE = "bsktb_filter_mode";
    public static final String KEY_BSKTB_FILTER_LIST = "bsktb_filter_list";
    public static final String KEY_BSKTB_R_SHOW_TYPE = "bsktb_r_show_type";
    public static final String KEY_BSKTB_R_FILTER_MODE = "bsktb_r_filter_mode";
    public static final String KEY_BSKTB_R_FILTER_LIST = "bsktb_r_filter_list";
    public static final String KEY_BSKTB_S_SHOW_TYPE = "bsktb_s_show_type";
    public static final String KEY_BSKTB_S_FILTER_MODE = "bsktb_s_filter_mode";
    public static final String KEY_BSKTB_S_FILTER_LIST = "bsktb_s_filter_list";

    /**
     * Calls getSharedPreferences with MODE_PRIVATE on the first call and returns the same handle
     * after that. The first call needs AndroidUtils.getContext to return a usable context; if it
     * returns null, the call on context throws NullPointerException.
     */
    public static SharedPreferences getPrefs() {
        if (prefsInstance == null) {
            Context context = AndroidUtils.getContext();
            prefsInstance = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefsInstance;
    }

    /**
     * Removes every key in the file, including the encrypted user home data, the search history,
     * the per-user counters and all flags. It then clears the cache so getPrefs fetches the handle
     * again. Because the clear uses apply, the disk write finishes in the background.
     */
    public static void clearAll() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
            prefsInstance = null;
        }
    }

    /**
     * Returns 1 until a value is stored. The parameter of the matching setter is written
     * unchanged; it is not checked against any range.
     */
    public static int getBsktbSFilterMode() {
        return getPrefs().getInt(KEY_BSKTB_S_FILTER_MODE, 1);
    }

    public static void setBsktbSFilterMode(int towIn1) {
        getPrefs().edit().putInt(KEY_BSKTB_S_FILTER_MODE, towIn1).apply();
    }

    public static int getBsktbSShowType() {
        return getPrefs().getInt(KEY_BSKTB_S_SHOW_TYPE, 1);
    }

    public static void setBsktbSShowType(int showType) {
        getPrefs().edit().putInt(KEY_BSKTB_S_SHOW_TYPE, showType).apply();
    }

    /**
     * The league list is stored as one opaque string. Nothing here parses or checks its format, so
     * the code that writes it and the code that reads it must agree on that format.
     */
    public static String getBsktbSFilterList() {
        return getPrefs().getString(KEY_BSKTB_S_FILTER_LIST, "");
    }

    public static void setBsktbSFilterList(String leagues) {
        getPrefs().edit().putString(KEY_BSKTB_S_FILTER_LIST, leagues).apply();
    }

    /**
     * The R-set getters mirror the S-set ones: 1 for mode and show type, and "" for the league
     * list when nothing is stored.
     */
    public static int getBsktbRFilterMode() {
        return getPrefs().getInt(KEY_BSKTB_R_FILTER_MODE, 1);
    }

    public static void setBsktbRFilterMode(int towIn1) {
        getPrefs().edit().putInt(KEY_BSKTB_R_FILTER_MODE, towIn1).apply();
    }

    public static int getBsktbRShowType() {
        return getPrefs().getInt(KEY_BSKTB_R_SHOW_TYPE, 1);
    }

    public static void setBsktbRShowType(int showType) {
        getPrefs().edit().putInt(KEY_BSKTB_R_SHOW_TYPE, showType).apply();
    }

    public static String getBsktbRFilterList() {
        return getPrefs().getString(KEY_BSKTB_R_FILTER_LIST, "");
    }

    public static void setBsktbRFilterList(String leagues) {
        getPrefs().edit().putString(KEY_BSKTB_R_FILTER_LIST, leagues).apply();
    }

    /**
     * Plain basketball set. It uses separate keys from the R and S sets, so changing one set does
     * not affect the others.
     */
    public static void setBsktbFilterMode(int towIn1) {
        getPrefs().edit().putInt(KEY_BSKTB_FILTER_MODE, towIn1).apply();
    }

    public static int getBsktbFilterMode() {
        return getPrefs().getInt(KEY_BSKTB_FILTER_MODE, 1);
    }

    public static void setBsktbShowType(int showType) {
        getPrefs().edit().putInt(KEY_BSKTB_SHOW_TYPE, showType).apply();
    }

    public static int getBsktbShowType() {
        return getPrefs().getInt(KEY_BSKTB_SHOW_TYPE, 1);
    }

    public static void setBsktbFilterList(String leagues) {
        getPrefs().edit().putString(KEY_BSKTB_FILTER_LIST, leagues).apply();
    }

    public static String getBsktbFilterList() {
        return getPrefs().getString(KEY_BSKTB_FILTER_LIST, "");
    }

    /**
     * The key is built by appending articleId, so each article keeps its own agreement flag. Java
     * string concatenation turns a null articleId into the suffix "null", and all null ids share
     * that one entry.
     */
    public static void setArticleManagerRuleAgree(String articleId, boolean agree) {
        getPrefs().edit().putBoolean("article_manager_rule_agree_flag_" + articleId, agree).apply();
    }

    /**
     * Returns false for any article that has never had a flag stored.
     */
    public static boolean isArticleManagerRuleAgree(String articleId) {
        return getPrefs().getBoolean("article_manager_rule_agree_flag_" + articleId, false);
    }

    /**
     * Defaults to position 0 when nothing is stored.
     */
    public static int getUserDefaultAvatarPosition() {
        return getPrefs().getInt(KEY_USER_DEFAULT_AVATAR_POSITION, 0);
    }

    public static void setUserDefaultAvatarPosition(int position) {
        getPrefs().edit().putInt(KEY_USER_DEFAULT_AVATAR_POSITION, position).apply();
    }

    public static boolean isKeepScreenOn() {
        return getPrefs().getBoolean("is_keep_screen_on", false);
    }

    public static void setKeepScreenOn(boolean keep) {
        getPrefs().edit().putBoolean("is_keep_screen_on", keep).apply();
    }

    /**
     * Returns true until false is written, so a new install or a cleared file reports that help
     * has not yet been shown.
     */
    public static boolean isFirstShowHelp() {
        return getPrefs().getBoolean("is_first_show_help", true);
    }

    public static void setFirstShowHelp(boolean showHelp) {
        getPrefs().edit().putBoolean("is_first_show_help", showHelp).apply();
    }

    /**
     * Returns true until a value is written.
     */
    public static boolean isRemindFloatWindow() {
        return getPrefs().getBoolean("remind_float_window", true);
    }

    public static void setRemindFloatWindow(boolean remind) {
        getPrefs().edit().putBoolean("remind_float_window", remind).apply();
    }

    /**
     * Returns null, not an empty list, when nothing is stored or the stored value is "", so
     * callers must check for null. The list comes from Arrays.asList and has a fixed size: add and
     * remove on it throw UnsupportedOperationException. That is why addFootballDataSearchHistory
     * copies it before changing it.
     */
    public static List<String> getFootballDataSearchHistory() {
        String historyContacted = getPrefs().getString("football_data_search_history", "");
        if (TextUtils.isEmpty(historyContacted)) {
            return null;
        } else {
            String[] history = null;
            // The contains check only skips the split when there is a single entry. For example,
            // "abc" becomes ["abc"] and "abc|de" becomes ["abc", "de"]. String.split drops
            // trailing empty strings, so "abc|" also gives ["abc"].
            if (historyContacted.contains("|")) {
                history = historyContacted.split("\\|");
            } else {
                history = new String[] { historyContacted };
            }
            return Arrays.asList(history);
        }
    }

    /**
     * Keeps up to five distinct entries, newest first, joined with "|". Example: with "a|b|c|d|e"
     * stored, adding "f" builds [f, a, b, c, d, e], drops the last entry and writes "f|a|b|c|d".
     * Adding "c" instead removes the old "c" and writes "c|a|b|d|e".
     */
    public static void addFootballDataSearchHistory(String history) {
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // "|" is the separator, so it is removed from the input. Otherwise one search would split
        // into several entries on the next read. For example, "x|y" is stored as "xy".
        if (history.contains("|")) {
            history = history.replaceAll("\\|", "");
        }
        // Checked a second time because input made only of separators, such as "||", is empty once
        // they are removed.
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // Reads through the getter so both methods share one parsing rule. A null result, meaning
        // no history, starts a new empty list.
        List<String> historyList = getFootballDataSearchHistory();
        List<String> newList = null;
        if (null == historyList) {
            newList = new LinkedList<>();
        } else {
            // The copy is needed because the getter's Arrays.asList result cannot grow or shrink.
            // A LinkedList keeps the add at index 0 cheap.
            newList = new LinkedList<>(historyList);
        }

        // Removes the first entry that is equal by String.equals, so a repeated search moves to
        // the front instead of appearing twice. The match is case-sensitive: "Abc" and "abc" are
        // kept as two entries.
        newList.remove(history);

        newList.add(0, history);

        // Only one entry is removed. That is enough while the stored history holds at most five
        // entries, because one add grows the list by exactly one.
        int max = 5;
        if (newList.size() > max) {
            newList.remove(newList.size() - 1);
        }

        // TextUtils.join puts "|" between entries with none at either end, which matches the split
        // in the getter.
        String newString = TextUtils.join("|", newList);

        getPrefs().edit().putString("football_data_search_history", newString).apply();
    }

    /**
     * Removes the key, so getFootballDataSearchHistory returns null afterwards.
     */
    public static void clearFootballDataSearchHistory() {
        getPrefs().edit().remove("football_data_search_history").apply();
    }

    /**
     * Returns 0 until a version is stored, so any stored version greater than 0 compares as newer.
     */
    public static int getOldRemindUpdateVersion() {
        return getPrefs().getInt("old_remind_update_version", 0);
    }

    public static void setOldRemindUpdateVersion(int version) {
        getPrefs().edit().putInt("old_remind_update_version", version).apply();
    }

    public static void setShortCut(boolean shortCut) {
        getPrefs().edit().putBoolean("short_cut", shortCut).apply();
    }

    public static boolean isShortCut() {
        return getPrefs().getBoolean("short_cut", false);
    }

    /**
     * Stores false once the first-run flow has been handled; until then isFirstRun reports true.
     */
    public static void setFirstRun(boolean firstRun) {
        getPrefs().edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    /**
     * Returns true on a new install and again after clearAll, because clearAll removes this key
     * too.
     */
    public static boolean isFirstRun() {
        return getPrefs().getBoolean(KEY_FIRST_RUN, true);
    }

    public static void setDeviceId(String deviceId) {
        getPrefs().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    /**
     * Returns "" when no device id has been stored; the setter stores its argument unchanged.
     */
    public static String getDeviceId() {
        return getPrefs().getString(KEY_DEVICE_ID, "");
    }

    public static void setUserDeviceInfo(String userDevice) {
        getPrefs().edit().putString("key_user_device_info", userDevice).apply();
    }

    /**
     * Returns "" when nothing is stored; the value is an opaque string that this class does not
     * parse.
     */
    public static String getUserDeviceInfo() {
        return getPrefs().getString("key_user_device_info", "");
    }

    public static void setShowType(int showType) {
        getPrefs().edit().putInt(KEY_SHOW_TYPE, showType).apply();
    }

    /**
     * Returns 5 when unset. The results and schedule show types below use the same default, and
     * the basketball show types use 1.
     */
    public static int getShowType() {
        return getPrefs().getInt(KEY_SHOW_TYPE, 5);
    }

    public static void setMatch(int match) {
        getPrefs().edit().putInt(KEY_MATCH, match).apply();
    }

    /**
     * Returns 1 when nothing is stored.
     */
    public static int getMatch() {
        return getPrefs().getInt(KEY_MATCH, 1);
    }

    public static void setAppVer(int ver) {
        getPrefs().edit().putInt(KEY_APP_VER, ver).apply();
    }

    public static void setFilterMode(int filterMode) {
        getPrefs().edit().putInt(KEY_FILTER_MODE, filterMode).apply();
    }

    /**
     * Returns 9 when unset, the same default as the results, schedule and football follow-history
     * filter modes.
     */
    public static int getFilterMode() {
        return getPrefs().getInt(KEY_FILTER_MODE, 9);
    }

    public static void setFilterList(String leagues) {
        getPrefs().edit().putString(KEY_FILTER_LIST, leagues).apply();
    }

    public static String getFilterList() {
        return getPrefs().getString(KEY_FILTER_LIST, "");
    }

    /**
     * Returns 0 until setAppVer stores a version.
     */
    public static int getAppVer() {
        return getPrefs().getInt(KEY_APP_VER, 0);
    }

    public static void setShowJiaoQiu(boolean show) {
        getPrefs().edit().putBoolean("show_jiao_qiu", show).apply();
    }

    /**
     * Corner display defaults to on and ranking display (isShowPaiMing) to off.
     */
    public static boolean isShowJiaoQiu() {
        return getPrefs().getBoolean("show_jiao_qiu", true);
    }

    public static void setShowPaiMing(boolean show) {
        getPrefs().edit().putBoolean("show_pai_ming", show).apply();
    }

    public static boolean isShowPaiMing() {
        return getPrefs().getBoolean("show_pai_ming", false);
    }

    public static void setShowLeagueState(boolean show) {
        getPrefs().edit().putBoolean("is_show_league_state", show).apply();
    }

    /**
     * League state display defaults to on; showing the start time in the odds list defaults to
     * off.
     */
    public static boolean isShowLeagueState() {
        return getPrefs().getBoolean("is_show_league_state", true);
    }

    public static void setMatchOddsShowStartTime(boolean show) {
        getPrefs().edit().putBoolean("is_match_odds_show_start_time", show).apply();
    }

    public static boolean isMatchOddsShowStartTime() {
        return getPrefs().getBoolean("is_match_odds_show_start_time", false);
    }

    public static void setUseNetworkOptimize(boolean useNetworkOptimize) {
        getPrefs().edit().putBoolean("is_use_network_optimize", useNetworkOptimize).apply();
    }

    /**
     * Network optimisation defaults to off.
     */
    public static boolean isUseNetworkOptimize() {
        return getPrefs().getBoolean("is_use_network_optimize", false);
    }

    public static void setUseX5WebCore(boolean useX5WebCore) {
        getPrefs().edit().putBoolean("is_use_x5_web_core", useX5WebCore).apply();
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean isUseX5WebCore() {
        return getPrefs().getBoolean("is_use_x5_web_core", true);
    }

    public static void setNeedOpenNotifyHint(boolean hint) {
        getPrefs().edit().putBoolean("is_need_open_notify_hint", hint).apply();
    }

    /**
     * The flag defaults to true. The separate long below holds a time value for the same hint,
     * which reads as 0 until a value is written.
     */
    public static boolean isNeedOpenNotifyHint() {
        return getPrefs().getBoolean("is_need_open_notify_hint", true);
    }

    public static void setOpenNotifyHint(long time) {
        getPrefs().edit().putLong("open_notify_hint", time).apply();
    }

    public static long getOpenNotifyHint() {
        return getPrefs().getLong("open_notify_hint", 0);
    }

    public static void setPushFootball15Minutes(boolean push) {
        getPrefs().edit().putBoolean("push_football_15minutes", push).apply();
    }

    /**
     * Football push toggles: 15 minutes, lineup, yellow and corner default to off; goal, red,
     * half, start and over default to on.
     */
    public static boolean isPushFootball15Minutes() {
        return getPrefs().getBoolean("push_football_15minutes", false);
    }

    public static void setPushFootballLineup(boolean push) {
        getPrefs().edit().putBoolean("push_football_lineup", push).apply();
    }

    public static boolean isPushFootballLineup() {
        return getPrefs().getBoolean("push_football_lineup", false);
    }

    public static void setPushFootballYellow(boolean push) {
        getPrefs().edit().putBoolean("push_football_yellow", push).apply();
    }

    public static boolean isPushFootballYellow() {
        return getPrefs().getBoolean("push_football_yellow", false);
    }

    public static void setPushFootballCorner(boolean push) {
        getPrefs().edit().putBoolean("push_football_corner", push).apply();
    }

    public static boolean isPushFootballCorner() {
        return getPrefs().getBoolean("push_football_corner", false);
    }

    public static void setPushFootballGoal(boolean push) {
        getPrefs().edit().putBoolean("push_football_goal", push).apply();
    }

    public static boolean isPushFootballGoal() {
        return getPrefs().getBoolean("push_football_goal", true);
    }

    public static void setPushFootballRed(boolean push) {
        getPrefs().edit().putBoolean("push_football_red", push).apply();
    }

    public static boolean isPushFootballRed() {
        return getPrefs().getBoolean("push_football_red", true);
    }

    public static void setPushFootballHalf(boolean push) {
        getPrefs().edit().putBoolean("push_football_half", push).apply();
    }

    public static boolean isPushFootballHalf() {
        return getPrefs().getBoolean("push_football_half", true);
    }

    public static void setPushFootballStart(boolean push) {
        getPrefs().edit().putBoolean("push_football_start", push).apply();
    }

    public static boolean isPushFootballStart() {
        return getPrefs().getBoolean("push_football_start", true);
    }

    public static void setPushFootballOver(boolean push) {
        getPrefs().edit().putBoolean("push_football_over", push).apply();
    }

    public static boolean isPushFootballOver() {
        return getPrefs().getBoolean("push_football_over", true);
    }

    public static void setPushBsktStart(boolean push) {
        getPrefs().edit().putBoolean("push_bskt_start", push).apply();
    }

    /**
     * The basketball push toggles for start, section, over and followed all default to on.
     */
    public static boolean isPushBsktStart() {
        return getPrefs().getBoolean("push_bskt_start", true);
    }

    public static void setPushBsktSection(boolean push) {
        getPrefs().edit().putBoolean("push_bskt_section", push).apply();
    }

    public static boolean isPushBsktSection() {
        return getPrefs().getBoolean("push_bskt_section", true);
    }

    public static void setPushBsktOver(boolean push) {
        getPrefs().edit().putBoolean("push_bskt_over", push).apply();
    }

    public static boolean isPushBsktOver() {
        return getPrefs().getBoolean("push_bskt_over", true);
    }

    public static void setPushBsktFollowed(boolean push) {
        getPrefs().edit().putBoolean("push_bskt_followed", push).apply();
    }

    public static boolean isPushBsktFollowed() {
        return getPrefs().getBoolean("push_bskt_followed", true);
    }

    /**
     * The football and basketball "modified" flags for push and settings all default to false and
     * only change when their setters are called.
     */
    public static boolean isFootballPushSetModified() {
        return getPrefs().getBoolean("football_push_set_modified", false);
    }

    public static void setFootballPushSetModified(boolean push) {
        getPrefs().edit().putBoolean("football_push_set_modified", push).apply();
    }

    public static boolean isBasketballPushSetModified() {
        return getPrefs().getBoolean("basketball_push_set_modified", false);
    }

    public static void setBasketballPushSetModified(boolean push) {
        getPrefs().edit().putBoolean("basketball_push_set_modified", push).apply();
    }

    public static boolean isFootballSettingsModified() {
        return getPrefs().getBoolean("football_settings_modified", false);
    }

    public static void setFootballSettingsModified(boolean settings) {
        getPrefs().edit().putBoolean("football_settings_modified", settings).apply();
    }

    public static boolean isBasketballSettingsModified() {
        return getPrefs().getBoolean("basketball_settings_modified", false);
    }

    public static void setBasketballSettingsModified(boolean settings) {
        getPrefs().edit().putBoolean("basketball_settings_modified", settings).apply();
    }

    public static void setShowMatchHelp(boolean show) {
        getPrefs().edit().putBoolean("show_match_help", show).apply();
    }

    /**
     * The help-shown flags for match, basketball, match follow, match detail and the discussion
     * screens all default to false.
     */
    public static boolean isShowMatchHelp() {
        return getPrefs().getBoolean("show_match_help", false);
    }

    public static void setShowBsktbHelp(boolean show) {
        getPrefs().edit().putBoolean("show_bsktb_help", show).apply();
    }

    public static boolean isShowBsktbHelp() {
        return getPrefs().getBoolean("show_bsktb_help", false);
    }

    public static void setShowMatchFollowHelp(boolean show) {
        getPrefs().edit().putBoolean("show_match_follow_help", show).apply();
    }

    public static boolean isShowMatchFollowHelp() {
        return getPrefs().getBoolean("show_match_follow_help", false);
    }

    public static void setShowMatchDetailHelp2(boolean show) {
        getPrefs().edit().putBoolean("show_match_detail_help_2", show).apply();
    }

    public static boolean isShowMatchDetailHelp2() {
        return getPrefs().getBoolean("show_match_detail_help_2", false);
    }

    public static void setShowDiscussionCircleHelp(boolean show) {
        getPrefs().edit().putBoolean("is_show_discussion_circle_help", show).apply();
    }

    public static boolean isShowDiscussionCircleHelp() {
        return getPrefs().getBoolean("is_show_discussion_circle_help", false);
    }

    public static void setShowDiscussionPraiseHelp(boolean show) {
        getPrefs().edit().putBoolean("is_show_discussion_praise_help", show).apply();
    }

    public static boolean isShowDiscussionPraiseHelp() {
        return getPrefs().getBoolean("is_show_discussion_praise_help", false);
    }

    public static void setFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("filter_by_bet", filterByBet).apply();
    }

    /**
     * Each list has its own bet and disclose filter flags, and all of them default to false.
     */
    public static boolean isFilterByBet() {
        return getPrefs().getBoolean("filter_by_bet", false);
    }

    public static void setFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isFilterByDisclose() {
        return getPrefs().getBoolean("filter_by_disclose", false);
    }

    /**
     * Resets the football follow-history filters: mode 10, an empty league list, show type 5 and
     * all three filter-by flags off. The mode written here, 10, is not the getter's unset default
     * of 9, so after a reset the getter returns 10.
     */
    public static void resetDefaults() {
        setFollowHistoryFilterMode(10);
        setFollowHistoryFilterList("");
        setFollowHistoryShowType(5);
        setFollowHistoryFilterByBet(false);
        setFollowHistoryFilterByDisclose(false);
        setFootballFollowHistoryFilterByInformation(false);
    }

    /**
     * Returns 9 only while the key is absent. Once resetDefaults has run, the stored 10 is
     * returned instead.
     */
    public static int getFollowHistoryFilterMode() {
        return getPrefs().getInt("follow_history_filter_mode", 9);
    }

    public static void setFollowHistoryFilterMode(int towIn) {
        getPrefs().edit().putInt("follow_history_filter_mode", towIn).apply();
    }

    public static String getFollowHistoryFilterList() {
        return getPrefs().getString("follow_history_filter_list", "");
    }

    public static void setFollowHistoryFilterList(String list) {
        getPrefs().edit().putString("follow_history_filter_list", list).apply();
    }

    public static void setFollowHistoryShowType(int showType) {
        getPrefs().edit().putInt("follow_history_show_type", showType).apply();
    }

    public static int getFollowHistoryShowType() {
        return getPrefs().getInt("follow_history_show_type", 5);
    }

    public static void setFollowHistoryFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("follow_history_filter_by_bet", filterByBet).apply();
    }

    public static boolean isFollowHistoryFilterByBet() {
        return getPrefs().getBoolean("follow_history_filter_by_bet", false);
    }

    public static void setFollowHistoryFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("follow_history_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isFollowHistoryFilterByDisclose() {
        return getPrefs().getBoolean("follow_history_filter_by_disclose", false);
    }

    public static void setFootballFollowHistoryFilterByInformation(boolean information) {
        getPrefs().edit().putBoolean("football_follow_history_filter_by_information", information).apply();
    }

    public static boolean isFootballFollowHistoryFilterByInformation() {
        return getPrefs().getBoolean("football_follow_history_filter_by_information", false);
    }

    /**
     * Basketball follow-history getters return 1 for mode and show type, "" for the list and false
     * for the flags until values are stored.
     */
    public static void setBsktbFHistoryFilterMode(int towIn1) {
        getPrefs().edit().putInt("bsktb_f_history_filter_mode", towIn1).apply();
    }

    public static int getBsktbFHistoryFilterMode() {
        return getPrefs().getInt("bsktb_f_history_filter_mode", 1);
    }

    public static void setBsktbFHistoryFilterList(String leagues) {
        getPrefs().edit().putString("bsktb_f_history_filter_list", leagues).apply();
    }

    public static String getBsktbFHistoryFilterList() {
        return getPrefs().getString("bsktb_f_history_filter_list", "");
    }

    public static void setBsktbFHistoryShowType(int showType) {
        getPrefs().edit().putInt("bsktb_f_history_show_type", showType).apply();
    }

    public static int getBsktbFHistoryShowType() {
        return getPrefs().getInt("bsktb_f_history_show_type", 1);
    }

    public static void setBsktbFHistoryFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("bsktb_f_history_filter_by_bet", filterByBet).apply();
    }

    public static boolean isBsktbFHistoryFilterByBet() {
        return getPrefs().getBoolean("bsktb_f_history_filter_by_bet", false);
    }

    public static void setBsktbFHistoryFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("bsktb_f_history_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isBsktbFHistoryFilterByDisclose() {
        return getPrefs().getBoolean("bsktb_f_history_filter_by_disclose", false);
    }

    public static void setBasketballFollowHistoryFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("basketball_follow_history_filter_by_information", filterByInformation).apply();
    }

    public static boolean isBasketballFollowHistoryFilterByInformation() {
        return getPrefs().getBoolean("basketball_follow_history_filter_by_information", false);
    }

    /**
     * Removes the seven global counters read by getMyMsgNum and the related getters below.
     * Afterwards those getters return 0, and so do the per-user hint getters that fall back to
     * them when the user has no entry. Per-user hint keys are not removed here.
     */
    public static void clearMessageCounts() {
        getPrefs().edit().remove("my_msg_num").remove("system_msg_num")
                .remove("praise_me_num").remove("replay_me_num")
                .remove("my_fans_num").remove("live_room_num")
                .remove("my_customer_service_message_count").apply();
    }

    /**
     * Writes the basketball follow-history filter values: mode 1, an empty list, show type 1 and
     * the three filter-by flags false. It does not touch the message counters that
     * clearMessageCounts removes.
     */
    public static void resetMessageCounts() {
        setBsktbFHistoryFilterMode(1);
        setBsktbFHistoryFilterList("");
        setBsktbFHistoryShowType(1);
        setBsktbFHistoryFilterByBet(false);
        setBsktbFHistoryFilterByDisclose(false);
        setBasketballFollowHistoryFilterByInformation(false);
    }

    /**
     * The results and schedule sets use the same defaults as the football list settings: show type
     * 5, filter mode 9 and an empty league list.
     */
    public static void setResultShowType(int showType) {
        getPrefs().edit().putInt(KEY_RESULT_SHOW_TYPE, showType).apply();
    }

    public static int getResultShowType() {
        return getPrefs().getInt(KEY_RESULT_SHOW_TYPE, 5);
    }

    public static void setResultFilterMode(int filterMode) {
        getPrefs().edit().putInt(KEY_RESULT_FILTER_MODE, filterMode).apply();
    }

    public static int getResultFilterMode() {
        return getPrefs().getInt(KEY_RESULT_FILTER_MODE, 9);
    }

    public static void setResultFilterList(String leagues) {
        getPrefs().edit().putString(KEY_RESULT_FILTER_LIST, leagues).apply();
    }

    public static String getResultFilterList() {
        return getPrefs().getString(KEY_RESULT_FILTER_LIST, "");
    }

    public static void setScheduleShowType(int showType) {
        getPrefs().edit().putInt(KEY_SCHEDULE_SHOW_TYPE, showType).apply();
    }

    public static int getScheduleShowType() {
        return getPrefs().getInt(KEY_SCHEDULE_SHOW_TYPE, 5);
    }

    public static void setScheduleFilterMode(int filterMode) {
        getPrefs().edit().putInt(KEY_SCHEDULE_FILTER_MODE, filterMode).apply();
    }

    public static int getScheduleFilterMode() {
        return getPrefs().getInt(KEY_SCHEDULE_FILTER_MODE, 9);
    }

    public static void setScheduleFilterList(String leagues) {
        getPrefs().edit().putString(KEY_SCHEDULE_FILTER_LIST, leagues).apply();
    }

    public static String getScheduleFilterList() {
        return getPrefs().getString(KEY_SCHEDULE_FILTER_LIST, "");
    }

    /**
     * The bet and disclose filter flags for football results and schedule, and for the basketball
     * R, S and plain sets, all default to false.
     */
    public static void setResultFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("result_filter_by_bet", filterByBet).apply();
    }

    public static boolean isResultFilterByBet() {
        return getPrefs().getBoolean("result_filter_by_bet", false);
    }

    public static void setResultFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("result_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isResultFilterByDisclose() {
        return getPrefs().getBoolean("result_filter_by_disclose", false);
    }

    public static void setScheduleFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("schedule_filter_by_bet", filterByBet).apply();
    }

    public static boolean isScheduleFilterByBet() {
        return getPrefs().getBoolean("schedule_filter_by_bet", false);
    }

    public static void setScheduleFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("schedule_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isScheduleFilterByDisclose() {
        return getPrefs().getBoolean("schedule_filter_by_disclose", false);
    }

    public static void setBsktbRFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("bsktb_r_filter_by_bet", filterByBet).apply();
    }

    public static boolean isBsktbRFilterByBet() {
        return getPrefs().getBoolean("bsktb_r_filter_by_bet", false);
    }

    public static void setBsktbRFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("bsktb_r_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isBsktbRFilterByDisclose() {
        return getPrefs().getBoolean("bsktb_r_filter_by_disclose", false);
    }

    public static void setBsktbSFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("bsktb_s_filter_by_bet", filterByBet).apply();
    }

    public static boolean isBsktbSFilterByBet() {
        return getPrefs().getBoolean("bsktb_s_filter_by_bet", false);
    }

    public static void setBsktbSFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("bsktb_s_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isBsktbSFilterByDisclose() {
        return getPrefs().getBoolean("bsktb_s_filter_by_disclose", false);
    }

    public static void setBsktbFilterByBet(boolean filterByBet) {
        getPrefs().edit().putBoolean("bsktb_filter_by_bet", filterByBet).apply();
    }

    public static boolean isBsktbFilterByBet() {
        return getPrefs().getBoolean("bsktb_filter_by_bet", false);
    }

    public static void setBsktbFilterByDisclose(boolean filterByDisclose) {
        getPrefs().edit().putBoolean("bsktb_filter_by_disclose", filterByDisclose).apply();
    }

    public static boolean isBsktbFilterByDisclose() {
        return getPrefs().getBoolean("bsktb_filter_by_disclose", false);
    }

    /**
     * The key uses a capital "M". Stored values are looked up by this exact string, so changing
     * the literal would hide values already saved under the old spelling.
     */
    public static boolean isNoBotherMode() {
        return getPrefs().getBoolean("no_bother_Mode", false);
    }

    public static void setNoBotherMode(boolean noBotherMode) {
        getPrefs().edit().putBoolean("no_bother_Mode", noBotherMode).apply();
    }

    public static void setPushNewsMsg(boolean push) {
        getPrefs().edit().putBoolean("push_news_msg", push).apply();
    }

    /**
     * The news, community, followed, reply, red packet and author live room push toggles all
     * default to on.
     */
    public static boolean isPushNewsMsg() {
        return getPrefs().getBoolean("push_news_msg", true);
    }

    public static void setPushCommunityMsg(boolean push) {
        getPrefs().edit().putBoolean("push_community_msg", push).apply();
    }

    public static boolean isPushCommunityMsg() {
        return getPrefs().getBoolean("push_community_msg", true);
    }

    public static void setPushMyFollowed(boolean push) {
        getPrefs().edit().putBoolean("push_my_followed", push).apply();
    }

    public static boolean isPushMyFollowed() {
        return getPrefs().getBoolean("push_my_followed", true);
    }

    public static void setPushReplyMsg(boolean push) {
        getPrefs().edit().putBoolean("push_reply_msg", push).apply();
    }

    public static boolean isPushReplyMsg() {
        return getPrefs().getBoolean("push_reply_msg", true);
    }

    public static void setPushRedPacketMsg(boolean push) {
        getPrefs().edit().putBoolean("push_red_packet_msg", push).apply();
    }

    public static boolean isPushRedPacketMsg() {
        return getPrefs().getBoolean("push_red_packet_msg", true);
    }

    public static void setPushAuthorLiveRoomMsg(boolean push) {
        getPrefs().edit().putBoolean("push_author_live_room_msg", push).apply();
    }

    public static boolean isPushAuthorLiveRoomMsg() {
        return getPrefs().getBoolean("push_author_live_room_msg", true);
    }

    /**
     * Defaults to false. The setter stores its boolean unchanged.
     */
    public static boolean isUpdateRemindMode() {
        return getPrefs().getBoolean("UpdateRemindMode", false);
    }

    public static void setUpdateRemindMode(boolean ignore) {
        getPrefs().edit().putBoolean("UpdateRemindMode", ignore).apply();
    }

    public static void setStatisticsFilter(int justIn) {
        getPrefs().edit().putInt("statistics_filter", justIn).apply();
    }

    /**
     * Returns -1 when nothing is stored, so callers can tell an unset value from a stored 0. The
     * filter item getter below uses the same rule.
     */
    public static int getStatisticsFilter() {
        return getPrefs().getInt("statistics_filter", -1);
    }

    public static void setStatisticsFilterItem(int justIn) {
        getPrefs().edit().putInt("statistics_filter_item", justIn).apply();
    }

    public static int getStatisticsFilterItem() {
        return getPrefs().getInt("statistics_filter_item", -1);
    }

    public static void setFootballHandicapShowType(int showType) {
        getPrefs().edit().putInt("football_handicap_show_type", showType).apply();
    }

    public static void setBasketballHandicapShowType(int showType) {
        getPrefs().edit().putInt("basketball_handicap_show_type", showType).apply();
    }

    /**
     * The football and basketball handicap show types each default to 0 and are stored under
     * separate keys.
     */
    public static int getFootballHandicapShowType() {
        return getPrefs().getInt("football_handicap_show_type", 0);
    }

    public static int getBasketballHandicapShowType() {
        return getPrefs().getInt("basketball_handicap_show_type", 0);
    }

    // The given position is ignored; 0 is always stored.
    public static void setBasketballHomeAwayPosition(int position) {
        getPrefs().edit().putInt("basketball_home_away_position", 0).apply();
    }

    /**
     * Does not read the file; it returns the constant without looking at the stored key.
     */
    public static int getBasketballHomeAwayPosition() {
        return 0;
    }

    public static void setFootballImmediateFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("football_immediate_filter_by_information", filterByInformation).apply();
    }

    /**
     * The information filter flags for the immediate, schedule and result lists, football and
     * basketball, all default to false.
     */
    public static boolean isFootballImmediateFilterByInformation() {
        return getPrefs().getBoolean("football_immediate_filter_by_information", false);
    }

    public static void setFootballScheduleFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("football_schedule_filter_by_information", filterByInformation).apply();
    }

    public static boolean isFootballScheduleFilterByInformation() {
        return getPrefs().getBoolean("football_schedule_filter_by_information", false);
    }

    public static void setFootballResultFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("football_result_filter_by_information", filterByInformation).apply();
    }

    public static boolean isFootballResultFilterByInformation() {
        return getPrefs().getBoolean("football_result_filter_by_information", false);
    }

    public static void setBasketballImmediateFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("basketball_immediate_filter_by_information", filterByInformation).apply();
    }

    public static boolean isBasketballImmediateFilterByInformation() {
        return getPrefs().getBoolean("basketball_immediate_filter_by_information", false);
    }

    public static void setBasketballScheduleFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("basketball_schedule_filter_by_information", filterByInformation).apply();
    }

    public static boolean isBasketballScheduleFilterByInformation() {
        return getPrefs().getBoolean("basketball_schedule_filter_by_information", false);
    }

    public static void setBasketballResultFilterByInformation(boolean filterByInformation) {
        getPrefs().edit().putBoolean("basketball_result_filter_by_information", filterByInformation).apply();
    }

    public static boolean isBasketballResultFilterByInformation() {
        return getPrefs().getBoolean("basketball_result_filter_by_information", false);
    }

    public static void setHintByShake(boolean hint) {
        getPrefs().edit().putBoolean("hint_by_shake", hint).apply();
    }

    /**
     * Football goal hints by shake, window and voice default to on.
     */
    public static boolean isHintByShake() {
        return getPrefs().getBoolean("hint_by_shake", true);
    }

    public static void setHintByWindow(boolean hint) {
        getPrefs().edit().putBoolean("hint_by_window", hint).apply();
    }

    public static boolean isHintByWindow() {
        return getPrefs().getBoolean("hint_by_window", true);
    }

    public static void setHintVoice(boolean hint) {
        getPrefs().edit().putBoolean("hint_voice", hint).apply();
    }

    public static boolean isHintVoice() {
        return getPrefs().getBoolean("hint_voice", true);
    }

    public static void setHintCornerByShake(boolean hint) {
        getPrefs().edit().putBoolean("hint_corner_by_shake", hint).apply();
    }

    /**
     * Corner hints by shake and window default to on and by voice to off; the rcard entries below
     * follow the same pattern.
     */
    public static boolean isHintCornerByShake() {
        return getPrefs().getBoolean("hint_corner_by_shake", true);
    }

    public static void setHintCornerByWindow(boolean hint) {
        getPrefs().edit().putBoolean("hint_corner_by_window", hint).apply();
    }

    public static boolean isHintCornerByWindow() {
        return getPrefs().getBoolean("hint_corner_by_window", true);
    }

    public static void setHintCornerByVoice(boolean hint) {
        getPrefs().edit().putBoolean("hint_corner_by_voice", hint).apply();
    }

    public static boolean isHintCornerByVoice() {
        return getPrefs().getBoolean("hint_corner_by_voice", false);
    }

    public static void setHintRcardByShake(boolean hint) {
        getPrefs().edit().putBoolean("hint_rcard_by_shake", hint).apply();
    }

    public static boolean isHintRcardByShake() {
        return getPrefs().getBoolean("hint_rcard_by_shake", true);
    }

    public static void setHintRcardByWindow(boolean hint) {
        getPrefs().edit().putBoolean("hint_rcard_by_window", hint).apply();
    }

    public static boolean isHintRcardByWindow() {
        return getPrefs().getBoolean("hint_rcard_by_window", true);
    }

    public static void setHintRcardVoice(boolean hint) {
        getPrefs().edit().putBoolean("hint_rcard_voice", hint).apply();
    }

    public static boolean isHintRcardVoice() {
        return getPrefs().getBoolean("hint_rcard_voice", false);
    }

    public static void setBsktHintByShake(boolean hint) {
        getPrefs().edit().putBoolean("bskt_hint_by_shake", hint).apply();
    }

    /**
     * The basketball hints by shake, window and voice all default to on.
     */
    public static boolean isBsktHintByShake() {
        return getPrefs().getBoolean("bskt_hint_by_shake", true);
    }

    public static void setBsktHintByWindow(boolean hint) {
        getPrefs().edit().putBoolean("bskt_hint_by_window", hint).apply();
    }

    public static boolean isBsktHintByWindow() {
        return getPrefs().getBoolean("bskt_hint_by_window", true);
    }

    public static void setBsktHintVoice(boolean hint) {
        getPrefs().edit().putBoolean("bskt_hint_voice", hint).apply();
    }

    public static boolean isBsktHintVoice() {
        return getPrefs().getBoolean("bskt_hint_voice", true);
    }

    public static void setHintFollowCanPush(boolean hint) {
        getPrefs().edit().putBoolean("hint_follow_can_push", hint).apply();
    }

    /**
     * The follow and cancel-follow hints and the live room data flag default to false.
     */
    public static boolean isHintFollowCanPush() {
        return getPrefs().getBoolean("hint_follow_can_push", false);
    }

    public static void setHintCancelFollowNoPush(boolean hint) {
        getPrefs().edit().putBoolean("hint_cancel_follow_no_push", hint).apply();
    }

    public static boolean isHintCancelFollowNoPush() {
        return getPrefs().getBoolean("hint_cancel_follow_no_push", false);
    }

    public static void setLiveRoomHintDataFlag(boolean hint) {
        getPrefs().edit().putBoolean("live_room_hint_data_flag", hint).apply();
    }

    public static boolean isLiveRoomHintDataFlag() {
        return getPrefs().getBoolean("live_room_hint_data_flag", false);
    }

    public static void setHintBsktFollowed(boolean hint) {
        getPrefs().edit().putBoolean("hint_bskt_followed", hint).apply();
    }

    /**
     * The followed hints for basketball and my followed default to true.
     */
    public static boolean isHintBsktFollowed() {
        return getPrefs().getBoolean("hint_bskt_followed", true);
    }

    public static void setHintMyFollowed(boolean hint) {
        getPrefs().edit().putBoolean("hint_my_followed", hint).apply();
    }

    public static boolean isHintMyFollowed() {
        return getPrefs().getBoolean("hint_my_followed", true);
    }

    /**
     * Copies the value into the static MatchListState.pageCount before saving, so in-memory state
     * changes at once. getFtbLanguage reads only the file and does not update pageCount, so
     * pageCount only matches the stored value after this setter has run.
     */
    public static void setFtbLanguage(int ftbLanguage) {
        MatchListState.pageCount = ftbLanguage;
        getPrefs().edit().putInt("ftb_language", ftbLanguage).apply();
    }

    public static int getFtbLanguage() {
        return getPrefs().getInt("ftb_language", 0);
    }

    /**
     * Same pattern as setFtbLanguage, but the value is copied into MatchListState.pageIndex.
     */
    public static void setBsktbLanguage(int bsktbLanguage) {
        MatchListState.pageIndex = bsktbLanguage;
        getPrefs().edit().putInt("bsktb_language", bsktbLanguage).apply();
    }

    public static int getBsktbLanguage() {
        return getPrefs().getInt("bsktb_language", 0);
    }

    public static void setLocaleTimeZone(String timeZone) {
        getPrefs().edit().putString("locale_time_zone", timeZone).apply();
    }

    /**
     * Returns "" when no time zone has been stored; the string is not checked here.
     */
    public static String getLocaleTimeZone() {
        return getPrefs().getString("locale_time_zone", "");
    }

    public static void setAppPrivacyPolicyAgree(boolean agree) {
        getPrefs().edit().putBoolean("app_privacy_policy_agree_flag", agree).apply();
    }

    /**
     * Defaults to false, so the privacy agreement counts as not accepted until true is stored.
     */
    public static boolean isAppPrivacyPolicyAgree() {
        return getPrefs().getBoolean("app_privacy_policy_agree_flag", false);
    }

    /**
     * The counter starts at 0. Callers read it, change it and write it back, and each step is a
     * separate call.
     */
    public static int getHintAuthorRecommendPopupCount() {
        return getPrefs().getInt("hint_author_recommend_popup_count", 0);
    }

    public static void setHintAuthorRecommendPopupCount(int count) {
        getPrefs().edit().putInt("hint_author_recommend_popup_count", count).apply();
    }

    /**
     * Global counters. This class only reads these keys and removes them in clearMessageCounts.
     * Each one returns 0 when absent.
     */
    public static int getMyMsgNum() {
        return getPrefs().getInt("my_msg_num", 0);
    }

    public static int getSystemMsgNum() {
        return getPrefs().getInt("system_msg_num", 0);
    }

    public static int getPraiseMeNum() {
        return getPrefs().getInt("praise_me_num", 0);
    }

    public static int getReplayMeNum() {
        return getPrefs().getInt("replay_me_num", 0);
    }

    public static int getMyCustomerServiceMessageCount() {
        return getPrefs().getInt("my_customer_service_message_count", 0);
    }

    public static int getLiveRoomNum() {
        return getPrefs().getInt("live_room_num", 0);
    }

    /**
     * Per-user key made by appending userId, so each signed-in user keeps a separate count.
     */
    public static void setHintPraiseMeCount(String userId, int count) {
        getPrefs().edit().putInt("hint_praise_me_count_" + userId, count).apply();
    }

    /**
     * Falls back to the global getPraiseMeNum value when this user has no entry. Example: with no
     * "hint_praise_me_count_42" stored and praise_me_num 3, user "42" gets 3. Use hasPraiseMeCount
     * to tell an unset entry from a stored value that happens to equal the global one.
     */
    public static int getHintPraiseMeCount(String userId) {
        return getPrefs().getInt("hint_praise_me_count_" + userId, getPraiseMeNum());
    }

    public static boolean hasPraiseMeCount(String userId) {
        return getPrefs().contains("hint_praise_me_count_" + userId);
    }

    public static void setHintReplyMeCount(String userId, int count) {
        getPrefs().edit().putInt("hint_reply_me_count_" + userId, count).apply();
    }

    /**
     * Same fallback rule, using the global getReplayMeNum counter.
     */
    public static int getHintReplyMeCount(String userId) {
        return getPrefs().getInt("hint_reply_me_count_" + userId, getReplayMeNum());
    }

    public static boolean hasReplyMeCount(String userId) {
        return getPrefs().contains("hint_reply_me_count_" + userId);
    }

    public static void setHintSystemMessageCount(String userId, int count) {
        getPrefs().edit().putInt("hint_system_message_count_" + userId, count).apply();
    }

    /**
     * Falls back to getSystemMsgNum when the user has no stored value.
     */
    public static int getHintSystemMessageCount(String userId) {
        return getPrefs().getInt("hint_system_message_count_" + userId, getSystemMsgNum());
    }

    public static boolean hasSystemMessageCount(String userId) {
        return getPrefs().contains("hint_system_message_count_" + userId);
    }

    public static void setHintMyNotificationCount(String userId, int count) {
        getPrefs().edit().putInt("hint_my_notification_count_" + userId, count).apply();
    }

    /**
     * Falls back to getMyMsgNum when the user has no stored value.
     */
    public static int getHintMyNotificationCount(String userId) {
        return getPrefs().getInt("hint_my_notification_count_" + userId, getMyMsgNum());
    }

    public static boolean hasHintMyNotificationCountKey(String userId) {
        return getPrefs().contains("hint_my_notification_count_" + userId);
    }

    /**
     * True if any of the four per-user keys exists, even with a stored value of 0. The customer
     * service and live room counts are not part of this check.
     */
    public static boolean hasAnyNotificationHint(String userId) {
        return hasHintMyNotificationCountKey(userId) || hasSystemMessageCount(userId) ||
                hasPraiseMeCount(userId) || hasReplyMeCount(userId);
    }

    public static void setHintCustomerServiceCount(String userId, int count) {
        getPrefs().edit().putInt("hint_customer_service_count_" + userId, count).apply();
    }

    /**
     * Falls back to getMyCustomerServiceMessageCount when the user has no entry.
     */
    public static int getHintCustomerServiceCount(String userId) {
        return getPrefs().getInt("hint_customer_service_count_" + userId, getMyCustomerServiceMessageCount());
    }

    public static void setHintLiveRoomCount(String userId, int count) {
        getPrefs().edit().putInt("hint_live_room_count_" + userId, count).apply();
    }

    /**
     * Falls back to getLiveRoomNum when the user has no entry.
     */
    public static int getHintLiveRoomCount(String userId) {
        return getPrefs().getInt("hint_live_room_count_" + userId, getLiveRoomNum());
    }

    public static void setShowLiveRoomHintDialog(boolean hint) {
        getPrefs().edit().putBoolean("show_live_room_hint_dialog", hint).apply();
    }

    public static boolean isShowLiveRoomHintDialog() {
        return getPrefs().getBoolean("show_live_room_hint_dialog", false);
    }

    public static void setCommunityFirstHint(boolean communityFirstHint) {
        getPrefs().edit().putBoolean("community_first_hint", communityFirstHint).apply();
    }

    /**
     * The community first hint and first vote flags default to true until false is written.
     */
    public static boolean isCommunityFirstHint() {
        return getPrefs().getBoolean("community_first_hint", true);
    }

    public static void setCommunityFirstVote(boolean communityFirstVote) {
        getPrefs().edit().putBoolean("community_first_vote", communityFirstVote).apply();
    }

    public static boolean isCommunityFirstVote() {
        return getPrefs().getBoolean("community_first_vote", true);
    }

    /**
     * Stores DateUtil.currentServerMillis rather than the device clock, so any comparison with
     * getAppLaunchTime should use the same clock source.
     */
    public static void saveAppLaunchTime() {
        long time = DateUtil.currentServerMillis();
        getPrefs().edit().putLong("app_launch_time", time).apply();
    }

    public static long getAppLaunchTime() {
        return getPrefs().getLong("app_launch_time", 0);
    }

    /**
     * Per-match key. getMatchPushPrompt returns 0 for a match that has no stored prompt time.
     */
    public static void setMatchPushPrompt(String matchId, long promptTime) {
        getPrefs().edit().putLong("match_push_prompt_" + matchId, promptTime).apply();
    }

    public static long getMatchPushPrompt(String matchId) {
        return getPrefs().getLong("match_push_prompt_" + matchId, 0);
    }

    public static void setLoadImgIn3g(boolean load) {
        getPrefs().edit().putBoolean("load_img_in_3g", load).apply();
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public static boolean isLoadImgIn3g() {
        return getPrefs().getBoolean("load_img_in_3g", true);
    }

    /**
     * Stores a raw resource id. Every ring getter falls back to R.raw.football_goal_whistle when
     * nothing is stored.
     */
    public static void setBsktRing(int sound) {
        getPrefs().edit().putInt("bskt_ring", sound).apply();
    }

    public static int getBsktRing() {
        return getPrefs().getInt("bskt_ring", R.raw.football_goal_whistle);
    }

    /**
     * The display name is stored separately from the resource id, so write both together to keep
     * them matching. The name getter falls back to a fixed literal label.
     */
    public static void setBsktRingName(String name) {
        getPrefs().edit().putString("bskt_ring_name", name).apply();
    }

    public static String getBsktRingName() {
        return getPrefs().getString("bskt_ring_name", "默认版");
    }

    public static void setFootballGoalHomeRing(int sound) {
        getPrefs().edit().putInt("football_goal_home_ring", sound).apply();
    }

    public static int getFootballGoalHomeRing() {
        return getPrefs().getInt("football_goal_home_ring", R.raw.football_goal_whistle);
    }

    public static void setFootballGoalHomeRingName(String name) {
        getPrefs().edit().putString("football_goal_home_ring_name", name).apply();
    }

    public static String getFootballGoalHomeRingName() {
        return getPrefs().getString("football_goal_home_ring_name", "默认版");
    }

    public static void setFootballGoalAwayRing(int sound) {
        getPrefs().edit().putInt("football_goal_away_ring", sound).apply();
    }

    public static int getFootballGoalAwayRing() {
        return getPrefs().getInt("football_goal_away_ring", R.raw.football_goal_whistle);
    }

    public static void setFootballGoalAwayRingName(String name) {
        getPrefs().edit().putString("football_goal_away_ring_name", name).apply();
    }

    public static String getFootballGoalAwayRingName() {
        return getPrefs().getString("football_goal_away_ring_name", "默认版");
    }

    public static void setRedHomeRing(int sound) {
        getPrefs().edit().putInt("red_home_ring", sound).apply();
    }

    public static int getRedHomeRing() {
        return getPrefs().getInt("red_home_ring", R.raw.football_goal_whistle);
    }

    public static void setRedHomeRingName(String name) {
        getPrefs().edit().putString("red_home_ring_name", name).apply();
    }

    public static String getRedHomeRingName() {
        return getPrefs().getString("red_home_ring_name", "默认版");
    }

    public static void setRedAwayRing(int sound) {
        getPrefs().edit().putInt("red_away_ring", sound).apply();
    }

    public static int getRedAwayRing() {
        return getPrefs().getInt("red_away_ring", R.raw.football_goal_whistle);
    }

    public static void setRedAwayRingName(String name) {
        getPrefs().edit().putString("red_away_ring_name", name).apply();
    }

    public static String getRedAwayRingName() {
        return getPrefs().getString("red_away_ring_name", "默认版");
    }

    public static void setNewsLiveRoomRadioInEarMonitoring(boolean newsLiveRoomRadioInEarMonitoring) {
        getPrefs().edit().putBoolean("news_live_room_radio_in_ear_monitoring_flag", newsLiveRoomRadioInEarMonitoring).apply();
    }

    /**
     * In-ear monitoring and noise reduction both default to on.
     */
    public static boolean isNewsLiveRoomRadioInEarMonitoring() {
        return getPrefs().getBoolean("news_live_room_radio_in_ear_monitoring_flag", true);
    }

    public static void setNewsLiveRoomRadioNoiseReduction(boolean newsLiveRoomRadioNoiseReduction) {
        getPrefs().edit().putBoolean("news_live_room_radio_noise_reduction_flag", newsLiveRoomRadioNoiseReduction).apply();
    }

    public static boolean isNewsLiveRoomRadioNoiseReduction() {
        return getPrefs().getBoolean("news_live_room_radio_noise_reduction_flag", true);
    }

    /**
     * The radio and live room ids are plain strings that default to "".
     */
    public static String getRadioHiBaLiveRadioId() {
        return getPrefs().getString("radio_hi_ba_live_radio_id", "");
    }

    public static void setRadioHiBaLiveRadioId(String id) {
        getPrefs().edit().putString("radio_hi_ba_live_radio_id", id).apply();
    }

    public static String getRadioHiBaListenRadioId() {
        return getPrefs().getString("radio_hi_ba_listen_radio_id", "");
    }

    public static void setRadioHiBaListenRadioId(String id) {
        getPrefs().edit().putString("radio_hi_ba_listen_radio_id", id).apply();
    }

    public static String getRadioNewsLiveRoomId() {
        return getPrefs().getString("radio_news_live_room_id", "");
    }

    public static void setRadioNewsLiveRoomId(String id) {
        getPrefs().edit().putString("radio_news_live_room_id", id).apply();
    }

    public static void setUserAgreeDiscussionsRules(boolean userAgreeDiscussionsRules) {
        getPrefs().edit().putBoolean("user_agree_discussions_rules", userAgreeDiscussionsRules).apply();
    }

    public static boolean isUserAgreeDiscussionsRules() {
        return getPrefs().getBoolean("user_agree_discussions_rules", false);
    }

    /**
     * The draft title and content are stored as plain strings. Writing "" or calling clearAll
     * discards them.
     */
    public static void setCommunityDiscussionDraftTitle(String communityDiscussionDraftTitle) {
        getPrefs().edit().putString("community_discussion_draft_title", communityDiscussionDraftTitle).apply();
    }

    public static String getCommunityDiscussionDraftTitle() {
        return getPrefs().getString("community_discussion_draft_title", "");
    }

    public static void setCommunityDiscussionDraftContent(String communityDiscussionDraftContent) {
        getPrefs().edit().putString("community_discussion_draft_content", communityDiscussionDraftContent).apply();
    }

    public static String getCommunityDiscussionDraftContent() {
        return getPrefs().getString("community_discussion_draft_content", "");
    }

    /**
     * Per-discussion counts default to 0. The matching has methods check whether the key exists,
     * so a stored 0 can be told apart from no entry.
     */
    public static void setDiscussionsMessagePraiseCount(String discussionId, int discussionsMessagePraiseCount) {
        getPrefs().edit().putInt("discussions_message_praise_count_" + discussionId, discussionsMessagePraiseCount).apply();
    }

    public static int getDiscussionsMessagePraiseCount(String discussionId) {
        return getPrefs().getInt("discussions_message_praise_count_" + discussionId, 0);
    }

    public static boolean hasDiscussionsMessagePraiseCount(String discussionId) {
        return getPrefs().contains("discussions_message_praise_count_" + discussionId);
    }

    public static void setDiscussionsMessageMentionCount(String discussionId, int discussionsMessageMentionCount) {
        getPrefs().edit().putInt("discussions_message_mention_count_" + discussionId, discussionsMessageMentionCount).apply();
    }

    public static int getDiscussionsMessageMentionCount(String discussionId) {
        return getPrefs().getInt("discussions_message_mention_count_" + discussionId, 0);
    }

    public static boolean hasDiscussionsMessageMentionCount(String discussionId) {
        return getPrefs().contains("discussions_message_mention_count_" + discussionId);
    }

    public static void setDiscussionsMessageReplyCount(String discussionId, int discussionsMessageReplyCount) {
        getPrefs().edit().putInt("discussions_message_reply_count_" + discussionId, discussionsMessageReplyCount).apply();
    }

    public static int getDiscussionsMessageReplyCount(String discussionId) {
        return getPrefs().getInt("discussions_message_reply_count_" + discussionId, 0);
    }

    public static boolean hasDiscussionsMessageReplyCount(String discussionId) {
        return getPrefs().contains("discussions_message_reply_count_" + discussionId);
    }

    public static void setChatRoomRedPacketHint(boolean chatRoomRedPacketHint) {
        getPrefs().edit().putBoolean("chat_room_red_packet_hint", chatRoomRedPacketHint).apply();
    }

    /**
     * Defaults to false when nothing is stored.
     */
    public static boolean isChatRoomRedPacketHint() {
        return getPrefs().getBoolean("chat_room_red_packet_hint", false);
    }

    /**
     * An empty or null articleId is ignored on write and gives 0 on read, so a bare
     * "community_circle_id_" key is never created here.
     */
    public static void setCommunityCircleId(String articleId, int circleId) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        getPrefs().edit().putInt("community_circle_id_" + articleId, circleId).apply();
    }

    public static int getCommunityCircleId(String articleId) {
        if (TextUtils.isEmpty(articleId)) {
            return 0;
        }
        return getPrefs().getInt("community_circle_id_" + articleId, 0);
    }

    public static void setHintMatchRecommendSortPopup(boolean hint) {
        getPrefs().edit().putBoolean("hint_match_recommend_sort_popup", hint).apply();
    }

    /**
     * The recommend sort popup and master dispose popup flags both default to false.
     */
    public static boolean isHintMatchRecommendSortPopup() {
        return getPrefs().getBoolean("hint_match_recommend_sort_popup", false);
    }

    public static void setShowRemindMasterDisposePopup(boolean show) {
        getPrefs().edit().putBoolean("show_remind_master_dispose_popup", show).apply();
    }

    public static boolean isShowRemindMasterDisposePopup() {
        return getPrefs().getBoolean("show_remind_master_dispose_popup", false);
    }

    /**
     * An empty masterId is ignored on write. The getter does not check it, and it returns false
     * for any key that was never written.
     */
    public static void setNewsLiveRoomShowRadioStartLiveHint(String masterId, boolean show) {
        if (TextUtils.isEmpty(masterId)) {
            return;
        }
        getPrefs().edit().putBoolean("news_live_room_show_radio_start_live_hint_" + masterId, show).apply();
    }

    public static boolean isNewsLiveRoomShowRadioStartLiveHint(String masterId) {
        return getPrefs().getBoolean("news_live_room_show_radio_start_live_hint_" + masterId, false);
    }

    /**
     * Stores the url and count as one "url,count" string. An empty url or a negative count returns
     * early and leaves the previous value untouched. Example: ("u", 2) stores "u,2".
     */
    public static void setHomeAdsPopup(String url, int count) {
        if (TextUtils.isEmpty(url) || count < 0 ) {
            return;
        }
        getPrefs().edit().putString("home_ads_popup", url + "," + count).apply();
    }

    public static String getHomeAdsPopup() {
        return getPrefs().getString("home_ads_popup", "");
    }

    /**
     * Returns null when nothing is stored or the stored string has no comma. Otherwise it returns
     * the text before the first comma, so "u,2" gives "u".
     */
    public static String getHomeAdsPopupUrl() {
        String home_ads_popup = getHomeAdsPopup();
        if (TextUtils.isEmpty(home_ads_popup)) {
            return null;
        }
        String[] split = home_ads_popup.split(",");
        if (split.length < 2) {
            return null;
        }
        return split[0];
    }

    /**
     * Returns 0 when nothing is stored or there is no comma. Otherwise it parses the second
     * comma-separated piece with TextUtil.parseIntOrZero; for example, "u,2" gives 2.
     */
    public static int getHomeAdsPopupCount() {
        String home_ads_popup = getHomeAdsPopup();
        if (TextUtils.isEmpty(home_ads_popup)) {
            return 0;
        }
        String[] split = home_ads_popup.split(",");
        if (split.length < 2) {
            return 0;
        }
        return TextUtil.parseIntOrZero(split[1]);
    }

    /**
     * Per-user key. The setter does not check userId, so a null id builds a key ending in "null".
     */
    public static void setNewsLiveRoomShieldSettings(String userId, String settings) {
        getPrefs().edit().putString("news_live_room_shield_settings_" + userId, settings).apply();
    }

    /**
     * An empty or null userId returns null, while a known user with no entry gets "". Callers
     * therefore see two different values for "no settings".
     */
    public static String getNewsLiveRoomShieldSettings(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return getPrefs().getString("news_live_room_shield_settings_" + userId, "");
    }

    /**
     * An empty masterId is ignored on write. The getter returns false for any key never written.
     */
    public static void setNewsLiveRoomShowMasterCardHint(String masterId, boolean newsLiveRoomShowMasterCardHint) {
        if (TextUtils.isEmpty(masterId)) {
            return;
        }
        getPrefs().edit().putBoolean("news_live_room_show_master_card_hint_" + masterId, newsLiveRoomShowMasterCardHint).apply();
    }

    public static boolean isNewsLiveRoomShowMasterCardHint(String masterId) {
        return getPrefs().getBoolean("news_live_room_show_master_card_hint_" + masterId, false);
    }

    public static void setNewsLiveRoomShareHintTime(long newsLiveRoomShareHintTime) {
        getPrefs().edit().putLong("news_live_room_share_hint_time", newsLiveRoomShareHintTime).apply();
    }

    /**
     * Returns 0 until a time is stored.
     */
    public static long getNewsLiveRoomShareHintTime() {
        return getPrefs().getLong("news_live_room_share_hint_time", 0);
    }

    /**
     * The key joins userId and master with "_", so each pair of ids has its own flag, which
     * defaults to false.
     */
    public static void setShowLiveRoomInviteFriends(String userId, String master, boolean show) {
        getPrefs().edit().putBoolean("show_live_room_invite_friends_" + userId + "_" + master, show).apply();
    }

    public static boolean isShowLiveRoomInviteFriends(String userId, String master) {
        return getPrefs().getBoolean("show_live_room_invite_friends_" + userId + "_" + master, false);
    }

    /**
     * A null or empty list stores "", which getShieldUsers reads back as null. Otherwise the list
     * is encoded by ShieldUserCodec.encode, and a null or empty result leaves the previous stored
     * value in place.
     */
    public static void saveShieldUsers(List<SimpleUser> shieldUser) {
        if (shieldUser == null || shieldUser.size() == 0) {
            getPrefs().edit().putString("shield_user", "").apply();
            return;
        }
        String json = ShieldUserCodec.encode(shieldUser);
        if (null != json && !TextUtils.isEmpty(json)) {
            getPrefs().edit().putString("shield_user", json).apply();
        }
    }

    /**
     * Parses the stored text with Gson as a List<SimpleUser>. The anonymous TypeToken subclass
     * keeps the generic element type, which would be lost with a plain List.class. Returns null
     * when nothing is stored; Gson parse exceptions are not caught here.
     */
    public static List<SimpleUser> getShieldUsers() {
        String string = getPrefs().getString("shield_user", "");
        List<SimpleUser> simpleUsers = null;

        if (!TextUtils.isEmpty(string)) {
            Type type = new TypeToken<List<SimpleUser>>(){}.getType();
            simpleUsers = JsonParser.getGson().fromJson(string, type);
        }

        return simpleUsers;
    }

    /**
     * Falls back to the stored default company id, which is itself "" when unset. The fallback is
     * read on every call, even when the main key exists.
     */
    public static String getBasketballOddsCompanyId() {
        return getPrefs().getString("basketball_odds_company_id", getBasketballDefaultOddsCompanyId());
    }

    public static void setBasketballOddsCompanyId(String id) {
        getPrefs().edit().putString("basketball_odds_company_id", id).apply();
    }

    public static String getBasketballOddsCompanyName() {
        return getPrefs().getString("basketball_odds_company_name", "");
    }

    public static void setBasketballOddsCompanyName(String name) {
        getPrefs().edit().putString("basketball_odds_company_name", name).apply();
    }

    public static String getBasketballDefaultOddsCompanyId() {
        return getPrefs().getString("basketball_default_odds_company_id", "");
    }

    public static void setBasketballDefaultOddsCompanyId(String id) {
        getPrefs().edit().putString("basketball_default_odds_company_id", id).apply();
    }

    /**
     * Returns null when nothing is stored. Otherwise Gson rebuilds the list using the TypeToken,
     * which keeps the OddsCompanyItem element type.
     */
    public static List<OddsCompanyListEntity.OddsCompanyItem> getBasketballOddsCompanyItems() {
        String json = getPrefs().getString("basketball_odds_company_items", "");

        List<OddsCompanyListEntity.OddsCompanyItem> simpleUsers = null;

        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<OddsCompanyListEntity.OddsCompanyItem>>(){}.getType();
            simpleUsers = JsonParser.getGson().fromJson(json, type);
        }

        return simpleUsers;
    }

    /**
     * Gson turns a null list into the text "null", which the getter parses back to null, so null
     * survives a save and load. An empty list is stored as "[]" and comes back as an empty list.
     */
    public static void saveBasketballOddsCompanyItems(List<OddsCompanyListEntity.OddsCompanyItem> items) {
        String json = JsonParser.getGson().toJson(items);

        getPrefs().edit().putString("basketball_odds_company_items", json).apply();
    }

    /**
     * Same storage scheme as the basketball items, under a separate key.
     */
    public static List<OddsCompanyListEntity.OddsCompanyItem> getFootballOddsCompanyItems() {
        String json = getPrefs().getString("football_odds_company_items", "");

        List<OddsCompanyListEntity.OddsCompanyItem> simpleUsers = null;

        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<OddsCompanyListEntity.OddsCompanyItem>>(){}.getType();
            simpleUsers = JsonParser.getGson().fromJson(json, type);
        }

        return simpleUsers;
    }

    public static void saveFootballOddsCompanyItems(List<OddsCompanyListEntity.OddsCompanyItem> items) {
        String json = JsonParser.getGson().toJson(items);

        getPrefs().edit().putString("football_odds_company_items", json).apply();
    }

    /**
     * Returns "" when unset. This key is separate from the selected and default football company
     * ids below.
     */
    public static String getFootballBasicOddsCompanyId() {
        return getPrefs().getString("football_basic_odds_company_id", "");
    }

    public static void setFootballBasicOddsCompanyId(String id) {
        getPrefs().edit().putString("football_basic_odds_company_id", id).apply();
    }

    /**
     * Falls back to getFootballDefaultOddsCompanyId, which is "" when unset, so an unset pair
     * yields "".
     */
    public static String getFootballOddsCompanyId() {
        return getPrefs().getString("football_odds_company_id", getFootballDefaultOddsCompanyId());
    }

    public static void setFootballOddsCompanyId(String id) {
        getPrefs().edit().putString("football_odds_company_id", id).apply();
    }

    public static String getFootballOddsCompanyName() {
        return getPrefs().getString("football_odds_company_name", "");
    }

    public static void setFootballOddsCompanyName(String name) {
        getPrefs().edit().putString("football_odds_company_name", name).apply();
    }

    public static String getFootballDefaultOddsCompanyId() {
        return getPrefs().getString("football_default_odds_company_id", "");
    }

    public static void setFootballDefaultOddsCompanyId(String id) {
        getPrefs().edit().putString("football_default_odds_company_id", id).apply();
    }

    /**
     * Reads the stored string, decrypts it with CipherUtils.decrypt using the same key string that
     * saveMineUserHomeData uses, and parses the JSON into UserHomeData. An empty stored value or
     * an empty decryption result returns null.
     */
    public static UserHomeEntity.UserHomeData getMineUserHomeData() {
        String mineUserHomeDataString = getPrefs().getString("mine_user_home_data_string", "");
        if (TextUtils.isEmpty(mineUserHomeDataString)) {
            return null;
        }
        // Starts as "" so that if decrypt throws, this value stays empty and the check below
        // returns null instead of passing bad text to Gson.
        String desResult = "";
        try {
            desResult = CipherUtils.decrypt(mineUserHomeDataString, "CIPHER_KEY_PLACEHOLDER");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.isEmpty(desResult)) {
            return null;
        }
        // Exceptions from Gson parsing are not caught here and reach the caller.
        return JsonParser.getGson().fromJson(desResult, UserHomeEntity.UserHomeData.class);
    }

    /**
     * Serialises the data with Gson, encrypts it with CipherUtils.encrypt and stores the result. A
     * null input, an empty JSON string or a failed encryption returns without writing, so an
     * earlier saved copy stays readable.
     */
    public static void saveMineUserHomeData(UserHomeEntity.UserHomeData userHomeData) {
        if (null == userHomeData) {
            return;
        }

        String userHomeDataEncodeJson = JsonParser.getGson().toJson(userHomeData, UserHomeEntity.UserHomeData.class);
        if (TextUtils.isEmpty(userHomeDataEncodeJson)) {
            return;
        }

        String aesResult = "";
        try {
            // The key string must match the one in getMineUserHomeData, or stored data can no
            // longer be decrypted.
            aesResult = CipherUtils.encrypt(userHomeDataEncodeJson, "CIPHER_KEY_PLACEHOLDER");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(aesResult)) {
            return;
        }

        getPrefs().edit().putString("mine_user_home_data_string", aesResult).apply();
    }

    /**
     * Removes the key, so getMineUserHomeData returns null afterwards.
     */
    public static void clearMineUserHomeData() {
        getPrefs().edit().remove("mine_user_home_data_string").apply();
    }

    /**
     * An empty or null chatRoomId is ignored on write and gives false on read, so no key without a
     * suffix is created.
     */
    public static void setLiveRoomOpenRadio(String chatRoomId, boolean open) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        getPrefs().edit().putBoolean("live_room_open_radio_" + chatRoomId, open).apply();
    }

    public static boolean isLiveRoomOpenRadio(String chatRoomId) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return false;
        }
        return getPrefs().getBoolean("live_room_open_radio_" + chatRoomId, false);
    }

    // Not persisted; always 0.
    public static int getReservedValue() {
        return 0;
    }

    // Not persisted; the value is discarded.
    public static void setReservedValue(int value) {}
}
