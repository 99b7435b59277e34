package com.quarador.jiakao.android.practice_refactor.data.practice.page;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One answering tip shown with a practice question.
 */
public class PracticePageSkillModel implements BaseModel, Serializable {
}
