/*
 * Loads the plan on the calling thread and hands any non-null result to the schedule manager's
 * cache.
 */
package com.quarador.jiakao.android.vip.practiceSchedule;

import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;

import practice.schedule.manager.PracticeScheduleManager;

/** Fetches today's plan for the home card and caches it for the rest of the day. */
public class ScheduleRequester {
    public ScheduleResultData fetchSchedule() {
        ScheduleResultData result = new PracticeScheduleRepository().loadPlan();
        // A failed load returns null without touching the cache, so the last cached plan stays.
        if (result != null) {
            PracticeScheduleManager.INSTANCE.cacheResult(result);
        }
        return result;
    }
}
