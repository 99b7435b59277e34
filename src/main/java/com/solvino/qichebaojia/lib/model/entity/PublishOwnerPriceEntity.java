/*
 * Collects the answers of the owner-price publish form in one bean: model, purchase time, bare
 * price, extra expense rows, city code, dealer, rating and invoice address. Other expenses are
 * kept as name/value string pairs in the nested OtherCost type, so their amounts arrive as text
 * rather than numbers. Nothing here validates or totals the values.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An owner's price as the publish form fills it: the model, when and where it was bought, the bare
 * price and other expenses, the dealer and how satisfied the owner was (1 to 3), and the invoice.
 */
public class PublishOwnerPriceEntity implements Serializable {
    private long modelId;
    private long buyDate;
    private long barePrice;
    /**
     * Extra expense rows in the order given. The list is null until set and is kept as passed in,
     * not copied.
     */
    private List<OtherCost> other;
    private String cityCode;
    /**
     * A boxed Long, unlike the other ids, so it can be null where the primitive ids default to 0.
     */
    private Long dealerId;
    /**
     * Satisfaction from 1 to 3 per the form. It is 0 until set, and no range is enforced here.
     */
    private int serviceEvaluation;
    /**
     * Invoice address as a string; null until set.
     */
    private String invoiceUrl;

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public long getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(long barePrice) {
        this.barePrice = barePrice;
    }

    public List<OtherCost> getOther() {
        return other;
    }

    public void setOther(List<OtherCost> other) {
        this.other = other;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public int getServiceEvaluation() {
        return serviceEvaluation;
    }

    public void setServiceEvaluation(int serviceEvaluation) {
        this.serviceEvaluation = serviceEvaluation;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    /** One more expense row: its name (key) and its price (value). */
    public static class OtherCost implements Serializable {
        private String key;
        /**
         * Price kept as the string that was entered, e.g. "500". Parsing it is left to the reader.
         */
        private String value;

        /**
         * Leaves key and value null; the setters fill them later.
         */
        public OtherCost() {
        }

        public OtherCost(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
