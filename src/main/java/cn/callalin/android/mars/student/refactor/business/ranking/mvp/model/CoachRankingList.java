/*
 * Holds one page's coach rows plus a separate star coach, both filled only through setters and
 * null until set; nothing here puts jiaxiaoStarCoach into itemList, so code showing it first must
 * add it itself.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;

/**
 * One page of a coach ranking answered by CoachRankApi.
 */
public class CoachRankingList implements Serializable {
    private List<CoachItemModel> itemList;

    public List<CoachItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CoachItemModel> itemList) {
        this.itemList = itemList;
    }

    /** 星级教练 of a school's list, shown first. */
    private CoachItemModel jiaxiaoStarCoach;

    public CoachItemModel getJiaxiaoStarCoach() {
        return jiaxiaoStarCoach;
    }

    public void setJiaxiaoStarCoach(CoachItemModel jiaxiaoStarCoach) {
        this.jiaxiaoStarCoach = jiaxiaoStarCoach;
    }
}
