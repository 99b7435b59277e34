/* Stand-in for the maker SDK's per-activity initializer (cn.callalin.android.core.config): registers the app
 * with CallalinConfig and counts launches. */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.core.utils.PreferenceUtils;

public class CallalinInitializer {
    static final String PREF = "core__launch";
    static final String KEY_LAUNCH_COUNT = "launch_count";

    private final Activity activity;

    public CallalinInitializer(Activity activity, Context owner) {
        this.activity = activity;
    }

    /** A first creation (no saved state) counts as one launch. */
    public void onCreate(Bundle savedInstanceState) {
        if (CallalinConfig.getApplication() == null) {
            CallalinConfig.setApplicationConfig(activity.getApplication());
        }
        if (savedInstanceState == null) {
            PreferenceUtils.putInt(PREF, KEY_LAUNCH_COUNT, CallalinConfig.getLaunchCount() + 1);
        }
    }
}
