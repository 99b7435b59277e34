/* Stand-in for the maker SDK's ad event bus (cn.callalin.android.sdk.advert.event): delivers fired events to the
 * SDK's statistics, which are not served, so events are logged. */
package cn.callalin.android.sdk.advert.event;

import cn.callalin.android.sdk.advert.egg.AdLogger;

public class EventBus {
    public void fireEvent(Object event) {
        AdLogger.log("event: " + event);
    }
}
