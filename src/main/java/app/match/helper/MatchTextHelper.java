/*
 * Static helpers for football match screens: they turn integer status codes into minute and score
 * text, turn float handicap lines into single or split strings such as "0.5/1", build overtime
 * notes, pick drawables for event types, and count or rank goal statistics. Minute text goes from
 * getMinuteText to getPlayedMinuteText, which uses the server clock data; when that yields
 * nothing, getMinuteText estimates from a half-start timestamp, which getHalfStartTime and
 * resolveHalfStartTime can supply. Handicap strings are parsed and passed to formatHandicapChinese
 * or formatHandicapValue, which split each magnitude into integer and fraction the same way.
 * Shared state lives outside the class: MatchListState.pendingRefresh gates the clock data, and
 * AppPreferences is read by the push counter and cleared by the filter reset. All methods are
 * static, so no call order is needed.
 */
package app.match.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.activity.BaseFragmentActivity;
import com.privolix.mala.sports.app.model.entity.BaseEntity;
import com.privolix.mala.sports.databank.model.custom.DataScheduleExplain;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailAnalyzeModelEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailInfoEntity;
import com.privolix.mala.sports.score.football.model.entity.MatchTimeData;

import app.analytics.ScoreEventTracker;
import app.config.MatchListState;
import app.football.detail.tab.FootballOddsFragment;
import app.football.detail.tab.FootballScoreFragment;
import app.football.detail.tab.MatchInfoTabFragment;
import app.football.detail.tab.MatchLiveTabFragment;
import app.football.detail.tab.MatchRecommendFragment;
import app.football.detail.tab.MatchDataTabFragment;
import app.football.detail.tab.TeamLineupTabFragment;
import app.news.prefs.AppPreferences;
import app.ui.binding.ViewBinder;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.ScreenUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球比赛相关的文本处理工具类：比赛状态、比分、盘口文本及事件图标等
 */
public class MatchTextHelper {

    public static long lastTimeMillis = -1L;

    // 比赛状态码
    public static final int STATUS_INVALID = -100;
    /**
     * Codes 0 to 5 are the pre-match and in-play phases in order; codes from -1 downward are
     * finished or abnormal states. The is* predicates near the end group them in overlapping sets.
     */
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_FIRST_HALF = 1;
    public static final int STATUS_HALF_TIME = 2;
    public static final int STATUS_SECOND_HALF = 3;
    public static final int STATUS_OVERTIME = 4;
    public static final int STATUS_PENALTY = 5;
    /**
     * Finished is the only negative code that getMinuteText, formatScoreText and hasHalfTimeScore
     * treat like a played match.
     */
    public static final int STATUS_FINISHED = -1;
    public static final int STATUS_CANCELLED = -10;
    public static final int STATUS_PENDING = -11;
    public static final int STATUS_SUSPENDED = -12;
    public static final int STATUS_INTERRUPTED = -13;
    public static final int STATUS_POSTPONED = -14;
    public static final int STATUS_ABANDONED = -99;
    public static final int STATUS_DELETED = -120;

    // 比赛事件类型
    public static final int EVENT_TYPE_4 = 4;
    /**
     * getEventIcon and getLivePointIcon also switch on the bare literals 1, 2, 3 and 15 to 18.
     * Types 4, 5, 6, 10 and 12 get no case of their own there, so they fall to the default icons.
     */
    public static final int EVENT_TYPE_5 = 5;
    public static final int EVENT_TYPE_6 = 6;
    public static final int EVENT_PENALTY_GOAL = 7;
    public static final int EVENT_OWN_GOAL = 8;
    public static final int EVENT_RED_YELLOW_CARD = 9;
    public static final int EVENT_TYPE_10 = 10;
    public static final int EVENT_SUBSTITUTION = 11;
    public static final int EVENT_TYPE_12 = 12;
    public static final int EVENT_PENALTY_MISSED = 13;
    public static final int EVENT_WHISTLE = 14;

    /**
     * Same value as the literal that createCommonParams stores under the "type" key.
     */
    public static final String PARAM_TYPE_VALUE = "2";

    // 列表类型
    public static final int LIST_TYPE_IMMEDIATE = 1;
    /**
     * resetSettingsByType switches on raw integers, including 5, rather than on these constants,
     * so compare its cases with these values before renumbering.
     */
    public static final int LIST_TYPE_SCHEDULE = 2;
    public static final int LIST_TYPE_RESULT = 3;
    public static final int LIST_TYPE_FOLLOW = 4;

    public static final String[] RANK_LABELS = {"", ""};
    public static final int[] RANK_ICONS = {};
    /**
     * Arrays.asList gives a fixed-size list backed by RANK_LABELS. buildEmojiText uses the index
     * of a hit in this list to pick an entry of RANK_ICONS by position, so the two arrays are read
     * in parallel.
     */
    public static final List<String> RANK_LABEL_LIST = Arrays.asList(MatchTextHelper.RANK_LABELS);

    public static final String HANDICAP_SEPARATOR = "/";
    public static final String DATE_SEPARATOR = "-";
    public static final String DISPLAY_TEXT_1 = "";
    public static final String ZERO_TEXT = "0";
    public static final String DISPLAY_TEXT_2 = "";
    public static final String DISPLAY_TEXT_3 = "";
    public static final String DISPLAY_TEXT_4 = "";
    public static final String DISPLAY_TEXT_5 = "";
    public static final String DISPLAY_TEXT_6 = "";
    public static final String DISPLAY_TEXT_7 = "";
    public static final String DISPLAY_TEXT_8 = "";
    public static final String DISPLAY_TEXT_9 = "";
    public static final String DISPLAY_TEXT_10 = "";
    public static final String DISPLAY_TEXT_11 = "";
    public static final String DISPLAY_TEXT_12 = "";
    public static final String DISPLAY_TEXT_13 = "";
    public static final String DISPLAY_TEXT_14 = "";
    public static final String DISPLAY_TEXT_15 = "";
    public static final String DISPLAY_TEXT_16 = "";
    public static final String DISPLAY_TEXT_17 = "";
    public static final String DISPLAY_TEXT_18 = "";
    public static final String DISPLAY_TEXT_19 = "";
    public static final String DISPLAY_TEXT_20 = "";
    public static final String DISPLAY_TEXT_21 = "";
    public static final String DISPLAY_TEXT_22 = "";
    public static final String DISPLAY_TEXT_23 = "";
    public static final String DISPLAY_TEXT_24 = "";
    public static final String DISPLAY_TEXT_25 = "";
    public static final String DISPLAY_TEXT_26 = "";
    public static final String DISPLAY_TEXT_27 = "";
    public static final String DISPLAY_TEXT_28 = "";
    public static final String DISPLAY_TEXT_29 = "";
    public static final String DISPLAY_TEXT_30 = "";
    public static final String DISPLAY_TEXT_31 = "";
    public static final String DISPLAY_TEXT_32 = "";
    public static final String DISPLAY_TEXT_33 = "";
    public static final String DISPLAY_TEXT_34 = "";
    public static final String DISPLAY_TEXT_35 = "";
    public static final String DISPLAY_TEXT_36 = "";
    public static final String DISPLAY_TEXT_37 = "";
    public static final String DISPLAY_TEXT_38 = "";
    public static final String DISPLAY_TEXT_39 = "";
    public static final String DISPLAY_TEXT_40 = "";
    public static final String DISPLAY_TEXT_41 = "";
    public static final String DISPLAY_TEXT_42 = "";
    /**
     * Equals the fallback literal that pickValue returns when its condition is false.
     */
    public static final int DEFAULT_PICK_VALUE = 1000;

