/*
 * Holds type names as bare strings. RankApplyFilterPresenter shows each string and also uses it as
 * the choice's value, and it skips a null or empty list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model;

import java.io.Serializable;
import java.util.List;

/**
 * The licence (or sparring) types taught in a city.
 */
public class TeachTypeModel implements Serializable {
    private List<String> itemList;

    public List<String> getItemList() {
        return itemList;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }
}
