/*
 * A plain data holder for one answering-skill row; whoever builds the list sets its fields, and
 * they are read when the row is bound. Every field is null until its setter runs.
 */
package com.quarador.jiakao.android.skill.model;

/** An answering skill: title, subtitle, its topic and picture. */
public class AnswerSkillModel implements BaseAnswerSkillModel {
    private String title;
    private String subTitle;
    private String topicId;
    private String imgPath;

    /**
     * This is fixed at 0 for every instance, so all skill rows share one view type whatever their
     * fields hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }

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
