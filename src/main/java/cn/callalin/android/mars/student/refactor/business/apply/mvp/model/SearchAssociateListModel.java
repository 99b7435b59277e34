/*
 * Holds the suggestion list as SearchAssociateModel items, the same item type SearchResultModel
 * uses for its matches. The list is null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The suggestions for the keyword being typed.
 */
public class SearchAssociateListModel implements BaseModel {
    private List<SearchAssociateModel> associateList;

    public List<SearchAssociateModel> getAssociateList() {
        return associateList;
    }

    public void setAssociateList(List<SearchAssociateModel> associateList) {
        this.associateList = associateList;
    }
}
