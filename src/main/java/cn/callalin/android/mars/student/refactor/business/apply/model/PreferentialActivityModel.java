/*
 * Holds one kind of discount activity as an int code, a name and a display flag, with plain
 * accessors and no logic.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;

/**
 * One kind of discount activity of a city.
 */
public class PreferentialActivityModel implements Serializable {
    /**
     * Primitive, so an unset code reads as 0.
     */
    private int code;
    private String name;
    private boolean disPlay;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDisPlay() {
        return disPlay;
    }

    public void setDisPlay(boolean disPlay) {
        this.disPlay = disPlay;
    }
}
