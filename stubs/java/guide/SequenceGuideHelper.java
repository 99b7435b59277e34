/* Stand-in for the maker SDK's share-guide event tracker (imported by the app from this package): events go to the log. */
package guide;

import cn.callalin.android.core.utils.StatisticsUtils;

public final class SequenceGuideHelper {
    private SequenceGuideHelper() {
    }

    public static void onChannelClick(String channel) {
        StatisticsUtils.onEvent("share-guide", "click " + channel);
    }

    public static void onShareResult(String channel, boolean success, String message) {
        StatisticsUtils.onEvent("share-guide", channel + (success ? " ok " : " failed ") + message);
    }
}
