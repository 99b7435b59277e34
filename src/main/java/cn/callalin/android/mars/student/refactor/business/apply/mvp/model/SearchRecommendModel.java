/*
 * One recommendation entry that is both Serializable and a BaseModel. It holds only the text, a
 * label code and a near flag.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One 为您推荐 entry of the search page: its text, the school label code it lists by (-1 for the
 * near entry) and whether it lists the nearest schools instead.
 */
public class SearchRecommendModel implements Serializable, BaseModel {
    private String desc;
    private int code;
    /**
     * The field is named isNear while its setter is setNear. code defaults to 0, not -1, so the
     * near entry's -1 must be set explicitly.
     */
    private boolean isNear;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isNear() {
        return isNear;
    }

    public void setNear(boolean near) {
        isNear = near;
    }
}
