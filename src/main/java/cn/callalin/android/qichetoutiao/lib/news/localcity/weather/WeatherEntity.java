/*
 * Bean for one day's weather. The city name and code have setters but no getters, so the entity's
 * own API never reads them back.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity.weather;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One day's weather of a city as the weather API lists it: temperature text, description and the
 * number of its icon.
 */
public class WeatherEntity implements BaseModel {
    private String degree;
    private String detail;
    /**
     * 0 until set; the entity does not give the numbers any meaning itself.
     */
    private int imageType;
    private String cityName;
    private String cityCode;

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
