/* Stand-in for the maker SDK's preference helpers (cn.callalin.android.core.utils): values kept in
 * the app's SharedPreferences, in a named file or the default one. */
package cn.callalin.android.core.utils;

import android.content.SharedPreferences;


public final class PreferenceUtils {
    private static final String DEFAULT = "callalin_default";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(String name) {
        return SharedPrefUtils.getSharedPreferences(name);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs(DEFAULT).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs(DEFAULT).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }
}
