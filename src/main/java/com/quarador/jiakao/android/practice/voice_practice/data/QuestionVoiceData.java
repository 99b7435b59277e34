/*
 * A Serializable bean for one voice question, filled through its setters. The int fields start at
 * 0 and the strings at null until set. Being Serializable lets it travel in an Intent or a Bundle.
 */
package com.quarador.jiakao.android.practice.voice_practice.data;

import java.io.Serializable;

/**
 * One question with a voice explanation: the question, its chapter and the text read out for it.
 */
public class QuestionVoiceData implements Serializable {
    /**
     * The setters store values as given and do no null or empty check on chapterName, question or
     * voiceText.
     */
    private int questionId;
    private int chapterId;
    private String chapterName;
    private String question;
    private String voiceText;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }
}
