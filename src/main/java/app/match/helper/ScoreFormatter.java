/*
 * Static helpers for basketball match screens. They copy detail data into a BasketballParams,
 * build the spannable home-versus-away title, format countdowns and time gaps, and sort integer
 * match-state codes into groups. They also parse analysis strings that hold records split by "!"
 * and fields split by "^" into entity objects. The only mutable state kept here is lastClickTime;
 * other methods read app-wide flags and preferences from MatchSettingsHelper, MatchListState and
 * AppPreferences. The state predicates and buildSpannableTitle all key off the MATCH_TYPE_* and
 * LIMIT_FIFTY constants at the bottom. Every parser reads fields through getOrEmpty, so short
 * records give empty strings rather than index errors.
 */
package app.match.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.score.basketball.model.custom.BasketballParams;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.DataList;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.LeagueFutureItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.NearHistoryInfo;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballAnalyzeEntity.VsHistoryRecordItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballDetailEntity.BasketballDetailData;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;
import com.privolix.mala.sports.score.match.model.entity.SuportTeam;

import app.analytics.ScoreEventTracker;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.TextUtil;
import app.config.MatchListState;
import app.score.list.MatchSettingsHelper;
import app.news.prefs.AppPreferences;
import app.basketball.list.AnalysisFragment;
import app.basketball.list.BasketballAnalyzeFragment;
import app.basketball.list.BasketballFragment;
import app.basketball.list.DetailFragment;
import app.basketball.list.FutureFragment;
import app.basketball.list.HistoryFragment;
import app.basketball.list.LineupTabFragment;

import java.util.ArrayList;
import java.util.List;

public class ScoreFormatter {
    /**
     * Compared against DateUtil.currentServerMillis, so it must hold server-clock milliseconds;
     * the initial -1 keeps isRecentlyClicked false unless the server time is below 1999.
     */
    public static long lastClickTime = -1L;

    public static class RangeHolder {
        public String label;
        public int count;
        public float weight;
        public int startIndex;
    }

    public static boolean isRecentlyClicked() {
        // True while fewer than 2000 ms have passed since lastClickTime; for example, a last click
        // at 10000 and a current time of 11500 gives true, and 12000 gives false.
        long currentTime = DateUtil.currentServerMillis();
        return currentTime - lastClickTime < 2000L;
    }

    /**
     * Reuses the passed object when it is non-null, so callers may get back the same instance they
     * supplied; params must not be null because it is read without a check.
     */
    public static BasketballParams fillParams(BasketballParams fillParams, BasketballDetailData params) {
        BasketballParams in = fillParams;
        if (fillParams == null) {
            in = new BasketballParams();
        }

        in.eventId = params.getEvent_id();
        in.eventStatus = params.getMatch_state();
        in.homeId = params.getHome_id();
        in.awayId = params.getAway_id();
        in.homeName = params.getHomeTeamName();
        in.awayName = params.getAwayTeamName();
        in.homeLogo = params.getHome_icon();
        in.awayLogo = params.getAway_icon();
        in.leagueId = params.getLeague_id();
        in.leagueName = params.getLeague_name_j();
        in.homeNameShort = params.getHome_name_s();
        in.awayNameShort = params.getAway_name_s();
        in.matchTime = params.getMatch_time();
        in.jcId = params.getCp_item();
        in.homeScore = params.getHome_score();
        in.awayScore = params.getAway_score();
        in.matchRules = params.getEvent_type();
        // supportTeamId is written only when a support team exists, so a reused BasketballParams
        // keeps its previous supportTeamId when the detail has none.
        SuportTeam suportTeam = params.getSupport_team();
        if (suportTeam != null) {
            in.supportTeamId = suportTeam.getSupport();
        }
        in.partTime = params.getPart_time();
        return in;
    }

    /**
     * Returns null for null params; otherwise forwards the state, names and scores to
     * buildSpannableTitle.
     */
    public static CharSequence buildTitle(BasketballParams params, int maxSize) {
        if (params == null) {
            return null;
        }

        return buildSpannableTitle(params.eventStatus, params.homeName, params.awayName,
                params.homeScore, params.awayScore, maxSize);
    }

