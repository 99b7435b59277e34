/*
 * Holds one owner's reported purchase as a flat bean: ids for the report, series and model, the
 * buyer's nickname, the purchase time, place and dealer, two prices and an invoice flag. It only
 * stores values. Every field is set through its setter and read back unchanged, and primitive
 * fields stay 0 or false until set.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** One owner's price: the model bought, when, where and from which dealer, the bare and full price (yuan), invoice or not. */
public class OwnerPriceEntity implements Serializable {
    private long id;
    private String nickname;
    /**
     * serialId and modelId identify the series and model. Neither is checked against modelName,
     * which is stored separately for display.
     */
    private long serialId;
    private long modelId;
    private String modelName;
    /**
     * Purchase time as a long number; this class neither converts nor formats it.
     */
    private long buyDate;
    private String cityName;
    private String dealerName;
    /**
     * Both prices are whole yuan. totalPrice is stored as reported and is never derived from
     * barePrice here, so either one may be 0 if unset.
     */
    private long barePrice;
    private long totalPrice;
    /**
     * True when the owner has an invoice; false by default.
     */
    private boolean invoice;
    /**
     * Service rating as an int. The publish form uses 1 to 3, but nothing here enforces a range,
     * and it is 0 until set.
     */
    private int serviceEvaluation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public long getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(long barePrice) {
        this.barePrice = barePrice;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public int getServiceEvaluation() {
        return serviceEvaluation;
    }

    public void setServiceEvaluation(int serviceEvaluation) {
        this.serviceEvaluation = serviceEvaluation;
    }
}
