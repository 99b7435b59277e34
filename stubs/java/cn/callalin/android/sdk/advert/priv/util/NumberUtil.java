/* Stand-in for the maker SDK's number parsing helper (cn.callalin.android.sdk.advert.priv.util, a Kotlin object). */
package cn.callalin.android.sdk.advert.priv.util;

public final class NumberUtil {
    public static final NumberUtil INSTANCE = new NumberUtil();

    private NumberUtil() {
    }

    public int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }
}
