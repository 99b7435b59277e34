/* Stand-in for the maker SDK's event statistics helper (cn.callalin.android.core): events go to the log. */
package cn.callalin.android.core;

import cn.callalin.android.core.utils.StatisticsUtils;

public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void onEvent(String event) {
        StatisticsUtils.onEvent("event", event);
    }
}
