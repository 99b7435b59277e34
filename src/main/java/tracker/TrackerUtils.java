/*
 * Joins the event name and each value with hyphens into one label. For example, track("post",
 * "like", "3") records "post-like-3". Events are always recorded under the default app id.
 */
package tracker;

import app.booking.EventStatistics;

/**
 * Community events recorded with the app's statistics: the event name followed by its values.
 */
public final class TrackerUtils {
    private TrackerUtils() {
    }

    public static void track(String event, String... values) {
        StringBuilder label = new StringBuilder(event);
        for (String value : values) {
            label.append('-').append(value);
        }
        EventStatistics.recordEvent(EventStatistics.DEFAULT_APP_ID, label.toString());
    }
}
