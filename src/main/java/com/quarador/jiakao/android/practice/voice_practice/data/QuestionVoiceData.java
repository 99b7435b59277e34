package com.quarador.jiakao.android.practice.voice_practice.data;

import java.io.Serializable;

/**
 * One question with a voice explanation.
 */
public class QuestionVoiceData implements Serializable {
}
