/*
 * Collects what the booking path needs about a coach from either a bound-coach entity or a coach
 * detail model. Neither transform touches the school flag, so it is set separately with
 * setBSchool. Being serializable, the model can travel in an Intent or Bundle.
 */
package cn.callalin.android.mars.student.refactor.common.model;

import java.io.Serializable;

import cn.callalin.android.mars.student.api.po.BindCoachEntity;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;

/**
 * What BookingNavigator.book needs to pick the booking path: the coach (none means search for
 * one), whether that coach has published courses, and whether the school books on its own page.
 */
public class BookingCourseModel implements Serializable {
    private long coachId;
    private String coachName;
    /** 0 while the coach has published no course to book. */
    private int registerStatus;
    /**
     * Stays false unless setBSchool is called.
     */
    private boolean bSchool;

    /**
     * A null entity (no bound coach) leaves the model without a coach.
     */
    public void transformBindCoachEntity(BindCoachEntity entity) {
        // Earlier values survive a null entity, so call this on a fresh model to get the no-coach
        // state.
        if (entity == null) {
            return;
        }
        coachId = entity.getCoachId();
        coachName = entity.getName();
        registerStatus = entity.getRegisterStatus();
    }

    /**
     * Unlike transformBindCoachEntity, this one takes no null: the model must be non-null or the
     * first getter call throws.
     */
    public void transformCoachDetailModel(CoachDetailModel model) {
        coachId = model.getCoachId();
        coachName = model.getName();
        registerStatus = model.getRegisterStatus();
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public boolean isBSchool() {
        return bSchool;
    }

    public void setBSchool(boolean bSchool) {
        this.bSchool = bSchool;
    }
}
