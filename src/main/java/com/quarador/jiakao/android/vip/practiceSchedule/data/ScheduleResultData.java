/*
 * Carries one server answer about the user's study plan: the plan's identity and status, today's
 * tasks, streak and blocking flags, and a nested block of counts. It is a plain bean with getters
 * and setters and no logic of its own. Fields left unset keep their Java defaults (0, false,
 * null), so a reader must be ready for a null status, task list, map or nested block. Both this
 * class and JiakaoData implement Serializable, so the whole object can be sent through Java
 * serialization.
 */
package com.quarador.jiakao.android.vip.practiceSchedule.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** The user's study plan for today as the server reports it: its state, days left and tasks. */
public class ScheduleResultData implements Serializable {
    private long planId;
    private String planName;
    /**
     * Expected to hold one of the ScheduleStatus strings. Compare it with equals, since a string
     * built from a response is not the same instance as the constant.
     */
    private String status;
    private String userId;
    private long date;
    private int dayToEnd;
    private boolean allFinished;
    private int consecutiveDays;
    private boolean planBlocked;
    /**
     * Null until it is set, so iterate it only after a null check.
     */
    private List<ScheduleTask> taskList;
    /**
     * The values are typed only as Object, so each reader must cast them to what it expects.
     */
    private Map<String, Object> taskDtoMap;
    private JiakaoData jiakaoData;

    /** The plan's numbers across all students and the user's own question count. */
    public static class JiakaoData implements Serializable {
        private long createdPlanCount;
        private int finishedQuestions;

        public long getCreatedPlanCount() {
            return createdPlanCount;
        }

        public void setCreatedPlanCount(long createdPlanCount) {
            this.createdPlanCount = createdPlanCount;
        }

        public int getFinishedQuestions() {
            return finishedQuestions;
        }

        public void setFinishedQuestions(int finishedQuestions) {
            this.finishedQuestions = finishedQuestions;
        }
    }


    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDayToEnd() {
        return dayToEnd;
    }

    public void setDayToEnd(int dayToEnd) {
        this.dayToEnd = dayToEnd;
    }

    /**
     * Named getAllFinished rather than isAllFinished, and callers use this exact name.
     */
    public boolean getAllFinished() {
        return allFinished;
    }

    public void setAllFinished(boolean allFinished) {
        this.allFinished = allFinished;
    }

    public int getConsecutiveDays() {
        return consecutiveDays;
    }

    public void setConsecutiveDays(int consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public boolean isPlanBlocked() {
        return planBlocked;
    }

    public void setPlanBlocked(boolean planBlocked) {
        this.planBlocked = planBlocked;
    }

    public List<ScheduleTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<ScheduleTask> taskList) {
        this.taskList = taskList;
    }

    public Map<String, Object> getTaskDtoMap() {
        return taskDtoMap;
    }

    public void setTaskDtoMap(Map<String, Object> taskDtoMap) {
        this.taskDtoMap = taskDtoMap;
    }

    public JiakaoData getJiakaoData() {
        return jiakaoData;
    }

    public void setJiakaoData(JiakaoData jiakaoData) {
        this.jiakaoData = jiakaoData;
    }
}
