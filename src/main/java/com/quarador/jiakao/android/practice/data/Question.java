package com.quarador.jiakao.android.practice.data;

/** One question of the bank, by its id. */
public class Question {
    private final int questionId;

    public Question(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionId() {
        return questionId;
    }
}
