/*
 * Round-trips a city, area, address, phone and photo list through fastjson: toJSONString writes
 * the info, and parse reads it back into a new instance through the implicit no-arg constructor
 * and the setters. JSON keys follow the getter and setter names, so renaming one leaves that field
 * unread in text written before.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * What the user sent for a school added by hand, kept on the device to show as its summary.
 */
public class AddedSchoolInfo {
    private String cityName;
    private String areaName;
    private String address;
    private String phone;
    /**
     * Each photo is kept as a string, and nothing here checks them.
     */
    private List<String> photo;

    public static String toJSONString(AddedSchoolInfo info) {
        return JSON.toJSONString(info);
    }

    /** The info in that JSON; null for no text. */
    public static AddedSchoolInfo parse(String json) {
        // Text that isn't valid JSON makes fastjson throw rather than return null.
        return json == null ? null : JSON.parseObject(json, AddedSchoolInfo.class);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