    /**
     * 获取比赛进行时间文本
     *
     * 上半场和下半场优先使用 MatchTimeData 计算的分钟数，否则按开赛时间推算
     *
     * @param timeData 比赛时间数据
     * @param status 比赛状态码
     * @param startTime 开赛时间戳（毫秒）
     * @param op 未开赛时的显示方式
     * @return 比赛时间文本
     */
    public static String getMinuteText(MatchTimeData timeData, int status, long startTime, int op)
    {
        // Only the first-half and second-half codes compute a number; every other listed code
        // returns a fixed literal.
        int diff;
        String strTime;
        switch (status)
        {
            // The server-side clock is tried first. The estimate below treats startTime as the
            // start of the current half, the value resolveHalfStartTime produces, and adds 45 for
            // the first half already played.
            case STATUS_SECOND_HALF:
                strTime = getPlayedMinuteText(timeData, false);
                if (TextUtils.isEmpty(strTime))
                {
                    // Elapsed whole seconds since the half began, measured on the server clock
                    // rather than the device clock.
                    long time = (DateUtil.currentServerMillis() - startTime) / 1000L;
                    int minutes = (int)(time / 60L);
                    // A partial minute rounds up. For example, 61 s gives minutes 1 and a
                    // remainder of 1 s, so minutes becomes 2.
                    if (time - minutes * 60 > 0L) {
                        minutes++;
                    }
                    // A startTime later than now would give a negative count, so it is clamped to
                    // minute 0.
                    if (minutes < 0) {
                        minutes = 0;
                    }
                    // For example, 30 minutes into the half gives 75. More than 45 elapsed minutes
                    // (diff above 90) returns a literal instead of a number.
                    diff = minutes + 45;
                    if (diff > 90) {
                        strTime = "";
                    } else {
                        strTime = "" + diff;
                    }
                }
                return strTime;
            case STATUS_FIRST_HALF:
                // Same steps as the second half, but without the 45 offset, and any value above 45
                // is replaced by a literal.
                strTime = getPlayedMinuteText(timeData, true);
                if (TextUtils.isEmpty(strTime))
                {
                    long time = (DateUtil.currentServerMillis() - startTime) / 1000L;
                    int minutes = (int)(time / 60L);
                    if (time - minutes * 60 > 0L) {
                        minutes++;
                    }
                    if (minutes < 0) {
                        minutes = 0;
                    }
                    // For example, 46 elapsed minutes returns the literal, while 45 still shows
                    // "45".
                    if (minutes > 45) {
                        strTime = "";
                    } else {
                        strTime = "" + minutes;
                    }
                }
                return strTime;
            case STATUS_NOT_STARTED:
                if (op == 1) {
                    return "";
                }
                return "";
            case STATUS_FINISHED:
                return "";
            case STATUS_INTERRUPTED:
                return "";
            case STATUS_SUSPENDED:
                return "";
            case STATUS_HALF_TIME:
                return "";
            case STATUS_OVERTIME:
                return "";
            case STATUS_PENALTY:
                return "";
            case STATUS_PENDING:
                return "";
            case STATUS_CANCELLED:
                return "";
            case STATUS_POSTPONED:
                return "";
        }
        // Codes with no case here, such as invalid, abandoned and deleted, end up at this literal.
        return "";
    }

    /**
     * 格式化比分文本，需要显示比分的状态返回 "主:客"
     *
     * @param status 比赛状态码
     * @param homeScore 主队比分
     * @param awayScore 客队比分
     * @return 比分文本
     */
    public static String formatScoreText(int status, String homeScore, String awayScore) {
        // The statuses that yield "home:away" are the same set isScoreShown accepts. The scores
        // are joined as given, so "2" and "1" give "2:1", and a null score prints as "null".
        switch (status) {
            case STATUS_POSTPONED:
            case STATUS_PENDING:
            case STATUS_CANCELLED:
                return "";
            case STATUS_INTERRUPTED:
            case STATUS_SUSPENDED:
            case STATUS_FINISHED:
            case STATUS_FIRST_HALF:
            case STATUS_HALF_TIME:
            case STATUS_SECOND_HALF:
            case STATUS_OVERTIME:
            case STATUS_PENALTY:
                return homeScore + ":" + awayScore;
            case STATUS_NOT_STARTED:
                return "";
            default:
                return "";
        }
    }

