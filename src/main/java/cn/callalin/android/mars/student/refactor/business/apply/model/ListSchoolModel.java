package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the school list answered by SchoolListRequest.
 */
public class ListSchoolModel implements Serializable {
    private List<SchoolListItemModel> itemList;

    public List<SchoolListItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolListItemModel> itemList) {
        this.itemList = itemList;
    }
}
