/* Stand-in for the maker SDK's default preferences (cn.callalin.android.core.config): the app's default
 * SharedPreferences, where remote switches are kept. */
package cn.callalin.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class CallalinPrefs {
    private CallalinPrefs() {
    }

    public static SharedPreferences getDefault() {
        return CallalinConfig.getContext().getSharedPreferences("callalin_default", Context.MODE_PRIVATE);
    }
}
