/*
 * School row built on BaseListModel: the constructor fixes type 0. The other fields hold what a
 * row needs besides the school itself: the SelectModel it was listed under, whether it sits on the
 * sign-up home page, and a from string. Every field is a plain getter and setter pair that is null
 * or false until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

/**
 * A school row (type 0): the school, the filter it was listed under and where the list is shown.
 */
public class SchoolListModel extends BaseListModel {
    private SchoolListItemModel schoolListItemModel;
    private SelectModel selectModel;
    /**
     * Reads false, meaning not on the home page, unless it is set.
     */
    private boolean signUpHomepage;
    private String from;

    public SchoolListModel() {
        setType(0);
    }

    public SchoolListItemModel getSchoolListItemModel() {
        return schoolListItemModel;
    }

    public void setSchoolListItemModel(SchoolListItemModel schoolListItemModel) {
        this.schoolListItemModel = schoolListItemModel;
    }

    public SelectModel getSelectModel() {
        return selectModel;
    }

    public void setSelectModel(SelectModel selectModel) {
        this.selectModel = selectModel;
    }

    public boolean isSignUpHomepage() {
        return signUpHomepage;
    }

    public void setSignUpHomepage(boolean signUpHomepage) {
        this.signUpHomepage = signUpHomepage;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