    public static CharSequence buildSpannableTitle(int status, String homeName, String awayName,
                                                   int homeScore, int awayScore, int maxSize) {
        // Names longer than maxSize are cut to maxSize characters plus "...". For example, maxSize
        // 4 turns "Lakers" into "Lake...". maxSize must not be negative, or substring throws.
        if (!TextUtils.isEmpty(homeName) && homeName.length() > maxSize) {
            homeName = homeName.substring(0, maxSize) + "...";
        }

        if (!TextUtils.isEmpty(awayName) && awayName.length() > maxSize) {
            awayName = awayName.substring(0, maxSize) + "...";
        }

        String homeSign;
        String awaySign;
        // When the switch setting is on, the two names, the two scores and the two side flags all
        // trade places, so the away team is shown first.
        if (MatchSettingsHelper.isSwitchOn()) {
            homeSign = AndroidUtils.getString(R.string.match_flag_away);
            awaySign = AndroidUtils.getString(R.string.match_flag_home);
            int tmp = homeScore;
            homeScore = awayScore;
            awayScore = tmp;
            String tmpName = homeName;
            homeName = awayName;
            awayName = tmpName;
        } else {
            homeSign = AndroidUtils.getString(R.string.match_flag_home);
            awaySign = AndroidUtils.getString(R.string.match_flag_away);
        }

        StringBuilder builder = new StringBuilder();
        // Scores appear only for states that isKnownStatus accepts (-1, 1 to 7 and 50); any other
        // state shows just the flags and names.
        if (isKnownStatus(status)) {
            builder.append(homeSign).append(homeName).append(" ").append(homeScore).append("-")
                    .append(awayScore).append(" ").append(awayName).append(awaySign);
        } else {
            builder.append(homeSign).append(homeName).append("").append(awayName).append(awaySign);
        }

        String content = builder.toString();
        int length = content.length();
        SpannableString spannable = SpannableString.valueOf(content);
        // Both branches start with homeSign and end with awaySign, so shrinking the first
        // homeSign.length() characters and the last awaySign.length() characters to 80% scales
        // exactly the two flags.
        spannable.setSpan(new RelativeSizeSpan(0.8f), 0, homeSign.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.8f), length - awaySign.length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String formatTimeDiff(String time, long nowMillis, boolean formatHourMinute) {
        String result = "";
        // Without hour/minute formatting, or when no positive current time is given, the timestamp
        // is simply reformatted from "yyyy-MM-dd HH:mm:ss".
        if (!formatHourMinute || nowMillis <= 0L) {
            return DateUtil.reformatDate(time, "yyyy-MM-dd HH:mm:ss", "");
        }

        long current = DateUtil.parseMillisChinese(time, "yyyy-MM-dd HH:mm:ss");
        // Positive diff means the time is still ahead of nowMillis. Both signs are then formatted
        // the same way from the absolute number of seconds.
        long diff = current - nowMillis;
        if (diff >= 0L) {
            long totalSeconds = diff / 1000L;
            // Under an hour only whole minutes are used: 150 s gives 2 minutes. Otherwise hours
            // and leftover minutes are used: 3725 s gives 1 hour and 2 minutes, and the remaining
            // 5 seconds are dropped.
            if (totalSeconds < 3600L) {
                result = result + totalSeconds / 60L + "";
            } else {
                result = result + totalSeconds / 3600L + "" + totalSeconds % 3600L / 60L + "";
            }
        } else {
            long totalSeconds = Math.abs(diff) / 1000L;
            if (totalSeconds < 3600L) {
                result = result + totalSeconds / 60L + "";
            } else {
                result = result + totalSeconds / 3600L + "" + totalSeconds % 3600L / 60L + "";
            }
        }
        return result;
    }

    /**
     * Only records a basketball view event. It uses the activity's source page and position, so
     * nothing happens unless the activity is a BaseFragmentActivity and params is non-null.
     */
    public static void openDetail(Activity activity, String companyId, BasketballParams params,
                                  String pageName, String subPageName) {
        if (params == null) {
            return;
        }

        if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity fragmentActivity = (BaseFragmentActivity) activity;
            if (params != null) {
                ScoreEventTracker.trackBasketballView(activity, fragmentActivity.getSourcePage(),
                        fragmentActivity.getSourcePosition(), params.eventId, params.leagueId,
                        pageName, subPageName, companyId);
            }
        }
    }

