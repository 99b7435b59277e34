/*
 * Lazily opens the "user_data" preferences once. Every method is synchronized on the class and
 * calls init first, so the data can be used before an explicit init.
 */
package userdata;

import android.content.SharedPreferences;

import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * Data kept for the signed-in user (preferences file "user_data"); cleared on sign-out.
 */
public final class UserDataManager {
    private static final String PREF_NAME = "user_data";
    private static SharedPreferences prefs;

    private UserDataManager() {
    }

    public static synchronized void init() {
        if (prefs == null) {
            prefs = SharedPrefUtils.getSharedPreferences(PREF_NAME);
        }
    }

    public static synchronized void clear() {
        init();
        // apply writes in the background, so the clear reaches disk after the call returns. Reads
        // through prefs see it at once.
        prefs.edit().clear().apply();
    }

    public static synchronized String getString(String key, String defValue) {
        init();
        return prefs.getString(key, defValue);
    }

    public static synchronized void putString(String key, String value) {
        init();
        prefs.edit().putString(key, value).apply();
    }
}
