/*
 * Holds one task of the day's plan as a plain bean: a name and a type, progress as currentValue
 * against targetValue, a flag and an action URL. It has no logic of its own and implements the
 * framework's BaseModel, so it can be passed where the framework expects a model.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One task of the day's plan: how many of the target are done and where to practise it. */
public class ScheduleTask implements cn.callalin.android.ui.framework.mvp.BaseModel {
    private String taskName;
    private String taskType;
    /**
     * Progress is the pair currentValue and targetValue, for example 30 of 50. Nothing here
     * relates the two, so a reader computing a ratio must handle a target of 0 itself.
     */
    private int currentValue;
    private int targetValue;
    private boolean taskAllTypeWithoutMyError;
    private String actionUrl;


    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
    }

    public boolean getTaskAllTypeWithoutMyError() {
        return taskAllTypeWithoutMyError;
    }

    public void setTaskAllTypeWithoutMyError(boolean taskAllTypeWithoutMyError) {
        this.taskAllTypeWithoutMyError = taskAllTypeWithoutMyError;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
