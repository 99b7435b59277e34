/*
 * Routes a plan result to its listeners. The subject is inferred from the plan name, and the
 * callbacks registered for that subject are fetched from PlanResultRequester. Each of them gets
 * the one callback method that matches the result's status. Everything runs in a runnable posted
 * to the main thread, so callbacks may touch views.
 */
package practice.schedule.manager;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleStatus;
import planresult.PlanResultRequester;
import practice.schedule.callback.ScheduleResultCallback;

/** Hands a new plan result to the callbacks waiting for its subject, by the state it reports, on the main thread. */
final class PlanResultDispatcher {
    private static final String KEMU4_TAG = "jk:kemu4";

    private PlanResultDispatcher() {
    }

    static void dispatch(final ScheduleResultData result) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                String name = result.getPlanName();
                // A name containing KEMU4_TAG selects subject four. Any other name, a null one
                // included, selects subject one.
                KemuStyle kemuStyle = name != null && name.contains(KEMU4_TAG) ? KemuStyle.KEMU_4 : KemuStyle.KEMU_1;
                // getCallbacks returns a copy, so a callback that unregisters during delivery
                // doesn't disturb this loop.
                for (ScheduleResultCallback callback : PlanResultRequester.getCallbacks(kemuStyle)) {
                    deliver(callback, result);
                }
            }
        });
    }

    private static void deliver(ScheduleResultCallback callback, ScheduleResultData result) {
        // Each comparison puts the constant first, so a null status throws nothing. A null or
        // unknown status falls through to onPlanUpdated.
        String status = result.getStatus();
        if (ScheduleStatus.COMPLETED.equals(status)) {
            callback.onPlanCompleted(result);
        } else if (ScheduleStatus.RESET.equals(status)) {
            callback.onPlanReset(result);
        } else if (ScheduleStatus.EXPIRED.equals(status)) {
            callback.onPlanExpired(result);
        } else if (ScheduleStatus.CLEARED.equals(status)) {
            // The cleared and no-plan callbacks receive no data, only the event.
            callback.onResultCleared();
        } else if (ScheduleStatus.NO_PLAN.equals(status)) {
            callback.onNoResult();
        } else {
            callback.onPlanUpdated(result);
        }
    }
}
