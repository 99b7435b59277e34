/*
 * Wraps the recommended schools as a list of id and name pairs. Both classes are Serializable, so
 * the whole object can be written out, list included. The list stays null until it is set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * Schools recommended to the user.
 */
public class RecommendJiaXiaoModel implements Serializable {
    private List<RecommendItemInfo> itemList;

    public List<RecommendItemInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<RecommendItemInfo> itemList) {
        this.itemList = itemList;
    }

    /**
     * One recommended school.
     */
    public static class RecommendItemInfo implements Serializable {
        /**
         * A long that stays 0 when the entry came without an id.
         */
        private long jiaxiaoId;
        private String name;

        public long getJiaxiaoId() {
            return jiaxiaoId;
        }

        public void setJiaxiaoId(long jiaxiaoId) {
            this.jiaxiaoId = jiaxiaoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
