/*
 * Holds one ranked school's id, name, rank, logo, certification status, city name and an
 * IndexModel, all through plain setters and getters with no checks. The numeric fields are
 * primitives, so unset ones read as 0 rather than null, while the strings and index stay null.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.IndexModel;

import java.io.Serializable;

/**
 * One school's place in a school ranking.
 */
public class SchoolRankingModel implements Serializable {
    private long jiaxiaoId;
    private String name;
    /**
     * A long, so a rank of 0 reads the same as an unset one.
     */
    private long rank;
    private String logo;
    private int certificationStatus;
    private String cityName;
    /**
     * Java serialization of this model succeeds only if the IndexModel it holds is serializable
     * too.
     */
    private IndexModel index;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public IndexModel getIndex() {
        return index;
    }

    public void setIndex(IndexModel index) {
        this.index = index;
    }
}
