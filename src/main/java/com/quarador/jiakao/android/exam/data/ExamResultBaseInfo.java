/*
 * Carries a result summary between activities as a Parcelable; ExamActivity fills it and
 * ExamResult.launch puts it in the intent. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, or every later field comes out shifted. The question list is
 * never parcelled and stays only in the object that holds it.
 */
package com.quarador.jiakao.android.exam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.jiakao.android.practice.data.QuestionDataList;

/**
 * What the exam result page shows of one handed-in exam. The paper itself is not parcelled: the
 * page restores it from the stored record by the exam id.
 */
public class ExamResultBaseInfo implements Parcelable {
    private long examId;
    private int examScore;
    private String usedTime;
    /**
     * examRank and the four back-behaviour flags have no setter here, so they stay 0 or false
     * unless read from a parcel.
     */
    private int examRank;
    private int doneCount;
    private int errorCount;
    /**
     * Used when the caller never sets a type.
     */
    private ExamType examType = ExamType.NORMAL_REAL_EXAM;
    private int vipCourseStage;
    private boolean fromExamList;
    private boolean finishOnBack;
    private boolean closeOnBack;
    private boolean simulationExam;
    private boolean backToMain;
    /**
     * Null after unparcelling; whoever needs the questions must set them again.
     */
    private transient QuestionDataList questionDataList;

    public ExamResultBaseInfo() {
    }

    protected ExamResultBaseInfo(Parcel in) {
        examId = in.readLong();
        examScore = in.readInt();
        usedTime = in.readString();
        examRank = in.readInt();
        doneCount = in.readInt();
        errorCount = in.readInt();
        // Stored by ordinal, so reordering or inserting ExamType constants changes what an older
        // parcel decodes to. An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
        examType = ExamType.values()[in.readInt()];
        vipCourseStage = in.readInt();
        // Each boolean travels as one byte, 1 or 0, in this fixed order.
        fromExamList = in.readByte() != 0;
        finishOnBack = in.readByte() != 0;
        closeOnBack = in.readByte() != 0;
        simulationExam = in.readByte() != 0;
        backToMain = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(examId);
        dest.writeInt(examScore);
        // writeString accepts null, so a missing used time survives the round trip.
        dest.writeString(usedTime);
        dest.writeInt(examRank);
        dest.writeInt(doneCount);
        dest.writeInt(errorCount);
        dest.writeInt(examType.ordinal());
        dest.writeInt(vipCourseStage);
        dest.writeByte((byte) (fromExamList ? 1 : 0));
        dest.writeByte((byte) (finishOnBack ? 1 : 0));
        dest.writeByte((byte) (closeOnBack ? 1 : 0));
        dest.writeByte((byte) (simulationExam ? 1 : 0));
        dest.writeByte((byte) (backToMain ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field so Android can rebuild the object from the intent.
     */
    public static final Creator<ExamResultBaseInfo> CREATOR = new Creator<ExamResultBaseInfo>() {
        @Override
        public ExamResultBaseInfo createFromParcel(Parcel in) {
            return new ExamResultBaseInfo(in);
        }

        @Override
        public ExamResultBaseInfo[] newArray(int size) {
            return new ExamResultBaseInfo[size];
        }
    };

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public int getExamRank() {
        return examRank;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public ExamType getExamType() {
        return examType;
    }

    public void setExamType(ExamType examType) {
        this.examType = examType;
    }

    public int getVipCourseStage() {
        return vipCourseStage;
    }

    public void setVipCourseStage(int vipCourseStage) {
        this.vipCourseStage = vipCourseStage;
    }

    public boolean isFromExamList() {
        return fromExamList;
    }

    public void setFromExamList(boolean fromExamList) {
        this.fromExamList = fromExamList;
    }

    public boolean isFinishOnBack() {
        return finishOnBack;
    }

    public boolean isCloseOnBack() {
        return closeOnBack;
    }

    public boolean isSimulationExam() {
        return simulationExam;
    }

    public boolean isBackToMain() {
        return backToMain;
    }

    public QuestionDataList getQuestionDataList() {
        return questionDataList;
    }

    public void setQuestionDataList(QuestionDataList questionDataList) {
        this.questionDataList = questionDataList;
    }
}
