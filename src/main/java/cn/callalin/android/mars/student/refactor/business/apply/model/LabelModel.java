/*
 * Carries one label's int code, detail text, icon URL and display flag, plus a separate name
 * field. Nothing links name to labelDetail, so either may be set without the other.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One label of a school or coach (e.g. 有接送); the filter page picks schools by its code.
 */
public class LabelModel implements Serializable {
    /**
     * Primitive code, so an unset label reads as 0.
     */
    private int label;
    private String labelDetail;
    private String iconUrl;
    /**
     * Defaults to false when never set.
     */
    private boolean disPlay;

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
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

    public boolean isDisPlay() {
        return disPlay;
    }

    public void setDisPlay(boolean disPlay) {
        this.disPlay = disPlay;
    }

    /** The label as a coach's tag. */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
