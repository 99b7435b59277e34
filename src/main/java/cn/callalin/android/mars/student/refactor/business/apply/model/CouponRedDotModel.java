/*
 * Holds a coupon count and a red-dot flag for the coupon entry; both are plain fields with
 * accessors.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * 我的优惠券：张数及是否显示红点
 */
public class CouponRedDotModel implements Serializable {
    /**
     * Plain int that reads 0 until set.
     */
    private int number;
    private boolean redPoint;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean getRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }
}
