/* Stand-in for the maker SDK's number parsing helper (cn.callalin.android.core.utils): 0 for text that is no number. */
package cn.callalin.android.core.utils;

public final class NumberParseUtils {
    private NumberParseUtils() {
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        return (float) parseDouble(text);
    }
}
