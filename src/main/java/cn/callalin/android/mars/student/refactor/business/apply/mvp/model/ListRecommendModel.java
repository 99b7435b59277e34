/*
 * Row holding a list of ListLabelModel. The constructor sets type 5, so callers only fill in the
 * labels, which stay null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.util.List;

/**
 * The row of recommendation labels put among the list's rows (type 5).
 */
public class ListRecommendModel extends BaseListModel {
    private List<ListLabelModel> listLabelModels;

    public ListRecommendModel() {
        setType(5);
    }

    public List<ListLabelModel> getListLabelModels() {
        return listLabelModels;
    }

    public void setListLabelModels(List<ListLabelModel> listLabelModels) {
        this.listLabelModels = listLabelModels;
    }
}
