/*
 * Keeps a process-wide list of plan-result callbacks, each tagged with the subject it waits for.
 * register replaces any earlier entry of the same callback, unregister removes it, and
 * getCallbacks hands out a filtered copy. All three lock the class, so they may be called from any
 * thread.
 */
package planresult;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;
import practice.schedule.callback.ScheduleResultCallback;

/** Who waits for plan results, per subject. */
public final class PlanResultRequester {
    /**
     * Registration order is kept, and getCallbacks returns its matches in that order.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();

    private static final class Entry {
        final KemuStyle kemuStyle;
        final ScheduleResultCallback callback;

        Entry(KemuStyle kemuStyle, ScheduleResultCallback callback) {
            this.kemuStyle = kemuStyle;
            this.callback = callback;
        }
    }

    private PlanResultRequester() {
    }

    public static synchronized void register(KemuStyle kemuStyle, ScheduleResultCallback callback) {
        // Removing first keeps each callback in the list at most once, so registering it again
        // under another subject moves it rather than duplicating it.
        unregister(callback);
        ENTRIES.add(new Entry(kemuStyle, callback));
    }

    public static synchronized void unregister(ScheduleResultCallback callback) {
        // The loop walks from the end, so removing an element never shifts one that is still to be
        // checked. Matching is by identity, not equals.
        for (int i = ENTRIES.size() - 1; i >= 0; i--) {
            if (ENTRIES.get(i).callback == callback) {
                ENTRIES.remove(i);
            }
        }
    }

    /** The callbacks registered for this subject; a null subject gives all of them. */
    public static synchronized List<ScheduleResultCallback> getCallbacks(KemuStyle kemuStyle) {
        // A fresh list lets callers iterate after the lock is released, even if callbacks register
        // or unregister during delivery.
        List<ScheduleResultCallback> result = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            if (kemuStyle == null || entry.kemuStyle == kemuStyle) {
                result.add(entry.callback);
            }
        }
        return result;
    }
}
