/*
 * Plain data for one district row, typed as a BaseModel; the int id defaults to 0 and the name to
 * null until they are set.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One district a user can pick (its administrative code as a number, and its name).
 */
public class AreaItem implements BaseModel {
    private int areaId;
    private String areaName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
