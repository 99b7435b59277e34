/*
 * Static get and put helpers over one SharedPreferences file named NAME. The file is opened
 * through CallalinConfig's context on each call and is private to the app.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/** The module's own settings file. */
public final class PreferenceUtils {
    private static final String NAME = "mcbd_preferences";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        // Looked up on every call; Android caches the file by name, so repeated lookups share one
        // instance.
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
