/*
 * Holds the headline sums of the last calculation, in yuan, for display. Only
 * CalculateResultModel.calculate fills them, through the package-private set, so every field reads
 * 0 until the first calculation.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

/** The sums the calculator shows (yuan): the price, the must costs in cash and on loan, the insurance and the down payment. */
public class CalculateResultValueModel {
    private long price;
    private long mustCost;
    private long loanMustCost;
    private long insuranceAmount;
    private long downPaymentAmount;

    public long getPrice() {
        return price;
    }

    public long getMustCost() {
        return mustCost;
    }

    public long getLoanMustCost() {
        return loanMustCost;
    }

    public long getInsuranceAmount() {
        return insuranceAmount;
    }

    public long getDownPaymentAmount() {
        return downPaymentAmount;
    }

    /**
     * All five are written in one call, so they always come from the same price.
     */
    void set(long price, long mustCost, long loanMustCost, long insuranceAmount, long downPaymentAmount) {
        this.price = price;
        this.mustCost = mustCost;
        this.loanMustCost = loanMustCost;
        this.insuranceAmount = insuranceAmount;
        this.downPaymentAmount = downPaymentAmount;
    }
}
