/*
 * Serializable result of the city picker, with public fields.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity;

import java.io.Serializable;

/**
 * The city the user picked, or success false when the picker was left without one. Sent in the
 * select-city broadcast.
 */
public class SelectCityResult implements Serializable {
    public boolean success;
    public String cityCode;
    public String cityName;

    public SelectCityResult() {
    }

    public SelectCityResult(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        // success depends on the code alone: null or empty gives false whatever the name is, and
        // the no-argument constructor also leaves it false.
        this.success = cityCode != null && !cityCode.isEmpty();
    }
}
