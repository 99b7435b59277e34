/* Stand-in for the maker SDK's log helper (cn.callalin.android.core.utils): writes through Logger. */
package cn.callalin.android.core.utils;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String tag, String message) {
        Logger.e(tag, message);
    }

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }
}
