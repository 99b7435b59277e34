/*
 * Works out the calculator's sums for one car price. calculate passes the price to MustCostModel,
 * derives the commercial insurance and the down payment from the ratio held in LoanDownModel, and
 * stores the headline figures in CalculateResultValueModel. It then has LoanDownModel price the
 * loan at a rate looked up in the server config. The three sub-models belong to this object and
 * are refilled in place on each call, so their getters show the last calculation.
 */
package com.solvino.qichebaojia.lib.app.calculator.model;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What buying a car at a price costs, in cash and on loan: the must costs, the usual commercial
 * insurance (vehicle damage: 459 plus 1.088% of the price; third party 1,000,000: 1270), and the
 * loan's terms and payments.
 */
public class CalculateResultModel {
    /**
     * A flat sum, added to the insurance only when the price is positive.
     */
    static final long THIRD_PARTY_INSURANCE = 1270;
    /** Yearly rate by repayment years where the server sends none. */
    private static final double DEFAULT_YEAR_RATE = 0.0475;

    private final MustCostModel mustCostModel = new MustCostModel();
    private final CalculateResultValueModel classifyTitleModel = new CalculateResultValueModel();
    private final LoanDownModel loanDownModel = new LoanDownModel();
    /**
     * Kept between calls so getInsuranceItems can list it; 0 until calculate has run with a
     * positive price.
     */
    private long vehicleDamageInsurance;

    public MustCostModel getMustCostModel() {
        return mustCostModel;
    }

    public CalculateResultValueModel getClassifyTitleModel() {
        return classifyTitleModel;
    }

    public LoanDownModel getLoanDownModel() {
        return loanDownModel;
    }

    /** Each commercial insurance by name. */
    public Map<String, Long> getInsuranceItems() {
        Map<String, Long> items = new LinkedHashMap<>();
        items.put("车辆损失险", vehicleDamageInsurance);
        items.put("第三者责任险(100万)", THIRD_PARTY_INSURANCE);
        return items;
    }

    /** Works every sum out again for the price, with the loan's ratio and years as chosen and the config's rates. */
    public void calculate(long price, Map<String, CalculateConfigEntity.CalculateConfigContent> configMap) {
        // The purchase tax has to be set before either total is read, because both totals include
        // it.
        mustCostModel.setPrice(price);
        long mustCost = mustCostModel.getTotal(false);
        long loanMustCost = mustCostModel.getTotal(true);
        // For a price of 100000 this is round(459 + 1088) = 1547, so the insurance is 1547 + 1270
        // = 2817; a zero or negative price gives 0 for both.
        vehicleDamageInsurance = price > 0 ? Math.round(459 + price * 0.01088) : 0;
        long insurance = price > 0 ? vehicleDamageInsurance + THIRD_PARTY_INSURANCE : 0;
        // With the default 30% ratio and a price of 100000 this is 30000. That leaves 70000
        // borrowed, and the cash at the start is 30000 + 10800 loan must costs + 2817 insurance =
        // 43617.
        long downPayment = Math.round(price * loanDownModel.getDowPaymentItem().getValue());
        classifyTitleModel.set(price, mustCost, loanMustCost, insurance, downPayment);
        loanDownModel.calculate(price - downPayment, yearRate(configMap, loanDownModel.getLoanYear()),
                downPayment + loanMustCost + insurance);
    }

    /** The rate paired by index with the year in "hknx", from "dknll". */
    static double yearRate(Map<String, CalculateConfigEntity.CalculateConfigContent> configMap, int year) {
        // Example: years 1, 3, 5 with rates a, b, c; year 3 matches at index 1 and returns b. Each
        // year value is cast to int, so 3.0 matches 3. The loop stops at the end of the shorter
        // list, and a missing key, a null list or no match falls through to DEFAULT_YEAR_RATE.
        if (configMap != null && configMap.get("dknll") != null && configMap.get("hknx") != null) {
            List<CalculateConfigEntity.ItemOrRange> rates = configMap.get("dknll").getItemsOrRanges();
            List<CalculateConfigEntity.ItemOrRange> years = configMap.get("hknx").getItemsOrRanges();
            for (int i = 0; rates != null && years != null && i < years.size() && i < rates.size(); i++) {
                if ((int) years.get(i).getValue() == year) {
                    return rates.get(i).getValue();
                }
            }
        }
        return DEFAULT_YEAR_RATE;
    }
}
