/* Stand-in for the maker SDK's logger (cn.callalin.android.core.utils): writes to android.util.Log. */
package cn.callalin.android.core.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void debug(String tag, Object message) {
        d(tag, message);
    }

    public static void info(String tag, Object message) {
        i(tag, message);
    }
}
