/*
 * Holds one school's side of a comparison: the school's id and whether it is the winner, both set
 * and read through plain accessors.
 */
package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One school's side of a comparison: winner marks the school the server rates better.
 */
public class SchoolPkModel implements BaseModel {
    /**
     * The school this side of the comparison belongs to; the winner flag is read together with it.
     */
    private long jiaxiaoId;
    private boolean winner;

    public long getJiaxiaoId() {
        return jiaxiaoId;
    }

    public void setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
    }

    public boolean getWinner() {
        return winner;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }
}
