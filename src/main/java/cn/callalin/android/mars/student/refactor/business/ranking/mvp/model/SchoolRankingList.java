/*
 * Carries one page of ranking rows and a separate myJiaxiao entry of the same type; either may be
 * null, and nothing here adds myJiaxiao to itemList.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a school ranking answered by SchoolRankApi.
 */
public class SchoolRankingList implements Serializable {
    private List<SchoolRankingModel> itemList;
    private SchoolRankingModel myJiaxiao;

    public List<SchoolRankingModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<SchoolRankingModel> itemList) {
        this.itemList = itemList;
    }

    public SchoolRankingModel getMyJiaxiao() {
        return myJiaxiao;
    }

    public void setMyJiaxiao(SchoolRankingModel myJiaxiao) {
        this.myJiaxiao = myJiaxiao;
    }
}
