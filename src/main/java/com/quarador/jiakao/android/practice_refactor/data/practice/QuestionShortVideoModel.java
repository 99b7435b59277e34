package com.quarador.jiakao.android.practice_refactor.data.practice;

/** A short video explaining a question. */
public class QuestionShortVideoModel extends QuestionBaseVideoModel {
}
