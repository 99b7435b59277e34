/*
 * Clearing the preference file drops every stored ad state at once; apply empties the in-memory
 * copy immediately and writes to disk in the background.
 */
package adstate;

import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * The app's record of ad display state; a closed float ad on the 报名 page starts it afresh.
 */
public final class AdStateResetter {
    private static final String SHARE_NAME = "ad_state";

    private AdStateResetter() {
    }

    public static void reset() {
        SharedPrefUtils.getSharedPreferences(SHARE_NAME).edit().clear().apply();
    }
}
