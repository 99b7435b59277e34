/*
 * Holds one floating-layer school recommendation as three fields with plain getters and setters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * 浮层推荐驾校：found 为 false 时不推荐
 */
public class CommercializationSchoolModel implements Serializable {
    /**
     * Reads false when never set, and name and recommendReason then stay null as well.
     */
    private boolean found;
    private String name;
    private String recommendReason;

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
}
