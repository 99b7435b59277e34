/*
 * Pairs a nullable popup flag with the list of received coupons; the getters return the stored
 * references as they are.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * The coupons the user got in a city, and whether the coupon popup should show them.
 */
public class CouponResultModel implements Serializable {
    /**
     * Boxed, so it is null until set; unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean popup;
    private List<CouponModel> itemList;

    public Boolean getPopup() {
        return popup;
    }

    public void setPopup(Boolean popup) {
        this.popup = popup;
    }

    public List<CouponModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CouponModel> itemList) {
        this.itemList = itemList;
    }
}
