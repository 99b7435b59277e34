/*
 * Wraps a city's county list. The outer model carries only itemList, and each nested
 * CountyItemModel holds a name, a code and a count, all set through setters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * The counties of a city.
 */
public class CountyListModel implements Serializable {
    /**
     * Null until set; stored by reference, so the caller's list is shared rather than copied.
     */
    private List<CountyItemModel> itemList;

    public List<CountyItemModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<CountyItemModel> itemList) {
        this.itemList = itemList;
    }

    /**
     * One county: its name and code, and how many schools it has.
     */
    public static class CountyItemModel implements Serializable {
        private String cityName;
        private String cityCode;
        /**
         * Plain int count; zero is also what an unset count reads as.
         */
        private int count;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
