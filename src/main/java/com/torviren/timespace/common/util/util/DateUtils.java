/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone, creating a
 * new formatter on each call. Several constants repeat the same pattern under different names, and
 * several methods are aliases; for example, formatMillis and formatTimestamp forward to
 * format(long, String). parse uses the caller's DateFormat as configured. toDate parses strictly
 * and must consume the full string; toMillis and parseMillis build on it and return -1 on a
 * mismatch.
 */
package com.torviren.timespace.common.util.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析; 时间戳均为毫秒
 */
public final class DateUtils {

    /** 日期, 如 2019-05-01 */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /** 时分, 如 09:30 */
    public static final String TIME_PATTERN = "HH:mm";
    public static final String FORMAT_TIME = "HH:mm";
    /** 日期时间到秒, 如 2019-05-01 09:30:00 */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 日期时间到分, 如 2019-05-01 09:30 */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String TIME_FORMAT_LIST = "yyyy-MM-dd HH:mm";
    /** 月日时分, 如 05-01 09:30 */
    public static final String TIME_FORMAT_ALT = "MM-dd HH:mm";

    private DateUtils() {
    }

    public static String format(Date date, DateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        return format.format(date);
    }

    /**
     * 按 format 解析, 不符时为 null
     */
    public static Date parse(String text, DateFormat format) {
        if (text == null || format == null) {
            return null;
        }
        try {
            // DateFormat.parse(String) throws ParseException when no date can be read from the
            // start. Any text after a parsed date is ignored.
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, and a new instance per call keeps calls
        // independent.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /**
     * 按 DEFAULT_FORMAT 格式化
     */
    public static String format(long millis) {
        return format(millis, DEFAULT_FORMAT);
    }

    public static String formatMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * 日期到分, 如 2019-05-01 09:30
     */
    public static String formatDate(long millis) {
        return format(millis, DATE_TIME_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    public static String formatDateTime(long millis) {
        return format(millis, DATE_TIME_PATTERN);
    }

    /**
     * 今天的显示时分, 今年的显示月日时分, 更早的显示完整日期
     */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // A time from any other year, including a future one, gets the full yyyy-MM-dd HH:mm form.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return format(millis, DATE_TIME_PATTERN);
        }
        // The same year but another day, tomorrow included, shows month, day and time.
        if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            return format(millis, TIME_FORMAT_ALT);
        }
        return format(millis, TIME_PATTERN);
    }

    /**
     * 分钟数转时长, 如 90 为 "1小时30分钟", 60 为 "1小时", 30 为 "30分钟"
     */
    public static String formatDuration(int minutes) {
        int hours = minutes / 60;
        int rest = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // Minutes are printed when non-zero or when there are no hours. So 0 gives "0分钟" and 120
        // gives "2小时".
        if (rest > 0 || hours == 0) {
            sb.append(rest).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 剩余秒数转 分:秒, 如 299 为 "04:59"
     */
    public static String formatCountdown(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 299 seconds gives 4 and 59. Minutes are not capped at 59, so 3600 gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 依次按 yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, yyyy-MM-dd 解析, 都不符时为 -1
     */
    public static long parseMillis(String text) {
        // Patterns are tried longest first. Because toDate is strict, "2019-05-01 09:30" fails the
        // seconds pattern and matches the second one.
        String[] patterns = {DEFAULT_FORMAT, DATE_TIME_PATTERN, DATE_FORMAT};
        for (String pattern : patterns) {
            long millis = toMillis(text, pattern);
            if (millis != -1) {
                return millis;
            }
        }
        return -1;
    }

    /**
     * 按 pattern 完整解析, 不符时为 null
     */
    public static Date toDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Non-lenient mode rejects out-of-range values such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = format.parse(text, position);
        // The parse position must reach the end of the text, so trailing characters, as in
        // "2019-05-01x" for yyyy-MM-dd, make the result null.
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }

    /**
     * 按 pattern 解析为毫秒, 不符时为 -1
     */
    public static long toMillis(String text, String pattern) {
        Date date = toDate(text, pattern);
        return date == null ? -1 : date.getTime();
    }

    /**
     * 往前数第 days 天（今天为第 1 天）的开始, 如 2019-05-01 00:00:00
     */
    public static String getStartDateString(int days) {
        return dayBefore(days) + " 00:00:00";
    }

    /**
     * 往前数第 days 天（今天为第 1 天）的结束, 如 2019-05-01 23:59:59
     */
    public static String getEndDateString(int days) {
        return dayBefore(days) + " 23:59:59";
    }

    private static String dayBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // Shifts by 1 - days, so 1 is today and 2 is yesterday, while 0 gives tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, 1 - days);
        return format(calendar.getTime(), DATE_FORMAT);
    }
}
