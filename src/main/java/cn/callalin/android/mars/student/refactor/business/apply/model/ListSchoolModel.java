/*
 * One page of school rows together with page-level values: a sign-up count, a button text and a
 * flag, all set and read through plain accessors.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the school list answered by SchoolListRequest.
 */
public class ListSchoolModel implements Serializable {
    /**
     * Null until set; stored by reference, so the caller's list is shared.
     */
    private List<SchoolListItemModel> itemList;
    /**
     * 已报名人数、报名按钮文字、是否显示“帮我选驾校”
     */
    private int baomingCount;
    private String baomingButtonText;
    /**
     * Reads false unless the response or a setter makes it true.
     */
    private boolean showXuanJiaxiao;

    public List<SchoolListItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolListItemModel> itemList) {
        this.itemList = itemList;
    }

    public int getBaomingCount() {
        return baomingCount;
    }

    public void setBaomingCount(int baomingCount) {
        this.baomingCount = baomingCount;
    }

    public String getBaomingButtonText() {
        return baomingButtonText;
    }

    public void setBaomingButtonText(String baomingButtonText) {
        this.baomingButtonText = baomingButtonText;
    }

    public boolean isShowXuanJiaxiao() {
        return showXuanJiaxiao;
    }

    public void setShowXuanJiaxiao(boolean showXuanJiaxiao) {
        this.showXuanJiaxiao = showXuanJiaxiao;
    }
}
