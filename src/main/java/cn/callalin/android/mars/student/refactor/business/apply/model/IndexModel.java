/*
 * Groups four ranking indexes as plain ints (city, city increase, city recent score and nation),
 * each read and written through its own accessor pair.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * The ranking indexes of a school or coach.
 */
public class IndexModel implements Serializable {
    /**
     * All four fields default to 0 when unset, so here an index of 0 cannot be told apart from a
     * missing one.
     */
    private int cityIndex;
    private int cityIncreaseIndex;
    private int cityRecentScoreIndex;
    private int nationIndex;

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    public int getCityIncreaseIndex() {
        return cityIncreaseIndex;
    }

    public void setCityIncreaseIndex(int cityIncreaseIndex) {
        this.cityIncreaseIndex = cityIncreaseIndex;
    }

    public int getCityRecentScoreIndex() {
        return cityRecentScoreIndex;
    }

    public void setCityRecentScoreIndex(int cityRecentScoreIndex) {
        this.cityRecentScoreIndex = cityRecentScoreIndex;
    }

    public int getNationIndex() {
        return nationIndex;
    }

    public void setNationIndex(int nationIndex) {
        this.nationIndex = nationIndex;
    }
}
