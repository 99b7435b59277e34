/*
 * A plain serializable holder with no logic: every field is set and read as is, and the lists stay
 * null until they are set.
 */
package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品：what an order buys, its prices, the hot lines and the reasons offered for refund or cancel.
 */
public class Goods implements Serializable {
    /**
     * With no serialVersionUID declared, the JVM computes one from the class shape, so adding or
     * removing a field makes instances serialized earlier unreadable.
     */
    private long id;
    private String title;
    private String desc;
    /**
     * totalPrice and payPrice are stored independently; nothing here derives one from the other or
     * keeps payPrice within totalPrice.
     */
    private float totalPrice;
    private float payPrice;
    /**
     * The three lists are returned and stored by reference, so a caller that changes a returned
     * list changes this object's list.
     */
    private List<String> customerPhoneList;
    private List<String> refundReasonList;
    private List<String> cancelReasonList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public List<String> getCustomerPhoneList() {
        return customerPhoneList;
    }

    public void setCustomerPhoneList(List<String> customerPhoneList) {
        this.customerPhoneList = customerPhoneList;
    }

    public List<String> getRefundReasonList() {
        return refundReasonList;
    }

    public void setRefundReasonList(List<String> refundReasonList) {
        this.refundReasonList = refundReasonList;
    }

    public List<String> getCancelReasonList() {
        return cancelReasonList;
    }

    public void setCancelReasonList(List<String> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }
}
