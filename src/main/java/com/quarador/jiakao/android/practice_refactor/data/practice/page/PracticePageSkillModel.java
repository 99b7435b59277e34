/*
 * Mutable bean for one question's skill tip, filled through setters and read back by getters. It
 * implements Serializable as well as BaseModel, so it can travel wherever Java serialization is
 * used. With no declared serialVersionUID, Java derives one from the class's shape, so adding or
 * changing fields makes earlier serialized forms unreadable.
 */
package com.quarador.jiakao.android.practice_refactor.data.practice.page;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A skill tip for one question: who wrote it (name, avatar), the tip and the keywords to highlight in it (comma-separated). */
public class PracticePageSkillModel implements BaseModel, Serializable {
    /**
     * Links the tip to its question; it stays 0 until set.
     */
    private int questionId;
    private String avatar;
    private String name;
    private String skill;
    private String keyWord;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
