/*
 * Converts between epoch milliseconds and date strings, mostly with a SimpleDateFormat built per
 * call, and adds a few calendar helpers. The Chinese-locale helpers read and write times in a
 * fixed GMT+8 zone, while the local helpers use the device zone; applyTimeZone makes that choice
 * for every parse and format. Parsing feeds formatting in reformatDate, convertDateFormat and
 * formatDateString. Any parse failure becomes 0 ms, which then formats as the epoch. "Server" time
 * is the device clock plus MatchListState.lastUpdateTime, and isSameDay, NotificationUtil and
 * PushHintHelper use it.
 */
package app.util;

import android.text.TextUtils;

import app.config.MatchListState;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static final long MILLIS_PER_SECOND = 1000L;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public static final long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    /**
     * Unlike the per-call helpers, these two shared formats use the default locale and the device
     * time zone.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static long currentSeconds() {
        return System.currentTimeMillis() / MILLIS_PER_SECOND;
    }

    @SuppressWarnings("WeakerAccess")
    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String formatDateTime(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * Returns whole days between the two instants, in either order; with fix set, any remainder
     * rounds up. Example: 36 hours apart gives 1, or 2 when fix is true; exactly 48 hours gives 2
     * either way.
     */
    public static int daysBetween(long timestamp1, long timestamp2, boolean fix) {
        long span = Math.abs(timestamp2 - timestamp1);
        int days = (int) (span / MILLIS_PER_DAY);
        if (span % MILLIS_PER_DAY > 0 && fix) {
            days++;
        }
        return days;
    }

    public static String formatDateString(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Input is the compact yyyyMMddHHmmss form, read in GMT+8. The result is yyyy-MM-dd
            // followed by the weekday name from getWeekdayName.
            return formatMillisWithWeekday(parseMillisChinese(time, "yyyyMMddHHmmss"));
        }
        return null;
    }

    public static boolean isDaytime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True only for hours 9 through 22 in the device zone, so 08:59 and 23:00 both count as
        // night.
        return hour > 8 && hour < 23;
    }

    @SuppressWarnings("WeakerAccess")
    public static long parseMillisChinese(String time, String format) {
        return parseMillis(time, format, chineseLocale());
    }

    public static Locale defaultLocale() {
        return Locale.getDefault();
    }

    public static TimeZone defaultTimeZone() {
        return TimeZone.getDefault();
    }

    public static Locale chineseLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static String formatMillisLocal(long ms, String format) {
        return formatMillis(ms, format, defaultLocale());
    }

    public static TimeZone gmt8TimeZone() {
        return TimeZone.getTimeZone("GMT+8:00");
    }

    @SuppressWarnings("WeakerAccess")
    public static void applyTimeZone(DateFormat format, Locale locale) {
        // Compares by reference, so only the Locale.SIMPLIFIED_CHINESE constant itself selects
        // GMT+8. An equal locale built another way falls back to the device zone.
        if (locale == chineseLocale()) {
            format.setTimeZone(gmt8TimeZone());
        } else {
            format.setTimeZone(defaultTimeZone());
        }
    }

    public static String formatMillis(long ms, String format, Locale locale) {
        // An empty or null pattern falls back to date-only output.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        applyTimeZone(simpleDateFormat, locale);
        return simpleDateFormat.format(new Date(ms));
    }

    public static String formatMillisChinese(long ms, String format) {
        return formatMillis(ms, format, chineseLocale());
    }

    public static String getWeekdayName(long ms) {
        return formatMillisChinese(ms, "EEEE");
    }

    public static long parseMillis(String time, String format, Locale locale) {
        // Returns 0 both for empty input and for text that does not match the pattern, so 0
        // doubles as the failure value.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        if (TextUtils.isEmpty(format)) {
            // Parsing defaults to the full date-time pattern, unlike formatMillis, which defaults
            // to date-only.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, locale);
        applyTimeZone(simpleDateFormat, locale);

        try {
            Date date = simpleDateFormat.parse(time);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long parseMillisLocal(String time, String format) {
        return parseMillis(time, format, defaultLocale());
    }

    public static String formatShortDateString(String time) {
        // Turns a yyyy-MM-dd HH:mm:ss string into two lines: month-day above hour:minute.
        return reformatDate(time, "yyyy-MM-dd HH:mm:ss", "MM-dd\nHH:mm");
    }

    public static String formatShortTime(String time) {
        return reformatDate(time, "yyyyMMddHHmmss", "MM-dd\nHH:mm");
    }

    public static String formatShortMillis(long ms) {
        return formatMillis(ms, null, chineseLocale());
    }

    public static String formatMillisWithWeekday(long ms) {
        // Date-only text from formatShortMillis, a space, then the weekday name, both computed in
        // GMT+8.
        return formatShortMillis(ms) + " " + getWeekdayName(ms);
    }

    public static String formatMillisWithWeekdayFormat(long ms, String format) {
        return formatMillisChinese(ms, format) + " " + getWeekdayName(ms);
    }

    public static String toChineseWeekday(String w) {
        if (TextUtils.isEmpty(w)) {
            return w;
        }
        // Shortens the weekday prefix by replacing "星期" with "周"; strings without that prefix come
        // back unchanged.
        return w.replace("星期", "周");
    }

    public static long currentServerSeconds() {
        // MatchListState.lastUpdateTime is added in milliseconds before dividing down to seconds.
        return (System.currentTimeMillis() + MatchListState.lastUpdateTime)
                / MILLIS_PER_SECOND;
    }

    public static long currentServerMillis() {
        return System.currentTimeMillis() + MatchListState.lastUpdateTime;
    }

    public static String reformatDate(String date, String dateFormat,
                                      String displayFormat) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        if (TextUtils.isEmpty(dateFormat)) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // 未指定输出格式时按 "MM-dd HH:mm" 解析
        String parseFormat = TextUtils.isEmpty(displayFormat) ? "MM-dd HH:mm" : dateFormat;
        // The input is read in GMT+8 but written in the device zone, unless the default locale is
        // that same Locale.SIMPLIFIED_CHINESE instance. An empty display pattern makes
        // formatMillis output date-only.
        long ms = parseMillis(date, parseFormat, chineseLocale());
        return formatMillis(ms, displayFormat, defaultLocale());
    }

    public static String convertDateFormat(String date, String inputFormat,
                                           String outputFormat) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        if (TextUtils.isEmpty(inputFormat)) {
            inputFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // 未指定输出格式时按 "MM-dd HH:mm" 解析
        String parseFormat = TextUtils.isEmpty(outputFormat) ? "MM-dd HH:mm" : inputFormat;
        long ms = parseMillis(date, parseFormat, chineseLocale());
        // Unlike reformatDate, both sides use GMT+8 here, so the clock time carries over
        // unchanged.
        return formatMillis(ms, outputFormat, chineseLocale());
    }

    public static String getTimeZoneName() {
        try {
            TimeZone timeZone = defaultTimeZone();
            // Short name of the device zone in its daylight-saving form (first argument true); any
            // exception yields an empty string.
            return timeZone.getDisplayName(true,
                    TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 比对时间戳
     */
    public static boolean isSameDay(String time, String format) {
        // The string is parsed in GMT+8, but both it and the current server time are split into
        // year and day-of-year in the device zone, so "same day" means the same calendar day on
        // this device. Unparseable input becomes 0 ms, the epoch.
        long ms = parseMillisChinese(time, format);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(defaultTimeZone());
        calendar.setTime(new Date(ms));
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(new Date(currentServerMillis()));
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        return year == currentYear && day == currentDay;
    }

    /**
     * 用时间替换了older中的时间，前提是older的时间格式是yyyyMMddHHmmss
     */
    public static String replaceTimeCompact(String older, String time) {
        // Only a five-character time such as "19:45" is used. Its colon is dropped, and the four
        // digits overwrite characters 8 to 11 (hour and minute), keeping the date before them and
        // the two seconds digits after. Anything past 14 characters is dropped. Shorter strings or
        // other time lengths return older unchanged.
        if (!TextUtils.isEmpty(time) && time.length() == 5) {
            String compactTime = time.replace(":", "");
            if (!TextUtils.isEmpty(older) && older.length() >= 14) {
                older = older.substring(0, 8) + compactTime + older.substring(12, 14);
            }
        }

        return older;
    }

    /**
     * 用时间替换了older中的时间，前提是older的时间格式是yyyy-MM-dd HH:mm:ss
     */
    public static String replaceTime(String older, String time) {
        // A five-character time overwrites characters 11 to 15, the HH:mm part, keeping the date
        // before it and ":ss" plus any tail after it. Shorter older strings or other time lengths
        // leave older unchanged.
        if (!TextUtils.isEmpty(time) && time.length() == 5) {
            if (!TextUtils.isEmpty(older) && older.length() >= 17) {
                older = older.substring(0, 11) + time + older.substring(16);
            }
        }

        return older;
    }

    /**
     * Two-digit hour of day in GMT+8.
     */
    public static String formatHour(long ms) {
        return formatMillis(ms, "HH", chineseLocale());
    }
}
