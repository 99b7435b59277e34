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

    private String avatar;
    private float score;
    private int age;
    private int studentCount;
    private int certificationStatus;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /** 教龄 in years. */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    private String jiaxiaoName;
    private int goldCoach;
    /** Whether the coach has published courses the student can book. */
    private boolean bookCourseSuccess;

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    /** 1 for a gold coach. */
    public int getGoldCoach() {
        return goldCoach;
    }

    public void setGoldCoach(int goldCoach) {
        this.goldCoach = goldCoach;
    }

    public boolean isBookCourseSuccess() {
        return bookCourseSuccess;
    }

    public void setBookCourseSuccess(boolean bookCourseSuccess) {
        this.bookCourseSuccess = bookCourseSuccess;
    }
}
