/*
 * Holds the detail of one car model as the server returns it. It carries the car and its series,
 * the dealer minimum price, the nationwide minimum price and the city of the lowest price, the
 * image count, calculator inputs, competing series, a local reference price, a financing plan with
 * its display style, and a bottom floating entry. Every field has a plain getter and setter, with
 * no validation or derived values. Fields that are never set keep Java defaults: null for objects
 * and 0 for numbers.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;
import com.solvino.qichebaojia.lib.model.entity.FinancialPlanStyle;
import com.solvino.qichebaojia.lib.model.entity.ReferencePrice;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 车型详情.
 */
public class CarDetailRsp {

    /**
     * The car and its series are separate objects, and nothing here checks that the car belongs to
     * that series.
     */
    private CarEntity car;
    private SerialEntity serial;
    /**
     * Held as a long, while the nationwide minimum in nationalMinDealerPrice is an int, so moving
     * a value from this field into that one needs a narrowing cast.
     */
    private long dealerPriceMin;//经销商最低价
    private int imageCount;//此字段返回车款图数量
    private CalculatorRelateParamEntity calculateData;//计算器相关信息
    /**
     * Stays null until it is set, so callers should check it before iterating.
     */
    private List<SerialEntity> competitiveSerialList;//车款对应的竞品车系
    private ReferencePrice referencePrice;//本地参考价
    private FinancialPlan financialPlan;//金融方案信息
    private FinancialPlanStyle financialPlanStyle;//车款&月供样式
    /**
     * The city code and city name are set through separate setters, and nothing keeps the two
     * consistent.
     */
    private String minPriceCityCode;// 城市 Code
    private String minPriceCityName;// 城市 Name
    /**
     * Read 0 as "not set" only by convention, because the int field defaults to 0 when the setter
     * is never called.
     */
    private int nationalMinDealerPrice;//全国最低价
    private EntranceEntity bottomEntrance;// 底部悬浮入口

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public long getDealerPriceMin() {
        return dealerPriceMin;
    }

    public void setDealerPriceMin(long dealerPriceMin) {
        this.dealerPriceMin = dealerPriceMin;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public CalculatorRelateParamEntity getCalculateData() {
        return calculateData;
    }

    public void setCalculateData(CalculatorRelateParamEntity calculateData) {
        this.calculateData = calculateData;
    }

    public List<SerialEntity> getCompetitiveSerialList() {
        return competitiveSerialList;
    }

    public void setCompetitiveSerialList(List<SerialEntity> competitiveSerialList) {
        this.competitiveSerialList = competitiveSerialList;
    }

    public ReferencePrice getReferencePrice() {
        return referencePrice;
    }

    public FinancialPlan getFinancialPlan() {
        return financialPlan;
    }

    public void setFinancialPlan(FinancialPlan financialPlan) {
        this.financialPlan = financialPlan;
    }

    public FinancialPlanStyle getFinancialPlanStyle() {
        return financialPlanStyle;
    }

    public void setFinancialPlanStyle(FinancialPlanStyle financialPlanStyle) {
        this.financialPlanStyle = financialPlanStyle;
    }

    public void setReferencePrice(ReferencePrice referencePrice) {
        this.referencePrice = referencePrice;
    }

    public EntranceEntity getBottomEntrance() {
        return bottomEntrance;
    }

    public void setBottomEntrance(EntranceEntity bottomEntrance) {
        this.bottomEntrance = bottomEntrance;
    }

    public int getNationalMinDealerPrice() {
        return nationalMinDealerPrice;
    }

    public void setNationalMinDealerPrice(int nationalMinDealerPrice) {
        this.nationalMinDealerPrice = nationalMinDealerPrice;
    }

    public String getMinPriceCityCode() {
        return minPriceCityCode;
    }

    public void setMinPriceCityCode(String minPriceCityCode) {
        this.minPriceCityCode = minPriceCityCode;
    }

    public String getMinPriceCityName() {
        return minPriceCityName;
    }

    public void setMinPriceCityName(String minPriceCityName) {
        this.minPriceCityName = minPriceCityName;
    }
}
