/* Stand-in for the maker SDK's event statistics (cn.callalin.android.core.utils): no statistics
 * service here, so each event goes to the log. */
package cn.callalin.android.core.utils;

import java.util.Map;

public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void onEvent(String group, String event) {
        Logger.d("Statistics", group + ": " + event);
    }

    public static void onEvent(String group, String event, Map<String, Object> properties, long value) {
        Logger.d("Statistics", group + ": " + event + " " + properties + " " + value);
    }

    public static void logEvent(String group, String event) {
        onEvent(group, event);
    }

    public static void trackEvent(String group, String event) {
        onEvent(group, event);
    }
}
