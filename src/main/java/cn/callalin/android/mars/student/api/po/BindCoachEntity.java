/*
 * Holds one coach binding as a plain serializable bean, one entry of MyCoachEntity's item list:
 * the bind record's id, the coach's identity and phone, the coach's standing, and the flags for
 * booking and commenting. Every setter stores its value unchecked and every getter returns it as
 * stored, so an unset field reads as 0, 0.0, false or null.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;

/**
 * One coach the student is bound to.
 */
public class BindCoachEntity implements Serializable {
    /** The bind record's id; an un-entered coach (coachId 0) is known by it alone. */
    private long id;
    /**
     * Reads 0 until set, the same value an un-entered coach has, so 0 alone cannot tell a missing
     * value from an un-entered coach.
     */
    private long coachId;
    private String name;
    /** The student's own name, as the coach knows the student. */
    private String studentName;
    /** 0 while the coach has published no course to book. */
    private int registerStatus;
    private String avatar;
    /** 1 for a certified coach. */
    private int certificationStatus;
    private int studentCount;
    /**
     * Stored as given; nothing here rounds it or bounds its range.
     */
    private double score;
    /** True once the student may comment on the coach. */
    private boolean dianpingAble;
    /**
     * Null until set; kept as text, so no phone format is checked here.
     */
    private String phone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isDianpingAble() {
        return dianpingAble;
    }

    public void setDianpingAble(boolean dianpingAble) {
        this.dianpingAble = dianpingAble;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
