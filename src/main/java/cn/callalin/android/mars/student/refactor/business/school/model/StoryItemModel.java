/*
 * Carries one item of a brand story: a title, body text, a list of image addresses and a type that
 * tells real items from the end mark. It is Serializable, so it can travel inside an Intent or
 * Bundle.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * One item of a brand story.
 */
public class StoryItemModel implements Serializable, BaseModel {
    private String title;
    private String content;
    /**
     * Image addresses for this item; the list is returned and stored as is, so changes to it
     * through either accessor show on both sides.
     */
    private List<String> imageList;
    /** 0 for a story item, 1 for the end mark after the last one. */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

}
