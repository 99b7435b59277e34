/*
 * Holds two title and subtitle pairs that fastjson fills from JSON, plus a boolean flag that is
 * set only through its accessors. VipGuideRemoteData carries it under the vip_examfail_popup key.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.annotation.JSONField;

public class ExamErrorTipsData implements BaseModel {

    /**
     * Each JSONField name binds a JSON key to its field, so a Java field can be renamed freely but
     * changing the name string breaks the mapping.
     */
    @JSONField(name = "title_1")
    private String firstTitle;
    @JSONField(name = "subtitle_1")
    private String firstSubtitle;
    @JSONField(name = "title_2")
    private String secondTitle;
    @JSONField(name = "subtitle_2")
    private String secondSubtitle;

    /**
     * This field has no annotation, so fastjson uses its default property name for it. It stays
     * false when the payload does not supply it.
     */
    private boolean first;

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getFirstSubtitle() {
        return firstSubtitle;
    }

    public void setFirstSubtitle(String firstSubtitle) {
        this.firstSubtitle = firstSubtitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecondSubtitle() {
        return secondSubtitle;
    }

    public void setSecondSubtitle(String secondSubtitle) {
        this.secondSubtitle = secondSubtitle;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
