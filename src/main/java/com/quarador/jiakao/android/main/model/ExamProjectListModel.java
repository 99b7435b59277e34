/*
 * Wraps the exam-project cards of one subject in a single object, so the whole list can be parsed
 * or passed around as one. The list is null until setItemList runs.
 */
package com.quarador.jiakao.android.main.model;

import java.io.Serializable;
import java.util.List;

/** The exam projects of one subject as the server lists them. */
public class ExamProjectListModel implements Serializable {
    private List<ExamProjectDetailModel> itemList;

    public List<ExamProjectDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<ExamProjectDetailModel> itemList) {
        this.itemList = itemList;
    }
}
