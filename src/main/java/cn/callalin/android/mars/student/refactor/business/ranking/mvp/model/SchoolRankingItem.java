/*
 * Pairs a row kind with the SchoolRankingModel it shows, both null until set. Both kinds use the
 * same model class, so type is the only mark of which row this is, and switching on a null type
 * throws NullPointerException.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 全国排行榜的一行：自己的驾校（第一页开头）或榜上的一所驾校
 */
public class SchoolRankingItem implements BaseModel {
    public enum SchoolRankingType {
        COUNTRY_MY_SCHOOL,
        COUNTRY_SCHOOL
    }

    private SchoolRankingType type;
    private SchoolRankingModel schoolRankingModel;

    public SchoolRankingType getType() {
        return type;
    }

    public void setType(SchoolRankingType type) {
        this.type = type;
    }

    public SchoolRankingModel getSchoolRankingModel() {
        return schoolRankingModel;
    }

    public void setSchoolRankingModel(SchoolRankingModel schoolRankingModel) {
        this.schoolRankingModel = schoolRankingModel;
    }
}
