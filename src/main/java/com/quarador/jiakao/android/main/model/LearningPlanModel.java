/*
 * Carries the subject and the loaded study plan for the plan card. Both are fixed at construction,
 * and the card type is always LEARNING_PLAN.
 */
package com.quarador.jiakao.android.main.model;

import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData;

/** The study-plan card of a subject page, with the plan loaded for it (null when none). */
public class LearningPlanModel implements BaseJiaKaoModel {
    private final KemuStyle kemuStyle;
    private final ScheduleResultData data;

    public LearningPlanModel(KemuStyle kemuStyle, ScheduleResultData data) {
        this.kemuStyle = kemuStyle;
        this.data = data;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    /**
     * Returns the plan exactly as passed in, so callers must check for null before reading from
     * it.
     */
    public ScheduleResultData getData() {
        return data;
    }

    @Override
    public JiaKaoItemType getJiaKaoType() {
        return JiaKaoItemType.LEARNING_PLAN;
    }

    @Override
    public void setJiaKaoType(JiaKaoItemType type) {
    }
}
