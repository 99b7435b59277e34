/*
 * Label with chainable setters: each returns this, so a label can be built in one expression, e.g.
 * new ListLabelModel().setCode(1).setTitle(title).
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * A label the list recommends schools by (e.g. 拿本快的), with the code the school list filters on.
 */
public class ListLabelModel implements BaseModel {
    private int code;
    private String title;

    public int getCode() {
        return code;
    }

    public ListLabelModel setCode(int code) {
        this.code = code;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListLabelModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
