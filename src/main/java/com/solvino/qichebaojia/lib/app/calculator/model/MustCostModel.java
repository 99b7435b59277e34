/*
 * Sums the fixed costs of buying a car besides its price. setPrice works out the purchase tax,
 * which both getTotal and getItems read, so it must be called first; the other costs are
 * constants.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The costs every buyer pays besides the price (yuan): purchase tax (10% of the price less its 13%
 * VAT), plates, the yearly vehicle tax and compulsory insurance; a loan adds the mortgage registration.
 */
public class MustCostModel {
    static final long REGISTRATION_FEE = 500;
    static final long VEHICLE_TAX = 420;
    static final long COMPULSORY_INSURANCE = 950;
    static final long MORTGAGE_FEE = 80;

    private long purchaseTax;
    private boolean loan;

    public void setPrice(long price) {
        // For 100000: 100000 / 1.13 × 0.1 ≈ 8849.6, rounded to 8850. The cash total is then 8850 +
        // 500 + 420 + 950 = 10720, and the loan total is 10800.
        purchaseTax = Math.round(price / 1.13 * 0.1);
    }

    public void setLoan(boolean loan) {
        this.loan = loan;
    }

    /**
     * Here the argument decides whether the mortgage fee counts, while getItems follows the field
     * set by setLoan.
     */
    public long getTotal(boolean loan) {
        return purchaseTax + REGISTRATION_FEE + VEHICLE_TAX + COMPULSORY_INSURANCE + (loan ? MORTGAGE_FEE : 0);
    }

    /** Each cost by name, for the mode last set. */
    public Map<String, Long> getItems() {
        Map<String, Long> items = new LinkedHashMap<>();
        items.put("购置税", purchaseTax);
        items.put("上牌费用", REGISTRATION_FEE);
        items.put("车船使用税", VEHICLE_TAX);
        items.put("交强险", COMPULSORY_INSURANCE);
        if (loan) {
            items.put("抵押登记费", MORTGAGE_FEE);
        }
        return items;
    }
}
