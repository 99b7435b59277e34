/*
 * Carries both halves of a name search in one object. itemList holds the matching names as
 * SearchAssociateModel, the same type that SearchAssociateListModel uses for suggestions.
 * rankFirstList holds RankFirstModel entries, the same type that WantFindSchoolModel shows. Either
 * list is null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel;

/**
 * What a search of schools and coaches by name found: the names that match (schools, coaches,
 * peilian) and the entries of "您是不是要找".
 */
public class SearchResultModel implements Serializable {
    private List<SearchAssociateModel> itemList;
    private List<RankFirstModel> rankFirstList;

    public List<SearchAssociateModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SearchAssociateModel> itemList) {
        this.itemList = itemList;
    }

    public List<RankFirstModel> getRankFirstList() {
        return rankFirstList;
    }

    public void setRankFirstList(List<RankFirstModel> rankFirstList) {
        this.rankFirstList = rankFirstList;
    }
}
