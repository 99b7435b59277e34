/* Stand-in for the maker SDK's points event (cn.callalin.android.jifen.lib.data): the name of a deed that earns points. */
package cn.callalin.android.jifen.lib.data;

public class JifenEvent {
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
