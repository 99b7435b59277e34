/*
 * Plain serializable carrier for a freshly written comment on its way to the share screen; school
 * tells whether id and name refer to a school or a coach.
 */
package cn.callalin.android.mars.student.ui.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;

/**
 * A comment just written, handed to the share-comment screen: about a school or a coach (id and
 * name), its score, text, tags and images.
 */
public class ShareCommentModel implements Serializable {
    private long id;
    private String name;
    private boolean school;
    /**
     * A whole number; nothing here limits its range.
     */
    private int score;
    private String content;
    /**
     * For the model to serialize, the list instances stored here must themselves be serializable;
     * the field types alone do not ensure that.
     */
    private List<String> picList;
    private List<TagStat> tagList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSchool() {
        return school;
    }

    public void setSchool(boolean school) {
        this.school = school;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<TagStat> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagStat> tagList) {
        this.tagList = tagList;
    }
}
