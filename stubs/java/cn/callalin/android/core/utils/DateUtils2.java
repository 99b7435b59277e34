/* Stand-in for the maker SDK's date helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils2 {
    private DateUtils2() {
    }

    /** The date text in the given pattern, or null when it doesn't parse. */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static java.util.Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    /** The date in the given pattern. */
    public static String format(java.util.Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time in milliseconds as year-month-day hour:minute. */
    public static String formatDateTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /** The time in milliseconds as year-month-day hour:minute:second. */
    public static String formatTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }
}
