/*
 * Plain holder for one leaderboard fetch: the user's own line for the header and the ranked users
 * for the list. Either field may be null. The activity's bindRank passes myRank to the header as
 * it is and checks the list for null.
 */
package com.quarador.jiakao.android.record_rank.model;

import java.io.Serializable;
import java.util.List;

import com.quarador.jiakao.android.exam.data.PkerInfo;

/**
 * Today's exam leaderboard of a car type and subject.
 */
public class RankResponse implements Serializable {
    /** The signed-in user's own line; null when they have no score today. */
    private RankInfoModel myRank;
    /** Today's ranked users, best first. */
    private List<PkerInfo> itemList;

    public RankInfoModel getMyRank() {
        return myRank;
    }

    public void setMyRank(RankInfoModel myRank) {
        this.myRank = myRank;
    }

    public List<PkerInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<PkerInfo> itemList) {
        this.itemList = itemList;
    }
}