    /**
     * Counts how many of the three basketball push switches (start, section, over) are on and
     * returns that count, from 0 to 3, as a string.
     */
    public static String getFollowCount() {
        int count = 0;
        if (AppPreferences.isPushBsktStart()) {
            count++;
        }
        if (AppPreferences.isPushBsktSection()) {
            count++;
        }
        if (AppPreferences.isPushBsktOver()) {
            count++;
        }
        return "" + count;
    }

    // 按列表类型关闭对应的三项筛选开关（竞彩、爆料、情报）
    public static void resetPushSettings(int type) {
        // Type 4, and any value other than 1, 2, 3 or 5, leaves every switch as it is.
        switch (type) {
            case 1:
                AppPreferences.setBsktbFilterByBet(false);
                AppPreferences.setBsktbFilterByDisclose(false);
                AppPreferences.setBasketballImmediateFilterByInformation(false);
                break;
            case 2:
                AppPreferences.setBsktbRFilterByBet(false);
                AppPreferences.setBsktbRFilterByDisclose(false);
                AppPreferences.setBasketballResultFilterByInformation(false);
                break;
            case 3:
                AppPreferences.setBsktbSFilterByBet(false);
                AppPreferences.setBsktbSFilterByDisclose(false);
                AppPreferences.setBasketballScheduleFilterByInformation(false);
                break;
            case 5:
                AppPreferences.setBsktbFHistoryFilterByBet(false);
                AppPreferences.setBsktbFHistoryFilterByDisclose(false);
                AppPreferences.setBasketballFollowHistoryFilterByInformation(false);
                break;
            default:
                break;
        }
    }

    public static String formatRemaining(MatchTimeData data) {
        if (data == null) {
            return "";
        }

        long remain;
        // A stopped clock (timeRunning 0) uses the stored remaining seconds as they are. A running
        // clock subtracts the server seconds elapsed since timeUpdate: 600 remaining, updated 75 s
        // ago, gives 525, shown as "8:45".
        if (data.getTimeRunning() == 0) {
            remain = data.getTimeRemaining();
        } else {
            remain = data.getTimeRemaining() -
                    (DateUtil.currentServerSeconds() - data.getTimeUpdate());
        }
        // A negative result, from a clock that has run past zero, gives an empty string, which
        // getTimeText treats as a cue to use its fallback text.
        if (remain < 0L) {
            return "";
        }

        return "" + remain / 60L + ":" + remain % 60L + "";
    }

    /**
     * Maps a tab type to its fragment class; 5, and any value not listed, gives null, so callers
     * must handle a missing class.
     */
    public static Class<?> classForType(int type) {
        switch (type) {
            case 1:
                return LineupTabFragment.class;
            case 2:
                return HistoryFragment.class;
            case 3:
                return DetailFragment.class;
            case 4:
                return BasketballAnalyzeFragment.class;
            case 6:
                return FutureFragment.class;
            case 7:
                return AnalysisFragment.class;
            default:
                return null;
        }
    }

    public static String getSupportTeamName(BasketballDetailData detailData) {
        if (detailData == null) {
            return "";
        }

        SuportTeam team = detailData.getSupport_team();
        if (team == null) {
            return "";
        }

        String teamName = "";
        int support = team.getSupport();
        String eventId = detailData.getEvent_id();
        // A support value of 0 picks a side from the parsed event id rather than from a team id.
        if (support == 0) {
            if (TextUtil.parseIntOrZero(eventId) / 2 == 0) {
                teamName = detailData.getHome_name_j();
            } else {
                teamName = detailData.getAway_name_j();
            }
        } else if (support == TextUtil.parseIntOrZero(detailData.getHome_id())) {
            teamName = detailData.getHome_name_j();
        } else {
            teamName = detailData.getAway_name_j();
        }

        return teamName;
    }

