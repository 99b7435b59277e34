/*
 * Carries one finished paper to the result list: the questions, done and wrong counts, score, pass
 * flag, exam kind, course stage and whether it was opened from the exam list. Every setter returns
 * this so a caller can build it in one chain, e.g. new
 * ExamResultListModel().setScore(90).setPassExam(true).setExamType(ExamType.PK_EXAM). examId can
 * only be set here.
 */
package com.quarador.jiakao.android.exam.result.data;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.quarador.jiakao.android.exam.data.ExamType;
import com.quarador.jiakao.android.practice.data.Question;

/** The exam paper the result list is built from, with its counts and result. */
public class ExamResultListModel implements BaseModel {
    private long examId;
    /**
     * Transient, so Java serialization leaves out the questions and a deserialized model has a
     * null dataList. The counts and score still travel, because they are stored apart from the
     * list and the getters never derive them from it.
     */
    private transient List<Question> dataList;
    private int doneCount;
    private int errorCount;
    private boolean fromExamList;
    private boolean passExam;
    private int score;
    /**
     * Null until setExamType is called; vipCourseStage, an int, likewise starts at 0.
     */
    private ExamType examType;
    private int vipCourseStage;

    public ExamResultListModel setExamId(long examId) {
        this.examId = examId;
        return this;
    }

    public List<Question> getDataList() {
        return dataList;
    }

    public ExamResultListModel setDataList(List<Question> dataList) {
        this.dataList = dataList;
        return this;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public ExamResultListModel setDoneCount(int doneCount) {
        this.doneCount = doneCount;
        return this;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public ExamResultListModel setErrorCount(int errorCount) {
        this.errorCount = errorCount;
        return this;
    }

    public boolean isFromExamList() {
        return fromExamList;
    }

    public ExamResultListModel setFromExamList(boolean fromExamList) {
        this.fromExamList = fromExamList;
        return this;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public ExamResultListModel setPassExam(boolean passExam) {
        this.passExam = passExam;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ExamResultListModel setScore(int score) {
        this.score = score;
        return this;
    }

    public ExamType getExamType() {
        return examType;
    }

    public ExamResultListModel setExamType(ExamType examType) {
        this.examType = examType;
        return this;
    }

    public int getVipCourseStage() {
        return vipCourseStage;
    }

    public ExamResultListModel setVipCourseStage(int vipCourseStage) {
        this.vipCourseStage = vipCourseStage;
        return this;
    }
}
