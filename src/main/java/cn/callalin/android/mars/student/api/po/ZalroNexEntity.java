package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * One coach the student is bound to.
 */
public class ZalroNexEntity implements Serializable {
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
