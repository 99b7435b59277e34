/*
 * Plain Serializable holder with getters and setters and no checks; being Serializable lets it
 * travel in an Intent or Bundle.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;
import java.util.List;

/**
 * One area where inquiries are open: a city by its administrative code, and its districts.
 */
public class Area implements Serializable {
    private int cityCode;
    private String cityName;
    /**
     * Stored and returned as the same list object, and null until it is set.
     */
    private List<AreaItem> areaList;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<AreaItem> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaItem> areaList) {
        this.areaList = areaList;
    }
}
