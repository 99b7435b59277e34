package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.io.Serializable;

/**
 * One school's place in a school ranking.
 */
public class SchoolRankingModel implements Serializable {
    private long jiaxiaoId;
    private String name;
    private long rank;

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
}
