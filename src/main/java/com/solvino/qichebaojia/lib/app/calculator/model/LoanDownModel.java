/*
 * Holds the user's down-payment ratio and term, and, after calculate, the monthly payment, the
 * interest and the cash needed at the start. CalculateResultModel reads the ratio and term before
 * calling calculate, so the setters take effect on the next calculation.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;

/**
 * A loan's terms and what it costs: the down-payment ratio and years chosen, the monthly payment
 * (equal instalments of principal and interest), the interest paid in all, and the cash needed at
 * the start (down payment, loan must costs and insurance).
 */
public class LoanDownModel {
    /**
     * Defaults to 30% over 3 years until the user picks otherwise.
     */
    private CalculateConfigEntity.ItemOrRange dowPaymentItem = new CalculateConfigEntity.ItemOrRange("30%", 0.3);
    private int loanYear = 3;
    private double monthlyPayment;
    private long costMoreAmount;
    private long loanDownPaymentAmount;

    public CalculateConfigEntity.ItemOrRange getDowPaymentItem() {
        return dowPaymentItem;
    }

    public void setDowPaymentItem(CalculateConfigEntity.ItemOrRange dowPaymentItem) {
        this.dowPaymentItem = dowPaymentItem;
    }

    public int getLoanYear() {
        return loanYear;
    }

    public void setLoanYear(int loanYear) {
        this.loanYear = loanYear;
    }

    public double getMonthlyPayment() {
        return monthlyPayment;
    }

    public long getCostMoreAmount() {
        return costMoreAmount;
    }

    public long getLoanDownPaymentAmount() {
        return loanDownPaymentAmount;
    }

    /** The loan is the price less the down payment, at the yearly rate over loanYear years. */
    void calculate(long loanAmount, double yearRate, long cashAtStart) {
        int months = loanYear * 12;
        // A zero or negative loan or term gives no monthly payment.
        if (loanAmount <= 0 || months <= 0) {
            monthlyPayment = 0;
        } else if (yearRate <= 0) {
            // With no interest the loan is split evenly: 36000 over 36 months is 1000 a month.
            monthlyPayment = (double) loanAmount / months;
        } else {
            // For 70000 at 4.75% over 36 months, the monthly rate is 0.0475 / 12 ≈ 0.00396, the
            // factor is about 1.153 and the payment comes to about 2090.13.
            double rate = yearRate / 12;
            double factor = Math.pow(1 + rate, months);
            monthlyPayment = loanAmount * rate * factor / (factor - 1);
        }
        // Interest is everything repaid less the loan: in the example about 2090.13 × 36 − 70000 ≈
        // 5245. The result is never below 0.
        costMoreAmount = Math.max(0, Math.round(monthlyPayment * months - loanAmount));
        // Stored as passed; CalculateResultModel has already summed down payment, loan must costs
        // and insurance.
        loanDownPaymentAmount = cashAtStart;
    }
}
