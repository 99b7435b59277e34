/*
 * Formats a float with a fixed number of decimals using the China locale.
 */
package cn.callalin.drunkremind.android.utils;

import java.util.Locale;

/**
 * Number texts of the used-car pages.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The value with the given number of decimals, e.g. 3.2 with 2 gives "3.20". */
    public static String formatDecimal(float value, int scale) {
        // The pattern is built on each call, so scale 2 gives "%.2f". The locale keeps a dot as
        // the decimal mark.
        return String.format(Locale.CHINA, "%." + scale + "f", value);
    }
}
