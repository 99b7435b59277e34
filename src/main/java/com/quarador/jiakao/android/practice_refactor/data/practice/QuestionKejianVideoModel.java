package com.quarador.jiakao.android.practice_refactor.data.practice;

import java.io.Serializable;

/**
 * One lecture video linked to questions of a subject.
 */
public class QuestionKejianVideoModel implements Serializable {
}
