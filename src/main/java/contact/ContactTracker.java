/*
 * Records one fixed event label under the default app id each time the bind button is tapped.
 */
package contact;

import app.booking.EventStatistics;

/**
 * Statistics of the contacts page.
 */
public final class ContactTracker {
    private ContactTracker() {
    }

    /** A contact's bind button was tapped. */
    public static void onBindClick() {
        EventStatistics.recordEvent(EventStatistics.DEFAULT_APP_ID, "绑定教练-通讯录-点击绑定");
    }
}
