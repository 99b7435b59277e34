/*
 * Pairs one InquiryBLabel with a selection flag that starts false. Being Serializable is what lets
 * InquiryActivity receive a list of these as an intent extra.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model;

import java.io.Serializable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One requirement of the 学车需求B page and whether the user picked it.
 */
public class InquiryBLabelModel implements BaseModel, Serializable {
    private InquiryBLabel inquiryBLabel;
    private boolean selected;

    public InquiryBLabel getInquiryBLabel() {
        return inquiryBLabel;
    }

    public void setInquiryBLabel(InquiryBLabel inquiryBLabel) {
        this.inquiryBLabel = inquiryBLabel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
