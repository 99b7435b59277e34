/*
 * Plain public-field record sent and cached as JSON. ClueCacheManager tells cached leads apart by
 * orderId alone.
 */
package cn.callalin.drunkremind.android.model;

/**
 * A lead (clue) for one car as it is sent to the server: who asks (name, phone, city), about which car,
 * from which form (submitPoint) and page, and the wished price or viewing date where the form has one.
 * Prices are in yuan.
 */
public class ClueAddModel {
    public String userName;
    public String userPhone;
    public String orderId;
    public long seriesId;
    public long modelId;
    public String productId;
    public String productNumber;
    public int productSource;
    /**
     * Boxed, so a lead without a price keeps null instead of 0.
     */
    public Integer productPrice;
    public Integer expectedPrice;
    public String userSelectedCity;
    public String carCityCode;
    public int clueType;
    public int submitPoint;
    public String entrancePageId;
    public String entrancePageName;
    public long clientCreateTime;
    public String appointmentDate;
}
