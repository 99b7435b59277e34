/*
 * Collects one group's questions while a result is built: addQuestion and addQuestions fill the
 * full list, addErrorQuestion fills the wrong ones, and the counts, rate and pass flag are set
 * through setters. To cross a Parcel, each question list is reduced to two parallel int arrays of
 * ids and chosen options. The Parcel constructor hands those arrays to ExamQuestionLoader.fromBank
 * to get Question objects again. Only the title, the three numbers and those ids and options
 * travel.
 */
package com.quarador.jiakao.android.exam.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice.data.QuestionDataList;

import examrecord.ExamQuestionLoader;

/**
 * One group of an exam's questions (a knowledge point, or the whole paper) for the wrong-answer
 * list: its questions, the answered wrong ones, how many were answered, error rate and pass.
 * Parcelled as question ids with the chosen options, read back from the bank.
 */
public class ExamResultErrorListItemData implements Parcelable {
    private String title;
    /**
     * Final, so the Parcel constructor fills it with addAll; getQuestionList hands out this same
     * list, so changes a caller makes show up here.
     */
    private final List<Question> questionList = new ArrayList<>();
    private QuestionDataList errorData;
    private int doneCount;
    private float errorRate;
    private boolean passExam;

    public ExamResultErrorListItemData() {
    }

    protected ExamResultErrorListItemData(Parcel in) {
        title = in.readString();
        doneCount = in.readInt();
        errorRate = in.readFloat();
        passExam = in.readByte() != 0;
        // Java evaluates arguments left to right, so the first array read is the ids and the
        // second the chosen options, matching writeQuestions.
        questionList.addAll(ExamQuestionLoader.fromBank(in.createIntArray(), in.createIntArray()));
        int[] errorIds = in.createIntArray();
        int[] errorChosen = in.createIntArray();
        // An empty error array leaves errorData null, so an error list that was created but left
        // empty comes back as null after a round trip.
        if (errorIds.length > 0) {
            errorData = new QuestionDataList(ExamQuestionLoader.fromBank(errorIds, errorChosen));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(doneCount);
        dest.writeFloat(errorRate);
        dest.writeByte((byte) (passExam ? 1 : 0));
        writeQuestions(dest, questionList);
        // Null errorData is written as two empty arrays, since the reader always expects four
        // arrays after the flag byte.
        writeQuestions(dest, errorData == null ? new ArrayList<Question>() : errorData.getQuestionList());
    }

    /**
     * Index i of both arrays belongs to the same question: questions with ids 101 and 205 and
     * chosen 2 and 0 are written as [101, 205] and [2, 0].
     */
    private static void writeQuestions(Parcel dest, List<Question> questions) {
        int[] ids = new int[questions.size()];
        int[] chosen = new int[questions.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = questions.get(i).getQuestionId();
            chosen[i] = questions.get(i).getChosen();
        }
        dest.writeIntArray(ids);
        dest.writeIntArray(chosen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamResultErrorListItemData> CREATOR = new Creator<ExamResultErrorListItemData>() {
        @Override
        public ExamResultErrorListItemData createFromParcel(Parcel in) {
            return new ExamResultErrorListItemData(in);
        }

        @Override
        public ExamResultErrorListItemData[] newArray(int size) {
            return new ExamResultErrorListItemData[size];
        }
    };

    public void addQuestion(Question question) {
        questionList.add(question);
    }

    public void addQuestions(List<Question> questions) {
        questionList.addAll(questions);
    }

    /**
     * The list is built lazily here, which is the only place besides the Parcel constructor where
     * errorData becomes non-null.
     */
    public void addErrorQuestion(Question question) {
        if (errorData == null) {
            errorData = new QuestionDataList(new ArrayList<Question>());
        }
        errorData.getQuestionList().add(question);
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    /** The answered wrong questions; null while there are none. */
    public QuestionDataList getErrorData() {
        return errorData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public float getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(float errorRate) {
        this.errorRate = errorRate;
    }

    public boolean isPassExam() {
        return passExam;
    }

    public void setPassExam(boolean passExam) {
        this.passExam = passExam;
    }
}
