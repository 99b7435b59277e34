/* Stand-in for the maker SDK's number parsing helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

public final class ParseUtils {
    private ParseUtils() {
    }

    /** The number in text (surrounding spaces ignored), or defValue when text is null or no integer. */
    public static int parseInt(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
