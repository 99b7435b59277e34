/*
 * The common row type, so one list can mix its kinds and pick a view by getItemType.
 */
package com.quarador.jiakao.android.skill.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A row of the 答题技巧 list: a skill (type 0) or the ad row (type 1). */
public interface BaseAnswerSkillModel extends BaseModel {
    int getItemType();
}
