/*
 * One response page: the rows in itemList plus a totalCount spanning all pages. The two are stored
 * independently, so the size of the page never changes totalCount.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the coach list answered by CoachListRequest.
 */
public class ListCoachModel implements Serializable {
    /**
     * Null until set; the list is shared, not copied.
     */
    private List<CoachItemModel> itemList;
    /** Matches over all pages. */
    private int totalCount;

    public List<CoachItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
