/* Stand-in for the maker SDK's app-recommendation trigger event (cn.callalin.android.moon.event). */
package cn.callalin.android.moon.event;

public class RunDaysEvent {
    private final String triggerName;

    public RunDaysEvent(String triggerName) {
        this.triggerName = triggerName;
    }

    public String getTriggerName() {
        return triggerName;
    }
}
