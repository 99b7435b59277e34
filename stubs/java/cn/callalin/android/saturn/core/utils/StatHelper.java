/* Stand-in for the maker community SDK's statistics and protocol gate (cn.callalin.android.saturn.core.utils). */
package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.EventUtils;

public final class StatHelper {
    private StatHelper() {
    }

    public static void onEvent(String event) {
        EventUtils.onEvent("saturn", event);
    }

    /** Whether the community's user protocol still blocks this page; nothing blocks here. */
    public static boolean isBlocked(String pageName) {
        return false;
    }
}
