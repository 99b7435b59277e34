/*
 * Mutable holder of a single count with a getter and setter; the count is 0 until it is set.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * How many users have asked for a car's lowest price.
 */
public class InquiryBottomPriceCount {
    private int inquiryCount;

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }
}
