/*
 * Holds one tag's statistics for comments: a display name, a count, a key, an integer ratio of all
 * comments, and a selected flag. All are plain fields with getters and setters, and the class
 * implements the BaseModel marker and Serializable.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class TagStat implements BaseModel, Serializable {
    private String cname;
    private int count;
    private String key;
    private int ratio;  /* 在全部评价中所占比例 */
    private boolean selected; /*是否选中*/

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCname() {
        return cname;
    }

    /**
     * Returns this so the name, count and key setters can be chained; setSelected and setRatio
     * return void and cannot join a chain.
     */
    public TagStat setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public int getCount() {
        return count;
    }

    public TagStat setCount(int count) {
        this.count = count;
        return this;
    }

    public String getKey() {
        return key;
    }

    public TagStat setKey(String key) {
        this.key = key;
        return this;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
