/*
 * Adapters pick a row's view by getItemType, which each subclass fixes to one number.
 */
package com.quarador.jiakao.android.practice.voice_practice.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A row of the voice-reading list: 0 a chapter, 1 a question, 2 the head. */
public abstract class BaseVoicePracticeModel implements BaseModel {
    public abstract int getItemType();
}
