/*
 * Holds one marketing activity as flat fields with plain accessors. It implements BaseModel but
 * does not itself declare Serializable, so whether Java serialization accepts it depends on
 * BaseModel. This matters because coach rows carry lists of it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One marketing activity of a school or coach: its offer, icon, how many days it still runs and
 * whether taking part needs a signed-in user.
 */
public class MarketingActivityListModel implements BaseModel {
    private long activityId;
    private String name;
    private String icon;
    private String activityPrivilege;
    /**
     * Held as a String, so it is display text as given; arithmetic on it needs parsing first, and
     * it may be null.
     */
    private String remainingDay;
    /**
     * Independent of remainingDay: nothing here clears or fills one based on the other.
     */
    private boolean showRemainingDay;
    /**
     * Defaults to false when unset.
     */
    private boolean mustLogin;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public void setRemainingDay(String remainingDay) {
        this.remainingDay = remainingDay;
    }

    public boolean isShowRemainingDay() {
        return showRemainingDay;
    }

    public void setShowRemainingDay(boolean showRemainingDay) {
        this.showRemainingDay = showRemainingDay;
    }

    public boolean isMustLogin() {
        return mustLogin;
    }

    public void setMustLogin(boolean mustLogin) {
        this.mustLogin = mustLogin;
    }
}
