/*
 * Drives a collapsible prompt bar shown above a match list. createHeaderView inflates the bar
 * hidden and keeps its layout and text view. The show methods map a sport-specific filter type
 * code to a string resource, format it with the displayed match count, and may add the odds
 * company name and handicap kind. They then hand the text and a height to showPromptView, which
 * sets the text and animates the bar's height. The instance flag canAnimate keeps a second
 * animation from starting while one runs, and the static flags hold filter toggles shared across
 * all instances.
 */
package app.score.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.news.prefs.AppPreferences;
import app.util.AndroidUtils;
import app.util.DateUtil;
import app.util.ScreenUtils;

/**
 * 比赛界面上方提示栏
 */
public class MatchPromptHeader {

    /**
     * Sentinel returned by both resource lookups for an unmapped type; buildFilterMessage checks
     * for it before reading a string.
     */
    public static final int NO_VALUE = -1;
    /**
     * Static, so every instance and caller sees the same toggle values; each one has a matching
     * static setter and getter below.
     */
    public static boolean footballFilterEnabled;
    public static boolean leagueFilterEnabled;
    public static boolean competeLotteryEnabled;
    public static boolean lotteryFilterEnabled;
    public static boolean singleSessionEnabled;
    public static boolean nbaFilterEnabled;
    public LinearLayout headerLayout;
    public TextView promptText;
    /**
     * Cleared when the height animation starts and restored when it ends, so a prompt arriving
     * mid-animation only replaces the text.
     */
    public boolean canAnimate = true;

    public static void setFootballFilterEnabled(boolean enabled) {
        footballFilterEnabled = enabled;
    }

    public static void setCompeteLotteryEnabled(boolean enabled) {
        competeLotteryEnabled = enabled;
    }

    public static void setLeagueFilterEnabled(boolean enabled) {
        leagueFilterEnabled = enabled;
    }

    public static void setLotteryFilterEnabled(boolean enabled) {
        lotteryFilterEnabled = enabled;
    }

    public static void setSingleSessionEnabled(boolean enabled) {
        singleSessionEnabled = enabled;
    }

    public static void setNbaFilterEnabled(boolean enabled) {
        nbaFilterEnabled = enabled;
    }

    public static boolean getCompeteLotteryEnabled() {
        return competeLotteryEnabled;
    }

    public static boolean getLeagueFilterEnabled() {
        return leagueFilterEnabled;
    }

    /**
     * 足球让球盘口是否修改过
     */
    private boolean isHandicapChanged() {
        // TextUtils.equals treats two nulls as equal, so if neither id is stored the handicap
        // counts as unchanged.
        String savedOddsCompanyId = AppPreferences.getFootballOddsCompanyId();
        String oddsCompanyId = AppPreferences.getFootballDefaultOddsCompanyId();
        return !TextUtils.equals(savedOddsCompanyId, oddsCompanyId);
    }

    public static boolean getLotteryFilterEnabled() {
        return lotteryFilterEnabled;
    }

    public static boolean getSingleSessionEnabled() {
        return singleSessionEnabled;
    }

    public static boolean getNbaFilterEnabled() {
        return nbaFilterEnabled;
    }

    public static boolean getFootballFilterEnabled() {
        return footballFilterEnabled;
    }

    /**
     * 构造列表头部提示view
     */
    public View createHeaderView() {
        // Must run before any show method, because showPromptView returns silently while
        // headerLayout or promptText is null.
        View view = AndroidUtils.inflateView(R.layout.view_list_header_prompt);
        headerLayout = (LinearLayout) view.findViewById(R.id.linear_prompt);
        promptText = (TextView) view.findViewById(R.id.tv_prompt);
        headerLayout.setVisibility(View.GONE);
        return view;

    }

