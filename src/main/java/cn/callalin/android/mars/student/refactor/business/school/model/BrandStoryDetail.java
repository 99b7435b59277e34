/*
 * Holds a comment string and a list of StoryItemModel entries, both null until set; the setter
 * keeps the list by reference and does not copy it.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * A school's brand story: a summary and its items.
 */
public class BrandStoryDetail implements Serializable {
    private String comment;
    private List<StoryItemModel> itemList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<StoryItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<StoryItemModel> itemList) {
        this.itemList = itemList;
    }

}