    public static String getStatusText(int eventStatus, int partTime, int eventType) {
        String result = "";
        // LIMIT_FIFTY (50) skips the switch entirely; every other state is resolved inside it.
        if (eventStatus != LIMIT_FIFTY) {
            switch (eventStatus) {
                case MATCH_TYPE_NEGATIVE_FIVE:
                    return "";
                case MATCH_TYPE_NEGATIVE_FOUR:
                    return "";
                case MATCH_TYPE_NEGATIVE_THREE:
                    return "";
                case MATCH_TYPE_NEGATIVE_TWO:
                    return "";
                case MATCH_TYPE_ERROR_ONE:
                    return "";
                // State 1 always breaks out, and state 2 breaks out only when eventType is 2; both
                // then reach the reset at the end of the block.
                case MATCH_TYPE_ONE:
                    break;
                case MATCH_TYPE_TWO:
                    if (eventType == 2) {
                        break;
                    }
                    return "";
                case MATCH_TYPE_THREE:
                    if (eventType == 2) {
                        return "";
                    }
                    return "";
                case MATCH_TYPE_FOUR:
                    if (eventType == 2) {
                        return "";
                    }
                    return "";
                case MATCH_TYPE_FIVE:
                case MATCH_TYPE_SIX:
                case MATCH_TYPE_SEVEN:
                    // For states 5 to 7 the text is built from partTime only when it is positive;
                    // 0 or a negative value keeps the initial result.
                    if (partTime > 0) {
                        result = "" + partTime;
                    }
                    return result;
                default:
                    return "";
            }
            result = "";
        } else {
            result = "";
        }
        return result;
    }

    public static String getLeftTimeText(BasketballEntity entity) {
        if (entity != null) {
            // Returns an empty string for a null entity; otherwise prefers the live countdown,
            // with the entity's left-match-time text as the fallback.
            return getTimeText(entity.getMatchTimeData(), entity.getLeftMatchTime());
        } else {
            return "";
        }
    }

    public static String getTimeText(MatchTimeData data, String text) {
        String remaining = "";
        // The countdown is computed only when data exists and MatchListState.pendingRefresh is
        // set. An empty countdown, such as for an expired clock, also falls back to the given
        // text, which may itself be null.
        if (data != null && MatchListState.pendingRefresh) {
            String result = formatRemaining(data);
            if (!TextUtils.isEmpty(result)) {
                remaining = result;
            } else {
                remaining = text;
            }
        } else {
            remaining = text;
        }
        return remaining;
    }

    /**
     * score1 is a match state, not a score. For example, state 3 with "45" and "40" gives "45:40",
     * while a state such as 0 or -2 gives an empty string.
     */
    public static String formatScoreLine(int score1, String score2, String score3) {
        switch (score1) {
            case MATCH_TYPE_ERROR_ONE:
            case MATCH_TYPE_ONE:
            case MATCH_TYPE_TWO:
            case MATCH_TYPE_THREE:
            case MATCH_TYPE_FOUR:
            case MATCH_TYPE_FIVE:
            case MATCH_TYPE_SIX:
            case MATCH_TYPE_SEVEN:
            case LIMIT_FIFTY:
                return score2 + ":" + score3;
            default:
                return "";
        }
    }

    // 安全获取 parts 元素，越界时返回空串
    public static String getOrEmpty(String[] parts, int index) {
        // parts itself must not be null; only the index is checked.
        if (index < 0 || index >= parts.length) return "";
        return parts[index];
    }

