package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * One coach the student is bound to.
 */
public class ZalroNexEntity implements Serializable {
    private long coachId;
    private String name;
    /** The student's own name, as the coach knows the student. */
    private String studentName;
    /** 0 while the coach has published no course to book. */
    private int registerStatus;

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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }
}
