/*
 * Holds an inquiry request as a serializable bean with one unchecked getter and setter per field.
 * inquiryTargetId together with inquiryTargetType names the target. The city code, area id,
 * pick-up address and a longitude and latitude pair give the place, and the call name and
 * telephone number identify the user. Primitive fields read 0 until set and strings read null.
 */
package cn.callalin.android.mars.student.api.to;

import java.io.Serializable;

/**
 * A price inquiry as the user fills it in: who and what it asks about, where, and how to reach
 * the user.
 */
public class InquiryPost implements Serializable {
    private String userCallName;
    /**
     * A long, 0 until set; this class gives it no unit or range.
     */
    private long expectCourseTime;
    private String driveLicenseType;
    private String pickUpAddress;
    /**
     * Longitude and latitude are kept as text; nothing here parses or range-checks them.
     */
    private String inquiryLongitude;
    private String inquiryLatitude;
    private String cityCode;
    private String telephoneNumber;
    /**
     * Free text, null until set; nothing here checks it.
     */
    private String ref;
    /**
     * Read together with inquiryTargetType: the id of a school or of a coach, depending on that
     * code.
     */
    private long inquiryTargetId;
    /**
     * Holds an InquiryTargetType id, 1 for SCHOOL and 2 for COACH; an unset 0 matches neither
     * constant.
     */
    private int inquiryTargetType;
    private int areaId;

    public String getUserCallName() {
        return userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public long getExpectCourseTime() {
        return expectCourseTime;
    }

    public void setExpectCourseTime(long expectCourseTime) {
        this.expectCourseTime = expectCourseTime;
    }

    public String getDriveLicenseType() {
        return driveLicenseType;
    }

    public void setDriveLicenseType(String driveLicenseType) {
        this.driveLicenseType = driveLicenseType;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getInquiryLongitude() {
        return inquiryLongitude;
    }

    public void setInquiryLongitude(String inquiryLongitude) {
        this.inquiryLongitude = inquiryLongitude;
    }

    public String getInquiryLatitude() {
        return inquiryLatitude;
    }

    public void setInquiryLatitude(String inquiryLatitude) {
        this.inquiryLatitude = inquiryLatitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public long getInquiryTargetId() {
        return inquiryTargetId;
    }

    public void setInquiryTargetId(long inquiryTargetId) {
        this.inquiryTargetId = inquiryTargetId;
    }

    public int getInquiryTargetType() {
        return inquiryTargetType;
    }

    public void setInquiryTargetType(int inquiryTargetType) {
        this.inquiryTargetType = inquiryTargetType;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
