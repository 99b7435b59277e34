/*
 * Coach row that carries one CoachItemModel. The type is fixed in the constructor, so the row
 * needs no further setup to pick its view.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;

/**
 * A coach row (type 6) of the 报名 and ranking lists.
 */
public class CoachListModel extends BaseListModel {
    private CoachItemModel coachItemModel;

    public CoachListModel() {
        setType(6);
    }

    public CoachItemModel getCoachItemModel() {
        return coachItemModel;
    }

    public void setCoachItemModel(CoachItemModel coachItemModel) {
        this.coachItemModel = coachItemModel;
    }
}
