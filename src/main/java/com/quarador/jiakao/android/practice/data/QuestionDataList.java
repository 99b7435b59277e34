/*
 * Holds one paper's question list as given: the constructor stores the caller's list, and the
 * getter returns that same reference.
 */
package com.quarador.jiakao.android.practice.data;

import java.util.List;

/** The questions of one exam paper, in paper order, with the answers chosen. */
public class QuestionDataList {
    private final List<Question> questionList;

    public QuestionDataList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }
}
