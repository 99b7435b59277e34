/* Stand-in for the maker SDK's number helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    /** The number in text, or 0 when there is none. */
    public static int parseInt(String text) {
        return ParseUtils.parseInt(text, 0);
    }
}
