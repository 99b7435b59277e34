/*
 * Holds the module's full function list and, apart from it, the item that draws the "all
 * functions" entry; either field stays null when the answer lacks it.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.FuncItem;

import java.io.Serializable;
import java.util.List;

/** Every function of the module, and the "all functions" entry's own look. */
public class AllFuncRsp implements Serializable {
    private List<FuncItem> itemList;
    /**
     * This item is not part of itemList.
     */
    private FuncItem entireIcon;

    public List<FuncItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<FuncItem> itemList) {
        this.itemList = itemList;
    }

    public FuncItem getEntireIcon() {
        return entireIcon;
    }

    public void setEntireIcon(FuncItem entireIcon) {
        this.entireIcon = entireIcon;
    }
}
