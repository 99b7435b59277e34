package com.quarador.jiakao.android.practice_refactor.data.practice;

import java.io.Serializable;

/**
 * One short explanation video of a question.
 */
public class QuestionShortVideoModel implements Serializable {
}
