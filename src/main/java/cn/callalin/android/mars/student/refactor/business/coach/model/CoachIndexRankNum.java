/*
 * Holds the two strings of a coach's ranking line. It is Serializable so that it can travel inside
 * CoachDetailModel, whose serialization needs every non-null field to be serializable.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model;

import java.io.Serializable;

/**
 * The coach's rank line on the detail page: the text shown (desc) and the ranking it belongs to
 * (type, an IndexType.Coach type name).
 */
public class CoachIndexRankNum implements Serializable {
    private String desc;
    private String type;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
