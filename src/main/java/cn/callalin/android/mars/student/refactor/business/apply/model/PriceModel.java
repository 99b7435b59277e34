/*
 * Holds one inquiry offer as flat fields: ids for the sign-up record, school and coach, the
 * school's display data, price, distance and discount text, the offerer's name and avatar, a phone
 * and the inquiry time. Values are stored and returned exactly as set; nothing here formats the
 * price, converts the distance or checks the phone. It implements BaseModel only, so it can be
 * handed to the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One price offer answering the user's inquiry: the offering school (and coach, when a coach
 * made it), its price, distance, discount text and phone, and when the inquiry was made.
 */
public class PriceModel implements BaseModel {
    /**
     * Primitive long id, so an unset value reads as 0 rather than null.
     */
    private long baomingId;
    private long jiaxiaoId;
    private String jiaxiaoName;
    private String jiaxiaoLogo;
    /**
     * Int status code kept as given; this class does not interpret it.
     */
    private int jiaxiaoCertificationStatus;
    private String jiaxiaoAddress;
    /**
     * Float score with no rounding or bounds applied here.
     */
    private float jiaxiaoScore;
    /**
     * Whole-number price; no unit or currency is attached in this class.
     */
    private int jiaxiaoPrice;
    /**
     * Double distance kept unconverted; 0.0 is also the unset value.
     */
    private double jiaxiaoDistance;
    private String activityPrivilegeDesc;
    /**
     * Reads 0 when never set; nothing here ties it to offerUserName or offerUserAvatar.
     */
    private long coachId;
    private String offerUserName;
    private String offerUserAvatar;
    /**
     * Kept as a raw String; no format or length check is made here.
     */
    private String phone;
    /**
     * A long with no unit stated here; it reads 0 when never set.
     */
    private long inquiryTime;

    public long getBaomingId() {
        return baomingId;
    }

    public void setBaomingId(long baomingId) {
        this.baomingId = baomingId;
    }

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getJiaxiaoName() {
        return jiaxiaoName;
    }

    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getJiaxiaoLogo() {
        return jiaxiaoLogo;
    }

    public void setJiaxiaoLogo(String jiaxiaoLogo) {
        this.jiaxiaoLogo = jiaxiaoLogo;
    }

    public int getJiaxiaoCertificationStatus() {
        return jiaxiaoCertificationStatus;
    }

    public void setJiaxiaoCertificationStatus(int jiaxiaoCertificationStatus) {
        this.jiaxiaoCertificationStatus = jiaxiaoCertificationStatus;
    }

    public String getJiaxiaoAddress() {
        return jiaxiaoAddress;
    }

    public void setJiaxiaoAddress(String jiaxiaoAddress) {
        this.jiaxiaoAddress = jiaxiaoAddress;
    }

    public float getJiaxiaoScore() {
        return jiaxiaoScore;
    }

    public void setJiaxiaoScore(float jiaxiaoScore) {
        this.jiaxiaoScore = jiaxiaoScore;
    }

    public int getJiaxiaoPrice() {
        return jiaxiaoPrice;
    }

    public void setJiaxiaoPrice(int jiaxiaoPrice) {
        this.jiaxiaoPrice = jiaxiaoPrice;
    }

    public double getJiaxiaoDistance() {
        return jiaxiaoDistance;
    }

    public void setJiaxiaoDistance(double jiaxiaoDistance) {
        this.jiaxiaoDistance = jiaxiaoDistance;
    }

    public String getActivityPrivilegeDesc() {
        return activityPrivilegeDesc;
    }

    public void setActivityPrivilegeDesc(String activityPrivilegeDesc) {
        this.activityPrivilegeDesc = activityPrivilegeDesc;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public String getOfferUserName() {
        return offerUserName;
    }

    public void setOfferUserName(String offerUserName) {
        this.offerUserName = offerUserName;
    }

    public String getOfferUserAvatar() {
        return offerUserAvatar;
    }

    public void setOfferUserAvatar(String offerUserAvatar) {
        this.offerUserAvatar = offerUserAvatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(long inquiryTime) {
        this.inquiryTime = inquiryTime;
    }
}
