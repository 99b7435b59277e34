/*
 * Static helpers that build Chinese date texts. format creates a new SimpleDateFormat on every
 * call, because that class is not thread-safe, and formatDate builds on format.
 */
package cn.callalin.drunkremind.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the used-car pages.
 */
public final class DateUtils2 {
    /**
     * Indexed from Sunday, matching the order of Calendar's DAY_OF_WEEK values.
     */
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils2() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A Calendar month (0 for January) and day as "MM-dd". */
    public static String formatMonthDay(int month, int day) {
        // Adds 1 because Calendar months start at 0; for example, month 4 and day 5 give "05-05".
        return String.format(Locale.CHINA, "%02d-%02d", month + 1, day);
    }

    /** A Calendar.DAY_OF_WEEK value as "周一" ... "周日". */
    public static String getDayOfWeekName(int dayOfWeek) {
        // Calendar.SUNDAY is 1, so Sunday maps to index 0 and Saturday to index 6.
        return WEEKDAYS[(dayOfWeek - Calendar.SUNDAY) % 7];
    }

    /** A car's first registration as "2016年5月"; empty without one. */
    public static String formatDate(Long time) {
        return time == null ? "" : format(new Date(time), "yyyy年M月");
    }
}
