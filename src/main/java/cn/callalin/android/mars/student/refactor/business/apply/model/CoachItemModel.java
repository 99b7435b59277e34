package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One coach of a coach list or ranking.
 */
public class CoachItemModel implements BaseModel, Serializable {
    private long coachId;
    private String name;

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
