/*
 * Stores strings in a private SharedPreferences file, which is looked up again on each call.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/** Small text values kept across starts under a key. */
public final class CacheStore {
    private static final String NAME = "__cache_store__";

    private CacheStore() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply() writes to disk asynchronously, but a getString right after it already sees the
        // new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    /** The stored text, or null when none. */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
