package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One label of a school or coach.
 */
public class LabelModel implements Serializable {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
