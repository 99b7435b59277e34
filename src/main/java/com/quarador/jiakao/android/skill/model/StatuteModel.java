/*
 * A plain data holder for a statute, with the same four fields as AnswerSkillModel. It does not
 * implement BaseAnswerSkillModel and has no item type, so it cannot be placed in a list of that
 * type.
 */
package com.quarador.jiakao.android.skill.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A new statute: title, subtitle, its topic and picture. */
public class StatuteModel implements BaseModel {
    /**
     * All fields start null and stay null until their setters run.
     */
    private String title;
    private String subTitle;
    private String topicId;
    private String imgPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
