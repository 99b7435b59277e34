/* Stand-in for the news module's preferences (cn.callalin.android.qichetoutiao.lib): string values in the
 * app's shared preferences. */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

public final class Preferences {
    public static final String NAME = "toutiao_preferences";

    private Preferences() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key) {
        return prefs().getString(key, null);
    }

    public static void setValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
