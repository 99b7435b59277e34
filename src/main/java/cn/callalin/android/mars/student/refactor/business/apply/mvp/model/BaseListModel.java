/*
 * Base of every list row: type picks the row's view and is set by each subclass's constructor (0,
 * 5, 6 or 8). createModel builds bare status rows from a type alone.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One row of the 报名 lists; the type picks the row's view (0 a school, 6 a coach; the status rows
 * failed first page 1, loading 2, failed 3, no data 4, and the footprint header 13).
 */
public class BaseListModel implements BaseModel {
    public static final int NO_DATA = 4;
    public static final int FOOTPRINT_HEADER = 13;

    private int type;
    /**
     * Rows start shown, so a row stays visible until setShow(false) is called on it.
     */
    private boolean show = true;

    public static BaseListModel createModel(int type) {
        BaseListModel model = new BaseListModel();
        model.setType(type);
        return model;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
