/*
 * Holds the values the result page's head shows, filled in before display. Most setters return
 * this so calls chain, as in new ExamResultInfoModel().setResult(92).setPassExam(true). The avatar
 * setters return nothing and must be separate calls. examId can be set but has no getter here.
 */
package com.quarador.jiakao.android.exam.result.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** The head of the exam result page: who took it, the score, pass or fail, time used, school and rank. */
public class ExamResultInfoModel implements BaseModel {
    /**
     * There are two avatar sources, a drawable resource and an image URL; which one is shown is
     * decided by the code that draws the head.
     */
    private int avatarResId;
    private String avatarUrl;
    private boolean passExam;
    private long examId;
    private int result;
    private String schoolName;
    private int examRank;
    /**
     * Already formatted text, not a duration number, so the view shows it as given.
     */
    private String usedTime;

    public int getAvatarResId() {
        return avatarResId;
    }

    public void setAvatarResId(int avatarResId) {
        this.avatarResId = avatarResId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public ExamResultInfoModel setPassExam(boolean passExam) {
        this.passExam = passExam;
        return this;
    }

    public ExamResultInfoModel setExamId(long examId) {
        this.examId = examId;
        return this;
    }

    public int getResult() {
        return result;
    }

    public ExamResultInfoModel setResult(int result) {
        this.result = result;
        return this;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ExamResultInfoModel setSchoolName(String schoolName) {
        this.schoolName = schoolName;
        return this;
    }

    public int getExamRank() {
        return examRank;
    }

    public ExamResultInfoModel setExamRank(int examRank) {
        this.examRank = examRank;
        return this;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public ExamResultInfoModel setUsedTime(String usedTime) {
        this.usedTime = usedTime;
        return this;
    }
}
