/*
 * Holds one survey question's id and text and records the chosen answer and the question's
 * position in the list.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One yes/no question of the 驾考小调查 survey. selectIndex is the chosen answer (0 否, 1 是),
 * -1 while unanswered; num is its place in the list, set when shown.
 */
public class QuestionModel implements Serializable, BaseModel {
    private long questionId;
    private String question;
    /**
     * The initializer sets -1 for every new instance; the setter accepts any int and does not
     * check that it is -1, 0 or 1.
     */
    private int selectIndex = -1;
    /**
     * Stays 0 until set.
     */
    private int num;

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
