/*
 * Holds one list of PayInfo entries, set and read whole; the list is null until setItemList runs,
 * and no copy is made.
 */
package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表：the user's orders with their goods.
 */
public class OrderList implements Serializable {
    private List<PayInfo> itemList;

    public List<PayInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<PayInfo> itemList) {
        this.itemList = itemList;
    }
}
