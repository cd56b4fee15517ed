/*
 * Static helpers for a date tab strip and for match lists grouped by day. refreshDates walks the
 * date list and has updateDate write each date's two-line label and checked flag, then returns the
 * selected day. populateDateTabs turns those dates into radio buttons whose ids are list indexes,
 * and highlightSelected and scrollToSelected follow later selection changes. insertDateSplits and
 * insertBasketballSplits copy a match list and insert a day header where the day changes. Bare
 * yyyy-MM-dd strings get the current server time appended so they parse with the full yyyy-MM-dd
 * HH:mm:ss pattern.
 */
package app.score.list;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.score.basketball.model.entity.BasketballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntity;
import com.privolix.mala.sports.score.football.model.entity.FootballEntityItem;
import com.privolix.mala.sports.score.match.model.custom.MatchResultSplitItem;
import com.privolix.mala.sports.score.match.model.entity.MatchDateEntity;

import app.match.helper.MatchTextHelper;
import app.match.helper.ScoreFormatter;
import app.util.AndroidUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DateTabUtils {

    /**
     * Bolds only the button whose view id equals checkedId and sets every other button to normal,
     * skipping children that are not RadioButtons. Buttons built by populateDateTabs use their
     * list index as id, so checkedId is a date position.
     */
    public static void highlightSelected(RadioGroup radioGroup, int checkedId) {
        int size = radioGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = radioGroup.getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            int id = button.getId();
            if (checkedId == id) {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Returns a new list and only reads the input. Every non-null element must be a
     * FootballEntityItem, or the cast throws. currentDate must be yyyy-MM-dd.
     */
    public static List<BaseTypeItem> insertDateSplits(List<BaseTypeItem> items, String currentDate) {
        List<BaseTypeItem> result = new ArrayList<BaseTypeItem>();
        String currentDay = formatDate(appendCurrentTime(currentDate), dateTimePattern(), "dd");
        int size = items.size();
        for (int i = 0; i < size; i++) {
            FootballEntityItem item = (FootballEntityItem) items.get(i);
            if (item == null) {
                continue;
            }
            FootballEntity entity = item.entity;
            // Only the day of month is compared, so the same day number in another month counts as
            // the same day.
            String matchDay = formatDate(entity.getMatchTime(), "yyyyMMddHHmmss", "dd");
            boolean needSplit = !MatchTextHelper.isFinished(entity.getMatchState())
                    && !TextUtils.equals(currentDay, matchDay);
            if (needSplit) {
                result.add(new MatchResultSplitItem(1, toDayString(entity.getMatchTime())));
            }
            result.add(item);
            // This advances for every match, header or not. Example: currentDate on day 05, then a
            // finished match on 06 and an unfinished one on 06: neither gets a header, because the
            // finished match already moved currentDay to 06.
            currentDay = matchDay;
        }
        return result;
    }

    /**
     * Reads showText and isChecked, which updateDate fills in. Each button is inserted at index i
     * and given i as its id.
     */
    public static void populateDateTabs(RadioGroup radioGroup, List<MatchDateEntity.MatchDate> dates) {
        int smallFontSize = (int) AndroidUtils.getDimension(R.dimen.ui_6px);
        int paddingSize = (int) AndroidUtils.getDimension(R.dimen.ui_35px);
        ColorStateList textColor = AndroidUtils.getColorStateList(R.color.text_hint_blue);
        // WRAP_CONTENT width (-2), MATCH_PARENT height (-1), centred with gravity 17
        // (Gravity.CENTER). Every button shares this one params object.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -1);
        layoutParams.gravity = 17;

        int tabCount = dates.size();
        for (int i = 0; i < tabCount; i++) {
            MatchDateEntity.MatchDate date = dates.get(i);
            RadioButton button = new RadioButton(radioGroup.getContext());
            button.setText(date.getShowText());
            button.setTextColor(textColor);
            button.setTextSize(11.0f);
            button.setLineSpacing(smallFontSize, 1.0f);
            button.setGravity(Gravity.CENTER);
            button.setPadding(paddingSize, 0, paddingSize, 0);
            button.setBackgroundColor(AndroidUtils.getColor(R.color.white));
            button.setId(i);
            button.setButtonDrawable(null);
            boolean checked = date.isChecked == 1;
            button.setChecked(checked);
            if (checked) {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            radioGroup.addView(button, i, layoutParams);
        }
    }

    /**
     * matchTime is a yyyyMMddHHmmss string. It is parsed to millis and rendered as yyyy-MM-dd plus
     * the full weekday name.
     */
    public static String toDayString(String matchTime) {
        return formatDateWithWeek(DateUtil.parseMillisChinese(matchTime, "yyyyMMddHHmmss"));
    }

    /**
     * A higher lastIndex gives arrowScroll 66 (View.FOCUS_RIGHT) and a lower one gives 17
     * (View.FOCUS_LEFT). Equal indexes or a null scroll view do nothing.
     */
    public static void scrollToSelected(int lastIndex, int currentIndex, HorizontalScrollView scrollView) {
        int direction = -1;
        if (lastIndex > currentIndex) {
            direction = 66;
        } else if (lastIndex < currentIndex) {
            direction = 17;
        }
        if (direction != -1 && scrollView != null) {
            scrollView.arrowScroll(direction);
        }
    }

    /**
     * Compares days position by position. A size difference, a null entry on either side or a
     * differing getDay value counts as a change, and so does an empty new list.
     */
    public static boolean isDateListChanged(List<MatchDateEntity.MatchDate> newDates, List<MatchDateEntity.MatchDate> oldDates) {
        if (AndroidUtils.isListEmpty(newDates)) {
            return true;
        }
        if (AndroidUtils.isListEmpty(oldDates)) {
            return false;
        }
        if (newDates.size() != oldDates.size()) {
            return true;
        }
        int size = newDates.size();
        for (int i = 0; i < size; i++) {
            MatchDateEntity.MatchDate left = newDates.get(i);
            MatchDateEntity.MatchDate right = oldDates.get(i);
            if (left == null || right == null || !TextUtils.equals(left.getDay(), right.getDay())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the day that ends up checked. Example: days [A, B, C] with selectedDay X and
     * descending set: X is not found, so only C is checked and C is returned. With selectedDay B,
     * B stays checked and B is returned. An empty selectedDay also falls back to the end date.
     */
    public static String refreshDates(List<MatchDateEntity.MatchDate> dates, String selectedDay, boolean descending) {
        boolean hasSelectedDay = !TextUtils.isEmpty(selectedDay);
        boolean selectedMatched = false;
        int size = dates.size();
        for (int i = 0; i < size; i++) {
            MatchDateEntity.MatchDate date = dates.get(i);
            if (date != null && hasSelectedDay && TextUtils.equals(selectedDay, date.getDay())) {
                selectedMatched = true;
                break;
            }
        }
        boolean preferCurrent = !hasSelectedDay || !selectedMatched;
        // Both loops start at the preferred index, so each loop visits every date, only in a
        // different direction. For an empty list neither loop runs, and selectedDay comes back as
        // given.
        int currentIndex = descending ? size - 1 : 0;
        String currentTime = currentTimeText();
        String selected = selectedDay;

        if (descending) {
            for (int i = currentIndex; i >= 0; i--) {
                selected = updateDate(dates, selected, preferCurrent, i, currentIndex, currentTime);
            }
        } else {
            for (int i = currentIndex; i < size; i++) {
                selected = updateDate(dates, selected, preferCurrent, i, currentIndex, currentTime);
            }
        }

        return selected;
    }

    /**
     * A null entry is skipped. So if the preferred entry is null, no date is checked and
     * selectedDay is returned unchanged.
     */
    public static String updateDate(List<MatchDateEntity.MatchDate> dates, String selectedDay, boolean preferCurrent, int index, int currentIndex, String currentTime) {
        MatchDateEntity.MatchDate date = dates.get(index);
        if (date == null) {
            return selectedDay;
        }
        String dayKey = date.getDay();
        // getDay must be yyyy-MM-dd. The time is appended only so the string fits the full
        // pattern.
        String dateTime = dayKey + " " + currentTime;
        String dateTimePattern = dateTimePattern();
        String dayOfWeek = formatDate(dateTime, dateTimePattern, "E");
        // The fixed today label replaces the weekday for the current day. date.week still gets the
        // short weekday.
        String weekLabel = DateUtil.isSameDay(dateTime, dateTimePattern) ? "今天" : dayOfWeek;
        String dateLabel = formatDate(dateTime, dateTimePattern, "MM-dd");
        String showText = dateLabel + "\n" + weekLabel;
        date.week = dayOfWeek;
        date.setShowText(showText);
        if (preferCurrent) {
            if (index == currentIndex) {
                date.isChecked = 1;
                selectedDay = dayKey;
            } else {
                date.isChecked = 0;
            }
        } else if (selectedDay.equals(dayKey)) {
            date.isChecked = 1;
        } else {
            date.isChecked = 0;
        }
        return selectedDay;
    }

    public static String buildMatchTitle(int count, String date) {
        return buildTitle(count, date, true);
    }

    /**
     * Gives "yyyy-MM-dd weekday", plus the count part when showCount is set. Example: count 3
     * gives the date, the full weekday name and " (共3场)". An empty dateTime leaves day and week
     * blank, so the result starts with a single space.
     */
    public static String buildTitle(int count, String dateTime, boolean showCount) {
        String day = "";
        String week = "";
        if (!TextUtils.isEmpty(dateTime)) {
            String dateTimeWithTime = appendCurrentTime(dateTime);
            String pattern = dateTimePattern();
            day = formatDate(dateTimeWithTime, pattern, "yyyy-MM-dd");
            week = formatDate(dateTimeWithTime, pattern, "EEEE");
        }
        if (showCount) {
            String dayWeek = day + " " + week;
            return dayWeek + " (共" + count + "场)";
        }
        return day + " " + week;
    }

    public static String currentTimeText() {
        long serverTime = DateUtil.currentServerMillis();
        return DateUtil.formatMillisChinese(serverTime, "HH:mm:ss");
    }

    public static String appendCurrentTime(String date) {
        return date + " " + currentTimeText();
    }

    /**
     * Same grouping as insertDateSplits, with these differences: match time is epoch millis, the
     * day is taken in local time, and matches with an abnormal status get no header. The header is
     * a new BasketballEntity of type 1 titled with the date and weekday.
     */
    public static List<BasketballEntity> insertBasketballSplits(List<BasketballEntity> models, String currentDate) {
        List<BasketballEntity> result = new ArrayList<BasketballEntity>();
        String currentDay = formatDate(appendCurrentTime(currentDate), dateTimePattern(), "dd");
        int size = models.size();
        for (int i = 0; i < size; i++) {
            BasketballEntity entity = models.get(i);
            if (entity == null) {
                continue;
            }
            String matchDay = DateUtil.formatMillisLocal(entity.getMatchTime(), "dd");
            boolean needSplit = !ScoreFormatter.isAbnormalStatus(entity.getMatchState())
                    && !TextUtils.equals(currentDay, matchDay);
            if (needSplit) {
                BasketballEntity split = new BasketballEntity();
                split.type = 1;
                split.setSplitItemTitle(formatDateWithWeek(entity.getMatchTime()));
                result.add(split);
            }
            result.add(entity);
            currentDay = matchDay;
        }
        return result;
    }

    /**
     * Parses date with format and renders it again with pattern.
     */
    public static String formatDate(String date, String format, String pattern) {
        return DateUtil.reformatDate(date, format, pattern);
    }

    public static String formatDateWithWeek(long millis) {
        return DateUtil.formatMillisLocal(millis, "yyyy-MM-dd") + " " + DateUtil.formatMillisLocal(millis, "EEEE");
    }

    public static String dateTimePattern() {
        return "yyyy-MM-dd HH:mm:ss";
    }
}