    /**
     * 将字符串形式的盘口值格式化为盘口名称文本
     *
     * @param handicap 盘口值
     * @return 盘口名称文本，为空或解析失败时返回 null
     */
    public static String formatHandicapString(String handicap)
    {
        // Null or empty input returns null, which callers can tell apart from any formatted text.
        if (TextUtils.isEmpty(handicap)) {
            return null;
        }
        try
        {
            // 0.0 is the fallback value for the parse. The catch turns any exception from parsing
            // or formatting into null after printing the stack trace.
            return formatHandicapChinese(TextUtil.parseFloatOrDefault(handicap, 0.0F));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化盘口值，正数以 "+" 开头，负数以 "-" 开头
     *
     * @param value 盘口值
     * @return 盘口文本，如 "+0.5/1"
     */
    public static String formatPositiveHandicap(float value)
    {
        // Zero has its own fixed text, because the sign logic below depends on value being above
        // or below zero.
        if (value == 0.0F) {
            return "+0";
        }
        // The magnitude is split so that the fraction picks one of three line kinds: above 0.5
        // lies between x.5 and x+1, between 0 and 0.5 lies between x and x.5, and exactly 0 or 0.5
        // is a single value.
        float absValue = Math.abs(value);
        float integerPart = (int) absValue;
        float fraction = absValue - integerPart;
        float lowerValue;
        float upperValue;
        // For example, 0.75 gives integer 0 and fraction 0.75, so lower is 0.5 and upper is 1, and
        // the result is "+" + text(0.5) + "/" + text(1).
        if (fraction > 0.5F)
        {
            lowerValue = integerPart + 0.5F;
            upperValue = integerPart + 1.0F;
        }
        else if ((fraction > 0.0F) && (fraction < 0.5F))
        {
            // For example, -1.25 gives lower 1 and upper 1.5, and the negative branch below
            // returns "-" followed by both texts.
            upperValue = integerPart + 0.5F;
            lowerValue = integerPart;
        }
        else
        {
            // Whole and half lines such as 2.5 or -1 keep a single number; only the sign prefix
            // follows value.
            if (value > 0.0F) {
                return "+" + TextUtil.formatDoubleWithOptions((double) absValue, 1, true);
            }
            return "-" + TextUtil.formatDoubleWithOptions((double) absValue, 1, true);
        }
        String lowerText = TextUtil.formatDoubleWithOptions((double) lowerValue, 1, true);
        String upperText = TextUtil.formatDoubleWithOptions((double) upperValue, 1, true);
        if (value > 0.0F)
        {
            if (upperValue > 0.0F) {
                return "+" + lowerText + "/" + upperText;
            }
            return "+" + lowerText;
        }
        if (upperValue > 0.0F) {
            return "-" + lowerText + "/" + upperText;
        }
        return "-" + lowerText;
    }

    /**
     * 格式化盘口值，符号与 {@link #formatPositiveHandicap(float)} 相反：正数以 "-" 开头，负数以 "+" 开头
     *
     * @param value 盘口值
     * @return 盘口文本
     */
    public static String formatReverseHandicap(float value)
    {
        // Mirrors formatPositiveHandicap with the prefixes swapped: 0.75 gives "-" + text(0.5) +
        // "/" + text(1), and -0.75 gives "+" and the same pair.
        if (value == 0.0F) {
            return "-0";
        }
        float absValue = Math.abs(value);
        float integerPart = (int) absValue;
        float fraction = absValue - integerPart;
        float lowerValue;
        float upperValue;
        if (fraction > 0.5F)
        {
            lowerValue = integerPart + 0.5F;
            upperValue = integerPart + 1.0F;
        }
        else if ((fraction > 0.0F) && (fraction < 0.5F))
        {
            upperValue = integerPart + 0.5F;
            lowerValue = integerPart;
        }
        else
        {
            if (value > 0.0F) {
                return "-" + TextUtil.formatDoubleWithOptions((double) absValue, 1, true);
            }
            return "+" + TextUtil.formatDoubleWithOptions((double) absValue, 1, true);
        }
        String lowerText = TextUtil.formatDoubleWithOptions((double) lowerValue, 1, true);
        String upperText = TextUtil.formatDoubleWithOptions((double) upperValue, 1, true);
        if (value > 0.0F)
        {
            if (upperValue > 0.0F) {
                return "-" + lowerText + "/" + upperText;
            }
            return "-" + lowerText;
        }
        if (upperValue > 0.0F) {
            return "+" + lowerText + "/" + upperText;
        }
        return "+" + lowerText;
    }

    /**
     * 按列表类型关闭对应的筛选设置
     *
     * @param category 列表类型
     */
    public static void resetSettingsByType(int category)
    {
        // Each recognised category clears the bet, disclose and information filters of its own
        // list. Values other than 1, 2, 3 and 5 change no preference.
        switch (category)
        {
            case 1:
                AppPreferences.setFilterByBet(false);
                AppPreferences.setFilterByDisclose(false);
                AppPreferences.setFootballImmediateFilterByInformation(false);
                break;
            case 3:
                AppPreferences.setScheduleFilterByBet(false);
                AppPreferences.setScheduleFilterByDisclose(false);
                AppPreferences.setFootballScheduleFilterByInformation(false);
                break;
            case 2:
                AppPreferences.setResultFilterByBet(false);
                AppPreferences.setResultFilterByDisclose(false);
                AppPreferences.setFootballResultFilterByInformation(false);
                break;
            case 5:
                AppPreferences.setFollowHistoryFilterByBet(false);
                AppPreferences.setFollowHistoryFilterByDisclose(false);
                AppPreferences.setFootballFollowHistoryFilterByInformation(false);
                break;
        }
    }

    /**
     * 格式化让球盘口值显示
     *
     * 零值返回 "0"；整数或半球直接返回原数值；
     * 其他值显示相邻的两个基数，用 "/" 分隔，负数前加 "-"
     *
     * @param value 让球盘口数值
     * @return 格式化的盘口显示文本
     */
    public static String formatHandicapValue(float value) {
        // Unlike the signed formatters, zero here is the plain text "0".
        if (value == 0f) {
            return "0";
        }
        float absValue = Math.abs(value);
        float integerPart = (int) absValue;
        float fractionPart = absValue - integerPart;

        float minValue;  // 较小的基数值
        float maxValue;  // 较大的基数值

        if (fractionPart > 0.5f) {
            minValue = integerPart + 0.5f;
            maxValue = integerPart + 1.0f;
        } else if (fractionPart > 0f && fractionPart < 0.5f) {
            maxValue = integerPart + 0.5f;
            minValue = integerPart;
        } else {
            // Whole and half lines are formatted from the signed value itself, so -1.5 keeps
            // whatever minus sign the formatter produces.
            return TextUtil.formatDoubleWithOptions(
                (double) value,
                1,
                true
            );
        }

        String minText = TextUtil.formatDoubleWithOptions(
            (double) minValue,
            1,
            true
        );
        String maxText = TextUtil.formatDoubleWithOptions(
            (double) maxValue,
            1,
            true
        );

        // Split lines build the sign by hand. For example, -0.25 gives min 0 and max 0.5, so the
        // result is "-" + text(0) + "/" + text(0.5), while 0.25 gives the same pair without the
        // minus.
        if (value > 0f) {
            if (maxValue > 0f) {
                return minText + "/" + maxText;
            }
            return "" + minText;
        }
        if (maxValue > 0f) {
            return "-" + minText + "/" + maxText;
        }
        return "-" + minText;
    }

    /**
     * 将盘口值转换为盘口名称文本，由 {@link #handicapToTextA(float)} 和 {@link #handicapToTextB(float)} 组成
     *
     * @param handicap 让分盘口值
     * @return 盘口名称文本
     */
    public static String formatHandicapChinese(float handicap)
    {
        // Zero returns a fixed literal before any split is made.
        if (handicap == 0.0F) {
            return "";
        }
        float absHandicap = Math.abs(handicap);
        // lowerValue starts as the integer part and, in the first branch below, is raised by 0.5
        // in place.
        float lowerValue = (int) absHandicap;
        float decimal = absHandicap - lowerValue;
        float upperValue;
        // For 1.75, lower becomes 1.5 and upper 2. For 0.25, lower stays 0 and upper becomes 0.5.
        // A lower value of 0 can reach handicapToTextB, which is why that method has a 0 case and
        // handicapToTextA does not.
        if (decimal > 0.5F)
        {
            upperValue = lowerValue + 1.0F;
            lowerValue += 0.5F;
        }
        else if ((decimal > 0.0F) && (decimal < 0.5F))
        {
            upperValue = lowerValue + 0.5F;
        }
        else
        {
            // Whole and half lines look up the absolute value in handicapToTextA. A negative
            // handicap only adds a literal prefix.
            if (handicap < 0.0F) {
                return "" + handicapToTextA(absHandicap);
            }
            return handicapToTextA(absHandicap);
        }
        // Split lines name each side through handicapToTextB and join them with "/"; negatives add
        // the same literal prefix.
        if (handicap > 0.0F)
        {
            if (upperValue > 0.0F) {
                return handicapToTextB(lowerValue) + "/" + handicapToTextB(upperValue);
            }
            return handicapToTextA(lowerValue);
        }
        if (upperValue > 0.0F) {
            return "" + handicapToTextB(lowerValue) + "/" + handicapToTextB(upperValue);
        }
        return "" + handicapToTextA(lowerValue);
    }

    /**
     * 取出字符串末尾连续的数字并用方括号包围
     *
     * @param value 输入文本
     * @return 如 "[12]"，末尾没有数字时返回空字符串
     */
    public static String wrapDigitsInBrackets(String value) {
        // Null or empty input returns an empty string without scanning.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        List<String> numbers = new ArrayList<>();
        // Scans backward and stops at the first character outside ASCII '0' to '9'. Inserting at
        // index 0 keeps the digits in their original order.
        for (int i = value.length() - 1; i >= 0; i--) {
            char digit = value.charAt(i);
            if (digit < '0' || digit > '9') {
                break;
            }
            numbers.add(0, "" + digit);
        }
        StringBuilder builder = new StringBuilder();
        // For example, "Round12" gives "[12]" and "305" gives "[305]", but "12a" gives "" because
        // its last character is not a digit.
        if (numbers.size() > 0)
        {
            builder.append("[");
            for (String number : numbers) {
                builder.append(number);
            }
            builder.append("]");
        }
        return builder.toString();
    }

    /**
     * 将文本中 4 个字符长的标记替换为图标
     *
     * @param value 输入文本
     * @return 带图标的文本
     */
    public static CharSequence buildEmojiText(String value) {
        // Null or empty input becomes an empty SpannableString, so callers always receive a
        // non-null CharSequence.
        if (TextUtils.isEmpty(value)) {
            return SpannableString.valueOf("");
        }
        // Text without "[" is returned as a plain copy, which skips the per-character scan.
        if (!value.contains("[")) {
            return SpannableString.valueOf(value);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int length = value.length();
        // At each position, a 4-character window is looked up in RANK_LABEL_LIST. A hit appends a
        // space, an icon and another space, and skips the window; otherwise one character is
        // copied.
        for (int i = 0; i < length; i++) {
            int end = i + 4;
            if (end <= length) {
                String token = value.substring(i, end);
                int index = RANK_LABEL_LIST.indexOf(token);
                if (index != -1) {
                    builder.append(" ");
                    // builder.length() is read after the leading space is added, so the span
                    // starts exactly at the index digits that appendRankIcon is about to append.
                    appendRankIcon(builder, index, RANK_ICONS[index], builder.length());
                    builder.append(" ");
                    // Adding 3 here plus the loop's own increment skips the whole 4-character
                    // token. For example, a hit at position 2 resumes the scan at position 6.
                    i += 3;
                    continue;
                }
            }
            builder.append(value.substring(i, i + 1));
        }
        return builder;
    }

    /**
     * 根据字符串第二个字符返回其序号（1-7），无法识别时返回 -1
     *
     * @param value 输入文本
     * @return 序号
     */
    public static int getSecondCharIndex(String value) {
        // Input shorter than two characters returns -1 at once. Otherwise only the character at
        // index 1 is compared against seven literals in turn, and the first match decides the
        // result.
        if (!TextUtils.isEmpty(value) && value.length() >= 2) {
            String secondChar = value.substring(1, 2);
            if ("".equals(secondChar)) {
                return 1;
            }
            if ("".equals(secondChar)) {
                return 2;
            }
            if ("".equals(secondChar)) {
                return 3;
            }
            if ("".equals(secondChar)) {
                return 4;
            }
            if ("".equals(secondChar)) {
                return 5;
            }
            if ("".equals(secondChar)) {
                return 6;
            }
            if ("".equals(secondChar)) {
                return 7;
            }
        }
        return -1;
    }

    /**
     * 获取已经进行的比赛分钟数
     *
     * @param timeData 比赛时间数据
     * @param firstHalf 是否为上半场（超过 45 分钟时显示 "45+"）
     * @return 分钟数文本，无数据时返回空字符串
     */
    public static String getPlayedMinuteText(MatchTimeData timeData, boolean firstHalf)
    {
        // Clock data is used only when timeData exists and MatchListState.pendingRefresh is true.
        // Otherwise "" is returned, and getMinuteText then falls back to its own estimate.
        if ((timeData != null) && (MatchListState.pendingRefresh)) {
            long minutes;
            // A timeRunning of 0 means the clock is stopped, so only the stored played seconds
            // count. Otherwise the seconds since timeUpdate are added on the server clock. For
            // example, 1200 s played and an update 100 s ago give (100 + 1200) / 60 = 21.
            if (timeData.getTimeRunning() == 0) {
                minutes = timeData.getTimePlayed() / 60L;
            } else {
                minutes = (DateUtil.currentServerSeconds() - timeData.getTimeUpdate() + timeData.getTimePlayed()) / 60L;
            }
            // Integer division truncates, unlike the round-up in getMinuteText, so the first 59 s
            // give 0. That value returns "", which hands the work back to the caller's estimate.
            if (minutes > 0L)
            {
                // For example, 47 in the first half gives "45+", and 93 in any half gives "90+".
                // These match TimeLabels.LABEL_OVER_45 and LABEL_OVER_90.
                if (firstHalf && minutes > 45L) {
                    return "45+";
                }
                if (minutes > 90L) {
                    return "90+";
                }
                return "" + minutes;
            }
        }
        return "";
    }

    /**
     * 解析比赛时间和开赛时间字符串，经 resolveHalfStartTime 得到当前半场的实际开始时间
     *
     * @param status 比赛状态码
     * @param startTimeStr 比赛时间
     * @param endTimeStr 开赛时间
     * @return 当前半场的开始时间戳（毫秒）
     */
    public static long getHalfStartTime(int status, String startTimeStr, String endTimeStr)
    {
        // A missing string leaves the timestamp at 0, which resolveHalfStartTime treats as "no
        // value".
        long timestampStart = 0L;
        if (!TextUtils.isEmpty(startTimeStr))
        {
            // Text containing "-" is parsed as "yyyy-MM-dd HH:mm:ss"; any other text is parsed as
            // the compact 14-digit "yyyyMMddHHmmss" form.
            if (startTimeStr.contains("-")) {
                timestampStart = DateUtil.parseMillisChinese(startTimeStr, "yyyy-MM-dd HH:mm:ss");
            } else {
                timestampStart = DateUtil.parseMillisChinese(startTimeStr, "yyyyMMddHHmmss");
            }
        }
        long timestampEnd = 0L;
        if (!TextUtils.isEmpty(endTimeStr))
        {
            if (endTimeStr.contains("-")) {
                timestampEnd = DateUtil.parseMillisChinese(endTimeStr, "yyyy-MM-dd HH:mm:ss");
            } else {
                timestampEnd = DateUtil.parseMillisChinese(endTimeStr, "yyyyMMddHHmmss");
            }
        }
        return resolveHalfStartTime(status, timestampStart, timestampEnd);
    }

    /**
     * 构建公共请求参数
     *
     * @return 参数 Map
     */
    public static HashMap<String, String> createCommonParams()
    {
        // Starts from the shared public parameters and then sets "type" and "device". HashMap.put
        // replaces any value the base map already had under those keys.
        HashMap<String, String> paramsMap = BaseEntity.createPublicParams();
        paramsMap.put("type", "2");
        paramsMap.put("device", DeviceInfo.getDeviceId());
        return paramsMap;
    }

    /**
     * 将字符串形式的盘口值格式化为数字盘口文本
     *
     * @param handicap 盘口值
     * @return 盘口文本，为空或解析失败时返回 null
     */
    public static String formatHandicapFromString(String handicap) {
        // Same null contract as formatHandicapString, but the result is numeric text from
        // formatHandicapValue rather than a named line.
        if (TextUtils.isEmpty(handicap)) {
            return null;
        }

        try {
            float handicapValue = TextUtil.parseFloatOrDefault(handicap, 0f);
            return formatHandicapValue(handicapValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据详情页标签类型返回对应的 Fragment 类
     *
     * @param tabType 标签类型
     * @return Fragment 类，未知类型返回 null
     */
    public static Class<?> getDataClassForType(int tabType) {
        // Tab 5 and any value outside 1 to 7 return null, so callers must check for null before
        // creating a Fragment from the result.
        switch (tabType) {
            case 1:
                return MatchRecommendFragment.class;
            case 2:
                return MatchInfoTabFragment.class;
            case 3:
                return TeamLineupTabFragment.class;
            case 4:
                return MatchDataTabFragment.class;
            case 6:
                return MatchLiveTabFragment.class;
            case 7:
                return FootballOddsFragment.class;
            default:
                return null;
        }
    }

    /**
     * 格式化盘口值，不带正负号
     *
     * @param value 盘口值
     * @return 盘口文本，如 "0.5/1"
     */
    public static String formatHandicapUnsigned(float value) {
        // Uses the same three-way fraction split as formatHandicapValue, but split lines carry no
        // sign. For example, 0.75 and -0.75 both give text(0.5) + "/" + text(1).
        if (value == 0.0F) {
            return "0";
        }
        float absValue = Math.abs(value);
        float integerPart = (int) absValue;
        float fraction = absValue - integerPart;
        float lowerValue;
        float upperValue;
        if (fraction > 0.5F) {
            lowerValue = integerPart + 0.5F;
            upperValue = integerPart + 1.0F;
        } else if (fraction > 0.0F && fraction < 0.5F) {
            upperValue = integerPart + 0.5F;
            lowerValue = integerPart;
        } else {
            return TextUtil.formatDoubleWithOptions((double) value, 1, true);
        }
        String lowerText = TextUtil.formatDoubleWithOptions((double) lowerValue, 1, true);
        String upperText = TextUtil.formatDoubleWithOptions((double) upperValue, 1, true);
        if (upperValue > 0.0F) {
            return lowerText + "/" + upperText;
        }
        return "" + lowerText;
    }

    /**
     * Overload without a note, so the row is shown only when DataScheduleExplain.isValid accepts
     * explain.
     */
    public static void bindOvertimeView(View view, int matchState, DataScheduleExplain explain, String homeName, String awayName) {
        bindOvertimeViewWithNote(view, matchState, explain, homeName, awayName, null);
    }

    /**
     * 显示或隐藏加时赛说明
     */
    public static void bindOvertimeViewWithNote(View view,  int matchState, DataScheduleExplain explain, String homeName, String awayName, String note)
    {
        // A non-empty note alone makes the row visible. buildOvertimeText checks explain only for
        // null, not isValid, so a non-null but invalid explain can still add its flagged parts
        // next to the note.
        if ((DataScheduleExplain.isValid(explain)) || (!TextUtils.isEmpty(note)))
        {
            ViewBinder.setVisibility(view, R.id.linear_overtime, View.VISIBLE);
            String overtimeText = buildOvertimeText(explain, matchState, homeName, awayName, note);
            ViewBinder.setTextString(view, R.id.tv_overtime_explain, overtimeText);
        }
        else
        {
            ViewBinder.setVisibility(view, R.id.linear_overtime, View.GONE);
        }
    }

    /**
     * 组装加时赛说明文本，各部分以 "," 分隔
     *
     * @param dataScheduleExplain 加时赛数据
     * @param matchState 比赛状态码
     * @param homeName 主队名称
     * @param awayName 客队名称
     * @param note 附加说明
     * @return 说明文本
     */
    public static String buildOvertimeText(DataScheduleExplain dataScheduleExplain, int matchState, String homeName, String awayName, String note)
    {
        // hasContent makes sure a "," goes only between parts. The order is first leg, 90-minute
        // score, second leg, overtime, penalties, winner, neutral site and then the note; for
        // example, first leg plus penalties gives "A,B".
        StringBuilder builder = new StringBuilder();
        boolean hasContent = false;
        if (dataScheduleExplain != null)
        {
            // Penalty wording and the winner line depend on whether the match is in play, as
            // judged by isMatchStarted (first half through penalties).
            boolean playing = isMatchStarted(matchState);
            if (dataScheduleExplain.isHasFirstBout())
            {
                builder.append(AndroidUtils.formatString(R.string.match_first_bout_str, dataScheduleExplain.getFirstBoutHomeScore(), dataScheduleExplain.getFirstBoutAwayScore()));
                hasContent = true;
            }
            if (dataScheduleExplain.isHasAt90())
            {
                if (hasContent) {
                    builder.append(",");
                }
                builder.append(AndroidUtils.formatString(R.string.match_overtime_90_str, dataScheduleExplain.getHomeScore(), dataScheduleExplain.getAwayScore()));
                hasContent = true;
            }
            if (dataScheduleExplain.isHasTwoBout())
            {
                if (hasContent) {
                    builder.append(",");
                }
                builder.append(AndroidUtils.formatString(R.string.match_overtime_two_bout_str, dataScheduleExplain.getTwoBoutHomeScore(), dataScheduleExplain.getTwoBoutAwayScore()));
                hasContent = true;
            }
            if (dataScheduleExplain.isHasOvertime())
            {
                String str = null;
                // Only overtime status 1, 2 or 3 selects a format. Any other status leaves str
                // null, so no part and no comma are added.
                switch (dataScheduleExplain.getOvertimeStatus())
                {
                    case 1:
                        str = AndroidUtils.formatString(R.string.match_overtime_120_str, dataScheduleExplain.getOvertimeHomeScore(), dataScheduleExplain.getOvertimeAwayScore());
                        break;
                    case 2:
                        str = AndroidUtils.formatString(R.string.match_overtime_str, dataScheduleExplain.getOvertimeHomeScore(), dataScheduleExplain.getOvertimeAwayScore());
                        break;
                    case 3:
                        str = AndroidUtils.formatString(R.string.match_overtime_going_str, dataScheduleExplain.getOvertimeHomeScore(), dataScheduleExplain.getOvertimeAwayScore());
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(str))
                {
                    if (hasContent) {
                        builder.append(",");
                    }
                    builder.append(str);
                    hasContent = true;
                }
            }
            if (dataScheduleExplain.isHasPenalty())
            {
                if (hasContent) {
                    builder.append(",");
                }
                if (playing) {
                    builder.append(AndroidUtils.formatString(R.string.match_overtime_penalty_going_str, dataScheduleExplain.getPenaltyHomeScore(), dataScheduleExplain.getPenaltyAwayScore()));
                } else {
                    builder.append(AndroidUtils.formatString(R.string.match_overtime_penalty_str, dataScheduleExplain.getPenaltyHomeScore(), dataScheduleExplain.getPenaltyAwayScore()));
                }
                hasContent = true;
            }
            int matchResult = dataScheduleExplain.getMatchResult();
            // The winner is named only when play is not ongoing and matchResult is 1 or 2: 1 names
            // homeName and 2 names awayName.
            if ((!playing) && ((matchResult == 1) || (matchResult == 2)))
            {
                if (hasContent) {
                    builder.append(",");
                }
                builder.append(AndroidUtils.formatString(R.string.match_result_win_str, matchResult != 1 ? awayName : homeName));
                hasContent = true;
            }
            String neutralSitePlace = dataScheduleExplain.getNeutralSitePlace();
            // The neutral venue is added only when none of the five score flags is set, so it
            // never appears next to score details.
            if ((!TextUtils.isEmpty(neutralSitePlace)) && (!dataScheduleExplain.isHasAt90()) && (!dataScheduleExplain.isHasFirstBout()) && (!dataScheduleExplain.isHasTwoBout()) && (!dataScheduleExplain.isHasOvertime()) && (!dataScheduleExplain.isHasPenalty()))
            {
                if (hasContent) {
                    builder.append(",");
                }
                builder.append(AndroidUtils.formatString(R.string.match_neutral_site_str, neutralSitePlace));
                hasContent = true;
            }
        }
        // The note is appended even when dataScheduleExplain is null. In that case it becomes the
        // whole text, with no leading comma.
        if (!TextUtils.isEmpty(note))
        {
            if (hasContent) {
                builder.append(",");
            }
            builder.append(note);
        }
        return builder.toString();
    }

    /**
     * 发送关注比赛状态变化的广播
     */
    public static void sendFollowBroadcast(Context context, String matchId, int followStatus)
    {
        // Sends an implicit broadcast with FootballScoreFragment.FOLLOW_ACTION. Receivers must
        // read "match_id" as a String and "is_follow_match" as an int, using these same keys.
        Intent intent = new Intent();
        intent.setAction(FootballScoreFragment.FOLLOW_ACTION);
        intent.putExtra("match_id", matchId);
        intent.putExtra("is_follow_match", followStatus);
        context.sendBroadcast(intent);
    }

    /**
     * Joins baseText and the decimal form of suffixLength between literals. A null baseText prints
     * as "null".
     */
    public static String concatWithSuffix(String baseText, int suffixLength) {
        return baseText + "" + suffixLength + "";
    }

    /**
     * 在 SpannableStringBuilder 末尾追加按屏幕密度缩放的图标
     *
     * @param builder 字符串构建器
     * @param index 图标序号，作为被图标替换的文本
     * @param key 图片资源 id
     * @param start 图标起始位置
     */
    public static void appendRankIcon(SpannableStringBuilder builder, int index, int key, int start)
    {
        // The resource is decoded again on every call; nothing is cached between icons.
        Bitmap bitmap = BitmapFactory.decodeResource(AndroidUtils.getResources(), key);
        BitmapDrawable drawable = new BitmapDrawable(AndroidUtils.getResources(), bitmap);
        double density = ScreenUtils.getDisplayMetrics().density;
        int drawableWidth;
        int drawableHeight;
        // Scale tiers by display density: up to 2.5 uses half size, below 3 uses 0.8, below 4 uses
        // natural size, below 5 uses 1.5, and 5 or more uses double. For example, a 60-pixel-wide
        // icon at density 2.0 is drawn 30 pixels wide.
        if (density <= 2.5D)
        {
            drawableWidth = (int)(drawable.getIntrinsicWidth() * 0.5F);
            drawableHeight = (int)(drawable.getIntrinsicHeight() * 0.5F);
        }
        else if ((density > 2.5D) && (density < 3.0D))
        {
            drawableWidth = (int)(drawable.getIntrinsicWidth() * 0.8F);
            drawableHeight = (int)(drawable.getIntrinsicHeight() * 0.8F);
        }
        else if ((density >= 3.0D) && (density < 4.0D))
        {
            drawableWidth = drawable.getIntrinsicWidth();
            drawableHeight = drawable.getIntrinsicHeight();
        }
        else if ((density >= 4.0D) && (density < 5.0D))
        {
            drawableWidth = (int)(drawable.getIntrinsicWidth() * 1.5F);
            drawableHeight = (int)(drawable.getIntrinsicHeight() * 1.5F);
        }
        else
        {
            drawableWidth = (int)(drawable.getIntrinsicWidth() * 2.0F);
            drawableHeight = (int)(drawable.getIntrinsicHeight() * 2.0F);
        }
        // The bounds set the drawn size. Without them the ImageSpan would have no size to lay out.
        drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        // 0: ALIGN_BOTTOM
        ImageSpan span = new ImageSpan(drawable, 0);
        // The replaced text is the decimal index, so the span covers all of its digits. For
        // example, index 12 spans two characters from start. start must equal the builder length
        // before this append.
        String indexString = String.valueOf(index);
        builder.append(indexString);
        // 33: Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        builder.setSpan(span, start, indexString.length() + start, 33);
    }

    /**
     * 格式化比赛时间：即时列表显示与基准时间的时间差，否则显示格式化日期（空格换为换行）
     *
     * @param time 比赛时间
     * @param baseTime 基准时间戳（毫秒）
     * @param isImmediate 是否显示时间差
     * @return 时间文本
     */
    public static String formatCountdown(String time, long baseTime, boolean isImmediate)
    {
        String res;
        // Relative text is used only for immediate lists with a positive baseTime. Otherwise the
        // date is reformatted and every space becomes a line break, which splits date and time
        // onto two lines.
        if ((isImmediate) && (baseTime > 0L))
        {
            long targetTime = DateUtil.parseMillisChinese(time, "");
            long timeLeft = targetTime - baseTime;
            long seconds;
            // Past and future targets use the same arithmetic on the absolute gap, so only the
            // surrounding literals could tell them apart.
            if (timeLeft < 0L)
            {
                seconds = Math.abs(timeLeft) / 1000L;
                // For example, a gap of 1500 s gives 25 minutes. A gap of 5400 s gives 1 hour and
                // 5400 % 3600 / 60 = 30 minutes; leftover seconds are dropped.
                if (seconds < 3600L) {
                    res = "" + seconds / 60L + "";
                } else {
                    res = "" + seconds / 3600L + "" + seconds % 3600L / 60L + "";
                }
            }
            else
            {
                seconds = timeLeft / 1000L;
                if (seconds < 3600L) {
                    res = "" + seconds / 60L + "";
                } else {
                    res = "" + seconds / 3600L + "" + seconds % 3600L / 60L + "";
                }
            }
        }
        else
        {
            res = DateUtil.reformatDate(time, "", "");
            // The check guards against an empty or null result from reformatDate before replace is
            // called.
            if (!TextUtils.isEmpty(res)) {
                res = res.replace(" ", "\n");
            }
        }
        return res;
    }

    /**
     * 用比赛详情填充详情页显示数据，传入为 null 时新建
     */
    public static FootballDetailActivity.MatchDisplayData fillDetailInfo(FootballDetailActivity.MatchDisplayData matchDisplayData, MatchDetailInfoEntity.MatchDetailInfo detailInfo)
    {
        // With a non-null argument, the same instance is changed and returned. detailInfo is read
        // without a null check, so it must not be null.
        if (matchDisplayData == null) {
            matchDisplayData = new FootballDetailActivity.MatchDisplayData();
        }
        String matchTime = detailInfo.getMatch_time();
        matchDisplayData.setMatchState(detailInfo.getMatch_state());
        matchDisplayData.setMatchType(detailInfo.getHome_id());
        matchDisplayData.setFollowStatus(detailInfo.getAway_id());

        matchDisplayData.setMatchTime(detailInfo.getHome_icon());
        matchDisplayData.setTeamName(detailInfo.getAway_icon());

        matchDisplayData.setHomeScore(detailInfo.getHome_whole_goals());
        matchDisplayData.setAwayScore(detailInfo.getAway_whole_goals());

        matchDisplayData.setSupportDesc(detailInfo.getHomeName());
        matchDisplayData.setSubTitle(detailInfo.getAwayName());
        matchDisplayData.setAwayTeam(matchTime);
        // Only the dashed "yyyy-MM-dd HH:mm:ss" form is parsed here, while getHalfStartTime
        // accepts either form.
        long timestamp = DateUtil.parseMillisChinese(matchTime, "yyyy-MM-dd HH:mm:ss");

        matchDisplayData.setTimestamp(timestamp);
        matchDisplayData.setLeagueName(detailInfo.getLeagueName());
        matchDisplayData.setHomeTeam(detailInfo.getSub_league_id());
        matchDisplayData.setMatchLabel(detailInfo.getHome_sclass_id());
        matchDisplayData.setRoundName(detailInfo.getAway_sclass_id());
        matchDisplayData.setPeriod(detailInfo.getHome_sclass_bank());
        matchDisplayData.setLiveStatus(detailInfo.getAway_sclass_bank());
        matchDisplayData.setSourceName(detailInfo.getJc_issue());
        return matchDisplayData;
    }

    public static void trackFootballPageView(Activity activity, String duration, FootballDetailActivity.MatchDisplayData matchData, String pageName, String subPageName)
    {
        // Tracking runs only for BaseFragmentActivity hosts with non-null matchData, because the
        // source page and position come from that activity type.
        if ((matchData != null) && (activity instanceof BaseFragmentActivity) && (matchData != null))
        {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity)activity;
            ScoreEventTracker.trackFootballView(activity, baseActivity.getSourcePage(), baseActivity.getSourcePosition(), matchData.getMatchId(), matchData.getHomeTeam(), pageName, subPageName, duration);
        }
    }

    /**
     * 统计已开启的足球推送项数量
     *
     * @return 数量文本
     */
    public static String getSelectedCount()
    {
        // Counts the enabled football push toggles among nine preferences and returns the count as
        // text, from "0" to "9". For example, start and goal enabled gives "2".
        int c;
        if (AppPreferences.isPushFootballStart()) {
            c = 1;
        } else {
            c = 0;
        }
        if (AppPreferences.isPushFootballHalf()) {
            c++;
        }
        if (AppPreferences.isPushFootballOver()) {
            c++;
        }
        if (AppPreferences.isPushFootball15Minutes()) {
            c++;
        }
        if (AppPreferences.isPushFootballLineup()) {
            c++;
        }
        if (AppPreferences.isPushFootballGoal()) {
            c++;
        }
        if (AppPreferences.isPushFootballYellow()) {
            c++;
        }
        if (AppPreferences.isPushFootballRed()) {
            c++;
        }
        if (AppPreferences.isPushFootballCorner()) {
            c++;
        }
        return "" + c;
    }

    /**
     * 计算所有项的进球总数
     */
    public static int sumGoals(Map<String, MatchDetailAnalyzeModelEntity.GoalItem> goalMap)
    {
        // A map that isMapEmpty rejects gives 0. Null items are skipped, so a map holding only
        // nulls also sums to 0.
        if (AndroidUtils.isMapEmpty(goalMap)) {
            return 0;
        }
        int sum = 0;
        for (String key : goalMap.keySet()) {
            MatchDetailAnalyzeModelEntity.GoalItem item = goalMap.get(key);
            if (item != null) {
                sum += item.getGoal();
            }
        }
        return sum;
    }

    /**
     * 找出与第一项数值相同的连续项并标记为最大值
     *
     * @param goalMap 数据项
     * @param byGoal true 按进球数比较，false 按次数比较
     * @return 排序后的键列表，map 为空时返回 null
     */
    public static List<String> findTopScorers(Map<String, MatchDetailAnalyzeModelEntity.GoalItem> goalMap, boolean byGoal)
    {
        // A null or empty map returns null, whereas a map whose first item has a count of 0
        // returns an empty list.
        if ((goalMap == null) || (goalMap.size() == 0)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        int index = 0;
        int maxCount = 0;
        // Only the leading run of items equal to the first non-null item's count is taken, so the
        // map must iterate in descending order for this to find the maximum. For example, a:3,
        // b:3, c:1 gives [a, b].
        for (String key : goalMap.keySet())
        {
            MatchDetailAnalyzeModelEntity.GoalItem item = goalMap.get(key);
            if (item == null) {
                continue;
            }
            int count;
            if (byGoal) {
                count = item.getGoal();
            } else {
                count = item.getNum();
            }
            if (index == 0) {
                maxCount = count;
            }
            // A leading count of 0 stops the loop at once, so no item is marked when the top value
            // is zero.
            if (maxCount == 0) {
                break;
            }
            if (index != 0 && maxCount != count) {
                break;
            }
            result.add(key);
            // Side effect: the caller's GoalItem objects are flagged isMax in place. The flag is
            // never cleared, so flags from earlier calls stay set.
            item.isMax = true;
            index++;
        }

        if (result.size() > 0) {
            // The keys are re-sorted by natural String order, so the returned list does not keep
            // the map's iteration order.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * 根据事件类型返回事件图标
     */
    public static int getEventIcon(int type)
    {
        // Any type without a case here, including 4, 5, 6, 10 and 12, gets the default drawable.
        int img;
        switch (type)
        {
            case 1:
                img = R.drawable.match_event_jin_qiu;
                break;
            case 2:
                img = R.drawable.card_red;
                break;
            case 3:
                img = R.drawable.card_yellow;
                break;
            case EVENT_PENALTY_GOAL:
                img = R.drawable.match_event_dian_qiu;
                break;
            case EVENT_OWN_GOAL:
                img = R.drawable.match_event_wu_long;
                break;
            case EVENT_RED_YELLOW_CARD:
                img = R.drawable.match_hong_huang_card;
                break;
            case EVENT_SUBSTITUTION:
                img = R.drawable.match_change_player;
                break;
            case EVENT_PENALTY_MISSED:
                img = R.drawable.match_event_dian_qiu_she_shi;
                break;
            case EVENT_WHISTLE:
                img = R.drawable.match_event_whistle;
                break;
            case 15:
                img = R.drawable.card_corner;
                break;
            case 16:
                img = R.drawable.match_event_goal_ball;
                break;
            case 17:
                img = R.drawable.match_event_free_ball;
                break;
            case 18:
                img = R.drawable.match_event_foul_ball;
                break;
            default:
                img = R.drawable.match_event_default;
                break;
        }
        return img;
    }

    /**
     * 根据事件类型和主客队返回文字直播的圆点图标
     */
    public static int getLivePointIcon(int type, boolean isHome) {
        // Covers the same types that have their own icon in getEventIcon except 14. Those types
        // get a home or away coloured dot, while 14 and unknown types get the neutral dot.
        int result;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case EVENT_PENALTY_GOAL:
            case EVENT_OWN_GOAL:
            case EVENT_RED_YELLOW_CARD:
            case EVENT_SUBSTITUTION:
            case EVENT_PENALTY_MISSED:
            case 15:
            case 16:
            case 17:
            case 18:
                result = isHome ? R.drawable.text_live_point_home : R.drawable.text_live_point_away;
                break;
            default:
                result = R.drawable.text_live_point;
                break;
        }
        return result;
    }

    /**
     * Returns b when condition holds and 1000 otherwise, the same value as DEFAULT_PICK_VALUE.
     */
    public static int pickValue(boolean condition, int b)
    {
        if (condition) {
            return b;
        }
        return 1000;
    }

    /**
     * 取得当前半场的开始时间：状态为 3 且开赛时间无效或等于比赛时间时取比赛时间后一小时，
     * 其他状态开赛时间无效时取比赛时间，否则取开赛时间
     *
     * @param status 比赛状态码
     * @param startTime 比赛时间戳（毫秒）
     * @param endTime 开赛时间戳（毫秒）
     * @return 当前半场的开始时间戳（毫秒）
     */
    public static long resolveHalfStartTime(int status, long startTime, long endTime)
    {
        // In the second half, a missing kick-off time or one equal to the match time is replaced
        // by the match time plus 3,600,000 ms (one hour). If both inputs are 0, the result is
        // 3,600,000.
        if (status == STATUS_SECOND_HALF)
        {
            if ((endTime <= 0L) || (endTime == startTime)) {
                endTime = startTime + 3600000L;
            }
        }
        else if (endTime <= 0L) {
            endTime = startTime;
        }
        return endTime;
    }

    public static boolean hasHalfTimeScore(int status) {
        // Half-time, the later phases and finished count, but the first half does not, since no
        // half-time score exists yet.
        return status == STATUS_FINISHED || status == STATUS_HALF_TIME || status == STATUS_SECOND_HALF || status == STATUS_OVERTIME || status == STATUS_PENALTY;
    }

    public static boolean isHalfTimeOrOvertime(int status) {
        // Both are pauses or extensions in which getMinuteText returns a literal rather than a
        // minute count.
        return status == STATUS_HALF_TIME || status == STATUS_OVERTIME;
    }

    public static boolean isFirstOrSecondHalf(int status) {
        return (STATUS_FIRST_HALF == status) || (STATUS_SECOND_HALF == status);
    }

    /**
     * 根据盘口值返回对应的盘口名称文本
     */
    public static String handicapToTextA(float handicap)
    {
        // Exact float equality works because every step of 0.5 up to 10 is exactly representable.
        // Zero, off-grid values and values above 10 reach the final literal. formatHandicapChinese
        // passes only absolute values, so no negatives arrive from there.
        if (handicap == 0.5F) {
            return "";
        }
        if (handicap == 1.0F) {
            return "";
        }
        if (handicap == 1.5F) {
            return "";
        }
        if (handicap == 2.0F) {
            return "";
        }
        if (handicap == 2.5F) {
            return "";
        }
        if (handicap == 3.0F) {
            return "";
        }
        if (handicap == 3.5F) {
            return "";
        }
        if (handicap == 4.0F) {
            return "";
        }
        if (handicap == 4.5F) {
            return "";
        }
        if (handicap == 5.0F) {
            return "";
        }
        if (handicap == 5.5F) {
            return "";
        }
        if (handicap == 6.0F) {
            return "";
        }
        if (handicap == 6.5F) {
            return "";
        }
        if (handicap == 7.0F) {
            return "";
        }
        if (handicap == 7.5F) {
            return "";
        }
        if (handicap == 8.0F) {
            return "";
        }
        if (handicap == 8.5F) {
            return "";
        }
        if (handicap == 9.0F) {
            return "";
        }
        if (handicap == 9.5F) {
            return "";
        }
        if (handicap == 10.0F) {
            return "";
        }
        return "";
    }

    public static boolean isMatchStarted(int status) {
        // Half-time counts as started here. isRunningStatus leaves it out, and isPlayingStatus
        // also adds not-started.
        return (status == STATUS_FIRST_HALF) ||
                (status == STATUS_HALF_TIME) ||
                (status == STATUS_SECOND_HALF) ||
                (status == STATUS_OVERTIME) ||
                (status == STATUS_PENALTY);
    }

    /**
     * 根据盘口值返回对应的盘口名称文本，用于组合盘口（"/" 两侧）
     */
    public static String handicapToTextB(float value) {
        // Unlike handicapToTextA, this also names 0, because a split line such as 0.25 has a lower
        // side of 0.
        if (value == 0.0F) {
            return "";
        }
        if (value == 0.5F) {
            return "";
        }
        if (value == 1.0F) {
            return "";
        }
        if (value == 1.5F) {
            return "";
        }
        if (value == 2.0f) {
            return "";
        }
        if (value == 2.5F) {
            return "";
        }
        if (value == 3.0F) {
            return "";
        }
        if (value == 3.5F) {
            return "";
        }
        if (value == 4.0F) {
            return "";
        }
        if (value == 4.5F) {
            return "";
        }
        if (value == 5.0f) {
            return "";
        }
        if (value == 5.5F) {
            return "";
        }
        if (value == 6.0f) {
            return "";
        }
        if (value == 6.5f) {
            return "";
        }
        if (value == 7.0f) {
            return "";
        }
        if (value == 7.5f) {
            return "";
        }
        if (value == 8.0f) {
            return "";
        }
        if (value == 8.5f) {
            return "";
        }
        if (value == 9.0f) {
            return "";
        }
        if (value == 9.5f) {
            return "";
        }
        if (value == 10.0f) {
            return "";
        }
        return "";
    }

    public static boolean isRunningStatus(int status) {
        // Only phases in which the clock runs: first half, second half, overtime and penalties.
        // Half-time is left out.
        return status == STATUS_FIRST_HALF || status == STATUS_SECOND_HALF || status == STATUS_OVERTIME || status == STATUS_PENALTY;
    }

    /**
     * 是否为需要显示比分的状态
     */
    public static boolean isScoreShown(int status) {
        // Must stay in step with the statuses that formatScoreText turns into "home:away".
        return status == STATUS_INTERRUPTED || status == STATUS_SUSPENDED || status == STATUS_FINISHED || status == STATUS_FIRST_HALF || status == STATUS_HALF_TIME || status == STATUS_SECOND_HALF || status == STATUS_OVERTIME || status == STATUS_PENALTY;
    }

    public static boolean isAbandoned(int status) {
        return STATUS_ABANDONED == status;
    }

    public static boolean isHalfWayStatus(int status) {
        return (status == STATUS_INTERRUPTED) || (status == STATUS_SUSPENDED);
    }

    public static boolean isNotStarted(int status) {
        return status == STATUS_NOT_STARTED;
    }

    public static boolean isFinished(int status) {
        return STATUS_FINISHED == status;
    }

    public static boolean isNotYetPlayedStatus(int status) {
        return (status == STATUS_POSTPONED) ||
                (status == STATUS_PENDING) ||
                (status == STATUS_NOT_STARTED);
    }

    public static boolean isPlayingStatus(int status)
    {
        // Includes not-started together with every in-play phase, so a scheduled fixture counts
        // too.
        return (status == STATUS_NOT_STARTED) ||
                (status == STATUS_FIRST_HALF) ||
                (status == STATUS_HALF_TIME) ||
                (status == STATUS_SECOND_HALF) ||
                (status == STATUS_OVERTIME) ||
                (status == STATUS_PENALTY);
    }

    public static boolean isAbnormalStatus(int status) {
        // Abandoned and deleted are not included here; isSpecialState groups them with the invalid
        // code.
        switch (status) {
            case STATUS_POSTPONED:
            case STATUS_INTERRUPTED:
            case STATUS_SUSPENDED:
            case STATUS_PENDING:
            case STATUS_CANCELLED:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGoalEvent(int type) {
        // Only scored goals: type 1, penalty goals and own goals. A missed penalty is not
        // included.
        return type == 1 || type == EVENT_PENALTY_GOAL || type == EVENT_OWN_GOAL;
    }

    /**
     * 是否为没有状态文字的特殊状态（无效、腰斩、已删除）
     */
    public static boolean isSpecialState(int status) {
        return status == STATUS_INVALID || status == STATUS_ABANDONED || status == STATUS_DELETED;
    }

    public static boolean isPending(int status) {
        return status == STATUS_PENDING;
    }

    /**
     * 指数类型是否为大小盘（2 大小球、4 角球大小），3 为亚指让球
     */
    public static boolean isTotalOddsType(int oddsType) {
        // Any other type, including 3, is treated as a handicap line rather than a totals line.
        return oddsType == 2 || oddsType == 4;
    }

    /**
     * LABEL_OVER_45 and LABEL_OVER_90 hold the same text that getPlayedMinuteText returns for
     * capped minutes.
     */
    public interface TimeLabels
    {
        String LABEL_TEXT_1 = "";
        String LABEL_TEXT_2 = "";
        String LABEL_OVER_45 = "45+";
        String LABEL_OVER_90 = "90+";
        String LABEL_TEXT_5 = "";
        String LABEL_TEXT_6 = "";
        String LABEL_TEXT_7 = "";
        String LABEL_TEXT_8 = "";
        String LABEL_TEXT_9 = "";
        String LABEL_TEXT_10 = "";
        String LABEL_TEXT_11 = "";
        String LABEL_TEXT_12 = "";
        String LABEL_TEXT_13 = "";
        String LABEL_TEXT_14 = "";
    }

}
