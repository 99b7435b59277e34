/*
 * Holds a comment string and a list of LearnProcessModel steps, both null until set; Java
 * serialization of it succeeds only if LearnProcessModel is serializable as well.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import java.io.Serializable;
import java.util.List;

/**
 * A school's sign-up and learning process: a summary and its steps.
 */
public class BaomingProcedureDetailModel implements Serializable {
    private String comment;
    private List<LearnProcessModel> itemList;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<LearnProcessModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<LearnProcessModel> itemList) {
        this.itemList = itemList;
    }

}
