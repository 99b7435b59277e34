/*
 * Formats a count of seconds as minutes and seconds.
 */
package com.quarador.jiakao.android.utils;

import java.util.Locale;

/** Time texts of the exam pages. */
public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** Seconds used as "02分05秒". */
    public static String formatUseTime(int seconds) {
        // 125 gives "02分05秒". Minutes are not capped, so 6000 gives "100分00秒".
        return String.format(Locale.US, "%02d分%02d秒", seconds / 60, seconds % 60);
    }
}
