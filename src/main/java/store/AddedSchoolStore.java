/*
 * Keeps one JSON string under a single key of a private preferences file: save overwrites it and
 * load reads it back.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The school the user added by hand, kept on the device as JSON (one at a time: a new one replaces it).
 */
public class AddedSchoolStore {
    private static final String PREF_NAME = "added_school_store";
    private static final String KEY_SCHOOL = "added_school";

    private AddedSchoolStore() {
    }

    public static void save(String json) {
        // commit() writes synchronously on the calling thread, so the value is stored when save
        // returns.
        prefs().edit().putString(KEY_SCHOOL, json).commit();
    }

    /** The kept JSON; null when none was saved. */
    public static String load() {
        return prefs().getString(KEY_SCHOOL, null);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
