/* Stand-in for the maker SDK's shared-preference helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

public final class SharedPrefUtils {
    private SharedPrefUtils() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return CallalinConfig.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return getSharedPreferences(name).getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        getSharedPreferences(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return getSharedPreferences(name).getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        getSharedPreferences(name).edit().putInt(key, value).apply();
    }

    public static String getString(String name, String key, String defValue) {
        return getSharedPreferences(name).getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        getSharedPreferences(name).edit().putString(key, value).apply();
    }

    public static String getShareString(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static void putShareString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static boolean getShareBoolean(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static void putShareBoolean(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }
}