    /**
     * 时区是否变化
     */
    public boolean isSavedValueChanged() {
        // Reading this also updates the stored zone. On first use the stored value is empty, so
        // the current zone is saved and false is returned. After a change, only the first call
        // returns true; later calls return false.
        String tzName = AppPreferences.getLocaleTimeZone();
        String localeTZ = DateUtil.getTimeZoneName();
        if (TextUtils.isEmpty(tzName)) {
            AppPreferences.setLocaleTimeZone(localeTZ);
            return false;
        }
        if (!TextUtils.equals(tzName, localeTZ)) {
            AppPreferences.setLocaleTimeZone(localeTZ);
            return true;
        }
        return false;
    }

    /**
     * 显示时区设置的提示
     */
    public void showTimeZoneHint() {
        // A 32 sp height fits one line of prompt text; showHandicapPrompt uses 48 sp for two
        // lines.
        int headHeight = ScreenUtils.spToPxRounded(32);
        showPromptView(AndroidUtils.getString(R.string.time_zone_set_up_hint), headHeight);
    }

    /**
     * 显示足球过滤之后的提示
     */
    public void showSecondaryPrompt(int sportType, int displayCount) {
        // This is the football path. The company-name variant is used when the odds company
        // differs from the default or the football setting is on. An empty company name falls back
        // to the plain filter prompt.
        if (isHandicapChanged() || MatchSettingsHelper.isFootballEnabled()) {
            showSecondaryFilterPromptWithText(sportType, displayCount, AppPreferences.getFootballOddsCompanyName());
        } else {
            showSecondaryFilterPrompt(sportType, displayCount);
        }
    }

    /**
     * 显示过滤元素类型处理之后的文字信息
     *
     * @param displayCount 显示比赛场次
     * @param sportType    过滤选项类型
     */
    public void showFilterPrompt(int sportType, int displayCount) {
        // This is the basketball counterpart, checking the basketball odds company and the
        // basketball setting.
        if (isFilterChanged() || MatchSettingsHelper.isBasketballEnabled()) {
            showPrimaryFilterPromptWithText(sportType, displayCount, AppPreferences.getBasketballOddsCompanyName());
        } else {
            showPrimaryFilterPrompt(sportType, displayCount);
        }
    }

    private void showPrimaryFilterPrompt(int sportType, int displayCount) {
        showFilterMessage(getPrimaryOptionResId(sportType), displayCount);
    }

    private void showSecondaryFilterPrompt(int sportType, int displayCount) {
        showFilterMessage(getSecondaryOptionResId(sportType), displayCount);
    }

    private void showPrimaryFilterPromptWithText(int sportType, int displayCount, String viewText) {
        if (TextUtils.isEmpty(viewText)) {
            showPrimaryFilterPrompt(sportType, displayCount);
            return;
        }
        int resId = getPrimaryOptionResId(sportType);
        // The setting flag chooses the immediate-handicap label when true and the first-handicap
        // label when false.
        showHandicapPrompt(buildFilterMessage(resId, displayCount), viewText, MatchSettingsHelper.isBasketballEnabled());
    }

    private void showSecondaryFilterPromptWithText(int sportType, int displayCount, String viewText) {
        if (TextUtils.isEmpty(viewText)) {
            showSecondaryFilterPrompt(sportType, displayCount);
            return;
        }
        int resId = getSecondaryOptionResId(sportType);
        showHandicapPrompt(buildFilterMessage(resId, displayCount), viewText, MatchSettingsHelper.isFootballEnabled());
    }

    /**
     * @param filterItemName 过滤之后的提示文字
     * @param preMatchOdd    盘口公司名称
     * @param needSimplified true 显示即时盘，false 显示初盘
     */
    private void showHandicapPrompt(String filterItemName, String preMatchOdd, boolean needSimplified) {
        String tag = AndroidUtils.getString(needSimplified ? R.string.match_immediate_handicap : R.string.match_first_handicap);
        String value = AndroidUtils.formatString(R.string.match_handicap_show_hint_str, preMatchOdd, tag);
        int headHeight;
        // buildFilterMessage returns "" for an unmapped type when the count is positive. In that
        // case only the odds line is shown at one-line height. Otherwise the filter message comes
        // first, then a newline and the bracketed odds line.
        if (TextUtils.isEmpty(filterItemName)) {
            headHeight = ScreenUtils.spToPxRounded(32);
        } else {
            value = filterItemName + "\n" + AndroidUtils.formatString(R.string.brackets_small_chinese_str, value);
            headHeight = ScreenUtils.spToPxRounded(48);
        }
        showPromptView(value, headHeight);
    }

