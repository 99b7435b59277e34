/*
 * Holds the plan-status strings as constants of a class that cannot be instantiated. HIDE_VIEW and
 * SHOW_SUBTITLE are the same strings as NO_PLAN and EXPIRED, so a status equal to one also equals
 * the other. noPlanStatus and blockedStatus just return their constants.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.data;

/** The states a plan result can report. */
public final class ScheduleStatus {
    public static final String UPDATED = "updated";
    public static final String COMPLETED = "completed";
    public static final String RESET = "reset";
    public static final String EXPIRED = "expired";
    public static final String CLEARED = "cleared";
    public static final String NO_PLAN = "no_plan";
    public static final String BLOCKED = "blocked";
    /** No plan: a plan view hides itself. */
    public static final String HIDE_VIEW = NO_PLAN;
    /** The plan ran out: a plan view offers making a new one instead of tasks. */
    public static final String SHOW_SUBTITLE = EXPIRED;

    private ScheduleStatus() {
    }

    public static String noPlanStatus() {
        return NO_PLAN;
    }

    public static String blockedStatus() {
        return BLOCKED;
    }
}