    public static List<VsHistoryRecordItem> parseVsHistoryWithOdds(String raw,
                                                                   List<NearHistoryInfo> nearHistoryList) {
        // Empty or null input gives null rather than an empty list, so callers must check for
        // null.
        if (TextUtils.isEmpty(raw)) return null;
        List<VsHistoryRecordItem> result = new ArrayList<>();
        boolean hasNearList = nearHistoryList != null && !nearHistoryList.isEmpty();

        // String.split drops trailing empty fields, so a record like "a^b^^" yields two entries;
        // getOrEmpty turns the missing indexes into empty strings. The "^" is escaped because it
        // is a regex anchor.
        String[] total = raw.split("!");
        for (String datum : total) {
            String[] data = datum.split("\\^");
            VsHistoryRecordItem item = parseVsHistoryItem(data);

            // Each record takes the over/under line and result from the first NearHistoryInfo
            // whose schedule id equals the record's match id; records with no match keep those
            // fields unset. This costs records times list size comparisons.
            if (hasNearList) {
                for (int j = 0; j < nearHistoryList.size(); j++) {
                    NearHistoryInfo nearHistoryInfo = nearHistoryList.get(j);
                    if (TextUtils.equals(nearHistoryInfo.getScheduleID(), item.getMatchId())) {
                        item.setBigSmallScore(nearHistoryInfo.getFirstOu());
                        item.setBigSmallResult(nearHistoryInfo.getResultOu());
                        break;
                    }
                }
            }

            result.add(item);
        }
        return result;
    }

    public static BasketballAnalyzeEntity.LeagueOddsChartData parseLeagueOddsChart(String raw) {
        // Expects up to four "!" sections in order: all, home, away and results. A missing or
        // empty section leaves the matching part of the chart unset instead of failing.
        if (TextUtils.isEmpty(raw)) return null;
        String[] odds = raw.split("!");
        BasketballAnalyzeEntity.LeagueOddsChartData chartData = new BasketballAnalyzeEntity.LeagueOddsChartData();
        String all = getOrEmpty(odds, 0);
        if (!TextUtils.isEmpty(all)) {
            String[] allParts = all.split("\\^");
            chartData.setAll(parseOddsItem(allParts));
        }
        String home = getOrEmpty(odds, 1);
        if (!TextUtils.isEmpty(home)) {
            String[] homeParts = home.split("\\^");
            chartData.setHome(parseOddsItem(homeParts));
        }
        String away = getOrEmpty(odds, 2);
        if (!TextUtils.isEmpty(away)) {
            String[] awayParts = away.split("\\^");
            chartData.setAway(parseOddsItem(awayParts));
        }
        String result = getOrEmpty(odds, 3);
        // The results section fills twelve slots from fields 0 to 11; absent fields become empty
        // strings.
        if (!TextUtils.isEmpty(result)) {
            String[] resultParts = result.split("\\^");
            BasketballAnalyzeEntity.LeagueOddsChartResultItem resultItem =
                    new BasketballAnalyzeEntity.LeagueOddsChartResultItem();
            resultItem.setResult0(getOrEmpty(resultParts, 0));
            resultItem.setResult1(getOrEmpty(resultParts, 1));
            resultItem.setResult2(getOrEmpty(resultParts, 2));
            resultItem.setResult3(getOrEmpty(resultParts, 3));
            resultItem.setResult4(getOrEmpty(resultParts, 4));
            resultItem.setResult5(getOrEmpty(resultParts, 5));
            resultItem.setResult6(getOrEmpty(resultParts, 6));
            resultItem.setResult7(getOrEmpty(resultParts, 7));
            resultItem.setResult8(getOrEmpty(resultParts, 8));
            resultItem.setResult9(getOrEmpty(resultParts, 9));
            resultItem.setResult10(getOrEmpty(resultParts, 10));
            resultItem.setResult11(getOrEmpty(resultParts, 11));
            chartData.setResult(resultItem);
        }
        return chartData;
    }