    private void showPromptView(String prompt, int headHeight) {
        // Also guards against an empty prompt, which would otherwise show a blank bar.
        if (TextUtils.isEmpty(prompt) || headerLayout == null || promptText == null) {
            return;
        }

        promptText.setText(prompt);

        // The text is already updated at this point, so a blocked animation still shows the newest
        // prompt.
        if (!canAnimate) {
            return;
        }

        // The listener keeps canAnimate false for the full animation, from start to end.
        AndroidUtils.animateLayoutHeightWithDelay(headerLayout, headHeight, 500, 3500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                canAnimate = false;
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                canAnimate = true;
            }
        });

    }

    /**
     * 显示过滤之后的文字信息
     *
     * @param displayCount 显示比赛场次
     * @param optionType   过滤选项的文字资源id
     */
    private void showFilterMessage(int optionType, int displayCount) {
        int headHeight = ScreenUtils.spToPxRounded(32);
        String showMessage = buildFilterMessage(optionType, displayCount);
        // An empty message means nothing to display, so the bar is left untouched.
        if (TextUtils.isEmpty(showMessage)) {
            return;
        }
        showPromptView(showMessage, headHeight);
    }

    /**
     * 筛选之后的提示
     */
    private String buildFilterMessage(int resId, int displayCount) {
        String message;
        // When the count is zero or negative, the empty-result string is returned for any resId.
        // For example, type 5 with count 0 shows the empty-result prompt, while type 5 with count
        // 12 yields "".
        if (displayCount > 0) {
            if (resId == NO_VALUE) {
                return "";
            }

            String showMessage = AndroidUtils.getString(resId);
            message = AndroidUtils.formatString(R.string.match_filter_result_prompt_str, showMessage, displayCount);
        } else {
            message = AndroidUtils.getString(R.string.match_filter_result_empty_prompt_str);
        }
        return message;
    }

    /**
     * 获取足球过滤提示的文字资源
     */
    private int getSecondaryOptionResId(int type) {
        // These are the football type codes. Code 4 means the one-level option here but NBA in the
        // basketball lookup, so callers must pick the lookup that matches the sport.
        switch (type) {
            case 8:
                return R.string.match_filter_option_football_lottery;
            case 7:
                return R.string.match_filter_option_single_session;
            case 6:
                return R.string.match_filter_option_compete_lottery;
            case 4:
                return R.string.match_filter_option_one_level;
            default:
                return -1;
        }
    }

    /**
     * 篮球让球盘口是否修改过
     */
    private boolean isFilterChanged() {
        // This mirrors isHandicapChanged but uses the basketball odds company ids.
        String savedOddsCompanyId = AppPreferences.getBasketballOddsCompanyId();
        String oddsCompanyId = AppPreferences.getBasketballDefaultOddsCompanyId();
        return !TextUtils.equals(savedOddsCompanyId, oddsCompanyId);
    }

    /**
     * 获取篮球过滤提示的文字资源
     */
    private int getPrimaryOptionResId(int type) {
        // These are the basketball type codes 4, 3 and 2; any other code keeps -1, which equals
        // NO_VALUE.
        int resId = -1;
        switch (type) {
            case 4:
                resId = R.string.match_filter_option_nba;
                break;
            case 3:
                resId = R.string.match_filter_option_compete_lottery;
                break;
            case 2:
                resId = R.string.match_filter_option_one_level;
                break;
        }
        return resId;
    }

}
