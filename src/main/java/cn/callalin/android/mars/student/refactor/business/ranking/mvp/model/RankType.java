/*
 * Has one constant only; getType returns the string given to its constructor, fixed per constant
 * and never null.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

/**
 * Which coach ranking is asked for; getType() is the value the backend takes.
 */
public enum RankType {
    JIAXIAO("jiaxiao");

    private final String type;

    RankType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
