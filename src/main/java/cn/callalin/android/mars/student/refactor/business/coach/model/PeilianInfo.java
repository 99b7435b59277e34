/*
 * Holds the data of the practice-driving row: the flag and its description, plus the coach's name,
 * phones and my-coach flag. Getters hand back exactly what was stored, with no defaults beyond
 * false and null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 陪练：whether the coach offers practice driving (陪练) and what its row says; the detail page copies the
 * coach's name, phones and my-coach flag onto it before the row binds.
 */
public class PeilianInfo implements Serializable, BaseModel {
    private boolean isPeilian;
    private String desc;
    private String coachName;
    /**
     * The getter returns this same list object, not a copy, so any change the caller makes to it
     * shows up here; it may be null.
     */
    private List<String> phoneList;
    private boolean myCoach;

    public boolean isIsPeilian() {
        return isPeilian;
    }

    public void setIsPeilian(boolean isPeilian) {
        this.isPeilian = isPeilian;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public boolean isMyCoach() {
        return myCoach;
    }

    public void setMyCoach(boolean myCoach) {
        this.myCoach = myCoach;
    }
}
