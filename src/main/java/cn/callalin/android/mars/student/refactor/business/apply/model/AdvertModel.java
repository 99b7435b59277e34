/*
 * Plain data holder for one recommended activity, filled through its setters or by deserialization
 * and read back through matching getters. It has no logic, no validation and no shared state, so
 * any field never set keeps its Java default of false, 0 or null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The partner school's activity the home page recommends: the school, its offer and how long the
 * offer still runs.
 */
public class AdvertModel implements Serializable {
    /**
     * Defaults to false when never set, so a freshly built instance reads as not existing until a
     * setter or deserializer sets it.
     */
    private boolean exists;
    private long activityId;
    private String logo;
    private String name;
    private String activityPrivilege;
    private String comment;
    private String activityLogo;
    /**
     * Held as a raw long with no unit or clamping applied here; zero is also what an unset value
     * reads as.
     */
    private long remainingTime;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }
}
