/*
 * Flat serializable record of one coupon: its id, the issuing school and coach names, and the
 * offer text, each with a getter and setter and no logic.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * A coupon handed to the user: from a school, or from one of its coaches, with what it is worth.
 */
public class CouponModel implements Serializable {
    /**
     * Primitive id, so an unset coupon reads as 0.
     */
    private long id;
    private String jiaxiaoName;
    /**
     * May stay null when no coach is named; nothing here requires it.
     */
    private String coachName;
    private String activityPrivilege;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getActivityPrivilege() {
        return activityPrivilege;
    }

    public void setActivityPrivilege(String activityPrivilege) {
        this.activityPrivilege = activityPrivilege;
    }
}
