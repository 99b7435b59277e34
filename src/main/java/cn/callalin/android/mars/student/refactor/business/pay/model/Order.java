/*
 * A serializable record of one order, whose integer status is mapped to a named state on demand.
 * getOrderStatusType derives the state from the stored code on each call rather than keeping it.
 */
package cn.callalin.android.mars.student.refactor.business.pay.model;

import java.io.Serializable;

/**
 * 订单：number, status code and the times of its steps.
 */
public class Order implements Serializable {

    /** The order's state, by the server's status code. */
    public enum OrderStatusType {
        /**
         * Each constant carries the server code it stands for, and of matches on that code rather
         * than on the ordinal, so reordering the constants keeps the mapping.
         */
        UNPAY(0), PAY_SUC(1), REFUNDING(2), REFUND_SUC(3), REFUND_FAIL(4), SUC(5), CANCELED(6), DELETED(7);

        private final int status;

        OrderStatusType(int status) {
            this.status = status;
        }

        /**
         * A linear scan of the eight values; a code outside 0 to 7, such as 9, returns null, so
         * callers must handle null.
         */
        public static OrderStatusType of(int status) {
            for (OrderStatusType type : values()) {
                if (type.status == status) {
                    return type;
                }
            }
            return null;
        }
    }

    private String orderNumber;
    private int status;
    private float totalPrice;
    /**
     * The times are boxed Long, so an unset time is null rather than 0, and unboxing it into a
     * long throws NullPointerException.
     */
    private Long createTime;
    private Long payTime;
    private Long refundApplicationTime;

    public OrderStatusType getOrderStatusType() {
        return OrderStatusType.of(status);
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Long getRefundApplicationTime() {
        return refundApplicationTime;
    }

    public void setRefundApplicationTime(Long refundApplicationTime) {
        this.refundApplicationTime = refundApplicationTime;
    }
}
