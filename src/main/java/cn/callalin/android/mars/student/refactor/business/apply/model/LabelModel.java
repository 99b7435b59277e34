package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One label of a school or coach.
 */
public class LabelModel implements Serializable {
    private String label;
    private String labelDetail;
    private String iconUrl;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelDetail() {
        return labelDetail;
    }

    public void setLabelDetail(String labelDetail) {
        this.labelDetail = labelDetail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
