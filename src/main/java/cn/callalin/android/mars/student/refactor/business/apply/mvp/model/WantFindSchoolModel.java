/*
 * Wraps a RankFirstModel list as one BaseModel. SearchResultModel's rankFirstList has the same
 * type, so it can be set here as it is. The list is null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The search page's "您是不是要找" section.
 */
public class WantFindSchoolModel implements BaseModel {
    private List<RankFirstModel> rankFirstModelList;

    public List<RankFirstModel> getRankFirstModelList() {
        return rankFirstModelList;
    }

    public void setRankFirstModelList(List<RankFirstModel> rankFirstModelList) {
        this.rankFirstModelList = rankFirstModelList;
    }
}
