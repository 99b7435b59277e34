/* Stand-in for the maker SDK's share statistics (imported by the app from this package): results go to the log. */
package stat;

import cn.callalin.android.core.utils.StatisticsUtils;

public final class ShareStatistics {
    private ShareStatistics() {
    }

    public static void onShareResult(String channel, boolean success, String message) {
        StatisticsUtils.onEvent("share", channel + (success ? " ok " : " failed ") + message);
    }
}