    /**
     * Fields 0–2 and 4–6 are counts converted through TextUtil.parseIntOrZero, while fields 3 and
     * 7 are rates kept as raw strings.
     */
    public static BasketballAnalyzeEntity.LeagueOddsChartItem parseOddsItem(String[] parts) {
        BasketballAnalyzeEntity.LeagueOddsChartItem item =
                new BasketballAnalyzeEntity.LeagueOddsChartItem();
        item.setWinOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 0)));         // 让赢球
        item.setGoOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 1)));          // 让走球
        item.setFailOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 2)));        // 让输球
        item.setWinOddsRadio(getOrEmpty(parts, 3));                                  // 让赢率
        item.setBigOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 4)));         // 大球
        item.setSizeGoOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 5)));      // 走球
        item.setSmallOddsCount(TextUtil.parseIntOrZero(getOrEmpty(parts, 6)));       // 小球
        item.setBigOddsRadio(getOrEmpty(parts, 7));                                  // 大球率
        return item;
    }

    /**
     * True for states -5, -2 and 0; note that 0 is also the only state isNotStartedStatus accepts.
     */
    public static boolean isEndedStatus(int status) {
        return status == MATCH_TYPE_NEGATIVE_FIVE
                || status == MATCH_TYPE_NEGATIVE_TWO
                || status == MATCH_TYPE_ZERO;
    }

    /**
     * Uses a different field order from parseVsHistoryItem: league comes before time, the two
     * scores are separate fields (4 and 5), and the match id sits at index 9.
     */
    public static List<VsHistoryRecordItem> parseVsHistoryList(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        List<VsHistoryRecordItem> result = new ArrayList<>();
        String[] total = raw.split("!");
        for (String datum : total) {
            String[] data = datum.split("\\^");
            VsHistoryRecordItem item = new VsHistoryRecordItem();
            item.setLeagueName(getOrEmpty(data, 0));        // 联赛名称
            item.setEventTime(getOrEmpty(data, 1));         // 赛事时间
            item.setHomeName(getOrEmpty(data, 2));          // 主队名称
            item.setAwayName(getOrEmpty(data, 3));          // 客队名称
            item.setHomeScore(TextUtil.parseIntOrZero(getOrEmpty(data, 4)));   // 主队分数
            item.setAwayScore(TextUtil.parseIntOrZero(getOrEmpty(data, 5)));   // 客队分数
            item.setScoreOdds(getOrEmpty(data, 6));         // 让分盘口
            item.setHomeId(getOrEmpty(data, 7));            // 主队ID
            item.setAwayId(getOrEmpty(data, 8));            // 客队ID
            item.setMatchId(getOrEmpty(data, 9));           // 赛事ID
            result.add(item);
        }
        return result;
    }

    /**
     * Each record has eight fields: time, league, home, away, interval days, home id, away id and
     * match id.
     */
    public static List<LeagueFutureItem> parseLeagueFutureList(String raw) {
        if (TextUtils.isEmpty(raw)) return null;
        List<LeagueFutureItem> result = new ArrayList<>();
        String[] total = raw.split("!");
        for (String datum : total) {
            String[] data = datum.split("\\^");
            LeagueFutureItem item = new LeagueFutureItem();
            item.setEventTime(getOrEmpty(data, 0));        // 赛事时间
            item.setLeagueName(getOrEmpty(data, 1));       // 联赛名称
            item.setHomeName(getOrEmpty(data, 2));         // 主队名称
            item.setAwayName(getOrEmpty(data, 3));         // 客队名称
            item.setIntervalDays(getOrEmpty(data, 4));     // 间隔天数
            item.setHomeId(getOrEmpty(data, 5));           // 主队ID
            item.setAwayId(getOrEmpty(data, 6));           // 客队ID
            item.setMatchId(getOrEmpty(data, 7));
            result.add(item);
        }
        return result;
    }

    /**
     * Same flow as parseVsHistoryWithOdds, but the over/under values come from DataList entries
     * matched on schedule id.
     */
    public static List<VsHistoryRecordItem> parseVsHistoryWithList(String raw, List<DataList> dataList) {
        if (TextUtils.isEmpty(raw)) return null;
        List<VsHistoryRecordItem> result = new ArrayList<>();
        boolean hasDataList = dataList != null && !dataList.isEmpty();

        String[] total = raw.split("!");
        for (String datum : total) {
            String[] data = datum.split("\\^");
            VsHistoryRecordItem item = parseVsHistoryItem(data);

            if (hasDataList) {
                for (int j = 0; j < dataList.size(); j++) {
                    DataList d = dataList.get(j);
                    if (TextUtils.equals(d.getScheduleID(), item.getMatchId())) {
                        item.setBigSmallScore(d.getFirstOu());
                        item.setBigSmallResult(d.getResultOu());
                        break;
                    }
                }
            }

            result.add(item);
        }
        return result;
    }

    public static VsHistoryRecordItem parseVsHistoryItem(String[] data) {
        VsHistoryRecordItem item = new VsHistoryRecordItem();
        item.setEventTime(getOrEmpty(data, 0));         // 赛事时间
        item.setLeagueName(getOrEmpty(data, 1));        // 联赛名称
        item.setHomeName(getOrEmpty(data, 2));          // 主队名称
        String score = getOrEmpty(data, 3);             // 全场比分
        // The full-time score is one "home-away" field, so "98-102" gives 98 and 102. A field with
        // no "-" leaves the away side reading an empty string.
        String[] scores = score.split("-");
        item.setHomeScore(TextUtil.parseIntOrZero(getOrEmpty(scores, 0)));
        item.setAwayScore(TextUtil.parseIntOrZero(getOrEmpty(scores, 1)));
        item.setAwayName(getOrEmpty(data, 4));          // 客队名称
        item.setScoreOdds(getOrEmpty(data, 5));         // 让分盘口
        item.setHomeId(getOrEmpty(data, 6));            // 主队ID
        item.setAwayId(getOrEmpty(data, 7));            // 客队ID
        item.setLeagueId(getOrEmpty(data, 8));          // 联赛ID

        // Indexes 9 and 11 are not read, and the match id comes from index 14 in this layout.
        item.setTotalScoreOdds(getOrEmpty(data, 10));   // 大小盘口

        item.setHomeHalfScore(TextUtil.parseIntOrZero(getOrEmpty(data, 12)));     // 主队上半场分数
        item.setAwayHalfScore(TextUtil.parseIntOrZero(getOrEmpty(data, 13)));     // 客队上半场分数
        item.setMatchId(getOrEmpty(data, 14));
        return item;
    }

    /**
     * Sends an implicit broadcast with BasketballFragment.FOLLOW_ACTION. Receivers must read the
     * "match_id" and "is_follow_match" extras under exactly these keys.
     */
    public static void sendFollowBroadcast(Context context, String eventId, int isFollowed) {
        Intent intent = new Intent();
        intent.setAction(BasketballFragment.FOLLOW_ACTION);
        intent.putExtra("match_id", eventId);
        intent.putExtra("is_follow_match", isFollowed);
        context.sendBroadcast(intent);
    }

    /**
     * 状态为 -1 或处于比赛节次、中场时返回 true
     * @param status
     * @return
     */
    public static boolean isKnownStatus(int status) {
        // The whole set of accepted states is -1, 1 to 7 and 50.
        return status == MATCH_TYPE_ERROR_ONE || isValidPeriod(status);
    }

    public static String getPeriodName(int status) {
        // Gives a separate label for each of states 1 to 4, one shared label for 5 to 7, and a
        // default for every other state.
        return status == MATCH_TYPE_ONE ? ""
                : status == MATCH_TYPE_TWO ? ""
                : status == MATCH_TYPE_THREE ? ""
                : status == MATCH_TYPE_FOUR ? ""
                : status != MATCH_TYPE_FIVE && status != MATCH_TYPE_SIX && status != MATCH_TYPE_SEVEN ? "" : "";
    }

    /**
     * Accepts the same states as isPeriodState plus 50.
     */
    public static boolean isValidPeriod(int state) {
        switch (state) {
            case MATCH_TYPE_ONE:            // 一节
            case MATCH_TYPE_TWO:
            case MATCH_TYPE_THREE:          // 三节
            case MATCH_TYPE_FOUR:           // 四节
            case MATCH_TYPE_FIVE:           // 加时1
            case MATCH_TYPE_SIX:            // 加时2
            case MATCH_TYPE_SEVEN:          // 加时3
            case LIMIT_FIFTY:               // 中场
                return true;
            default:
                return false;
        }
    }

    /**
     * Like isValidPeriod but without 50, so it matches only the numbered periods 1 to 7.
     */
    public static boolean isPeriodState(int state) {
        switch (state) {
            case MATCH_TYPE_ONE:            // 一节
            case MATCH_TYPE_TWO:
            case MATCH_TYPE_THREE:          // 三节
            case MATCH_TYPE_FOUR:           // 四节
            case MATCH_TYPE_FIVE:           // 加时1
            case MATCH_TYPE_SIX:            // 加时2
            case MATCH_TYPE_SEVEN:          // 加时3
                return true;
            default:
                return false;
        }
    }

    /**
     * Only state 50 returns true.
     */
    public static boolean isSpecialStatus(int state) {
        switch (state) {
            case LIMIT_FIFTY:               // 中场
                return true;
            default:
                return false;
        }
    }

    public static boolean isNotStartedStatus(int state) {
        return state == MATCH_TYPE_ZERO;
    }

    /**
     * Covers -5 to -2. State -1 is left to isCancelledStatus, so no state satisfies both
     * predicates.
     */
    public static boolean isAbnormalStatus(int state) {
        switch (state) {
            case MATCH_TYPE_NEGATIVE_FIVE:
            case MATCH_TYPE_NEGATIVE_FOUR:
            case MATCH_TYPE_NEGATIVE_THREE:
            case MATCH_TYPE_NEGATIVE_TWO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Only state -1 returns true.
     */
    public static boolean isCancelledStatus(int state) {
        switch (state) {
            case MATCH_TYPE_ERROR_ONE:
                return true;
            default:
                return false;
        }
    }

    public static final int EVENT_TYPE_TWO = 2;
    public static final int EVENT_TYPE_FOUR = 4;

    public static final int SECTION_ONE = 1;
    public static final int SECTION_TWO = 2;
    public static final int SECTION_THREE = 3;
    public static final int SECTION_FOUR = 4;

    public static final int PERIOD_ONE = 1;
    public static final int PERIOD_TWO = 2;
    public static final int PERIOD_THREE = 3;

    public static final String SEPARATOR_ID = "2";

    /**
     * An escaped regex for a literal "^", matching the pattern the parsers above pass to split
     * inline.
     */
    public static final String SPLIT_CARET = "\\^";

    public static final String SPLIT_BANG = "!";

    public static final String LABEL_ONE = "";
    public static final String LABEL_TWO = "";
    public static final String LABEL_THREE = "";
    public static final String LABEL_FOUR = "";
    public static final String LABEL_FIVE = "";

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public static final int MATCH_UNKNOWN = 9999;

    public static final int MATCH_TYPE_ERROR = -100;

    //比赛状态
    public static final int MATCH_TYPE_ZERO = 0;
    /**
     * Of these codes, isPeriodState treats 1 to 7 as play periods. The negative codes and 50 are
     * grouped by the predicates above, and 8 is not referenced by any method here.
     */
    public static final int MATCH_TYPE_ONE = 1;
    public static final int MATCH_TYPE_TWO = 2;
    public static final int MATCH_TYPE_THREE = 3;
    public static final int MATCH_TYPE_FOUR = 4;
    public static final int MATCH_TYPE_FIVE = 5;
    public static final int MATCH_TYPE_SIX = 6;
    public static final int MATCH_TYPE_SEVEN = 7;
    public static final int MATCH_TYPE_EIGHT = 8;
    public static final int LIMIT_FIFTY = 50;
    public static final int MATCH_TYPE_ERROR_ONE = -1;
    public static final int MATCH_TYPE_NEGATIVE_THREE = -3;
    public static final int MATCH_TYPE_NEGATIVE_FOUR = -4;
    public static final int MATCH_TYPE_NEGATIVE_TWO = -2;
    public static final int MATCH_TYPE_NEGATIVE_FIVE = -5;

    public static final String STATUS_TEXT_ONE = "";
    public static final String STATUS_TEXT_TWO = "";
    public static final String STATUS_TEXT_THREE = "";
    public static final String STATUS_TEXT_FOUR = "";
    public static final String STATUS_TEXT_FIVE = "";
    public static final String STATUS_TEXT_SIX = "";
    public static final String STATUS_TEXT_SEVEN = "";
    public static final String STATUS_TEXT_EIGHT = "";
}
