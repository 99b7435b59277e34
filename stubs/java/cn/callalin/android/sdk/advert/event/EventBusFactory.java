/* Stand-in for the maker SDK's event bus holder (cn.callalin.android.sdk.advert.event): one bus for the process. */
package cn.callalin.android.sdk.advert.event;

public final class EventBusFactory {
    private static final EventBus BUS = new EventBus();

    private EventBusFactory() {
    }

    public static EventBus getBus() {
        return BUS;
    }
}
