package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The ranking indexes of a school or coach.
 */
public class IndexModel implements Serializable {
    private int cityIndex;

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }
}
