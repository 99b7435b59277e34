package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coach list answered by CoachListRequest.
 */
public class ListQuanoVik implements Serializable {
    private List<CoachItemModel> itemList;

    public List<CoachItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachItemModel> itemList) {
        this.itemList = itemList;
    }
}
