package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coaches the signed-in student is bound to.
 */
public class MyCoachEntity implements Serializable, BaseModel {
    private List<ZalroNexEntity> itemList;

    public List<ZalroNexEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ZalroNexEntity> itemList) {
        this.itemList = itemList;
    }
}
