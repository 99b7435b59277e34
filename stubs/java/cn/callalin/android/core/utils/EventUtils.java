/* Stand-in for the maker SDK's statistics sender (cn.callalin.android.core.utils): no statistics
 * service is reachable, so each event is written to the log under the tag "EventUtils". */
package cn.callalin.android.core.utils;

import android.util.Log;

import java.util.Map;

public final class EventUtils {
    private EventUtils() {
    }

    public static void onEvent(String agentId, String event, Map<String, Object> params, long duration) {
        Log.i("EventUtils", agentId + "|" + event + "|" + params + "|" + duration);
    }

    public static void onEvent(String eventId, String label) {
        Log.i("EventUtils", eventId + "|" + label);
    }

    /** Same as onEvent(eventId, label). */
    public static void logEvent(String eventId, String label) {
        onEvent(eventId, label);
    }
}
