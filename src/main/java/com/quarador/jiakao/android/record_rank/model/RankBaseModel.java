/*
 * Base row of the leaderboard list, holding only its type; left unset, the type is 0, which the
 * class comment's rule makes a ranked-user row.
 */
package com.quarador.jiakao.android.record_rank.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A row of the leaderboard list; its rank type picks the row: 1 the empty list, 2 the tail, any other a ranked user. */
public class RankBaseModel implements BaseModel {
    private int rankType;

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
