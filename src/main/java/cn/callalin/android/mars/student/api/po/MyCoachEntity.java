/*
 * Wraps the bound coaches in one list of BindCoachEntity, returned by the getter itself and null
 * until set. Being a BaseModel, it can go wherever the mvp framework expects one.
 */
package cn.callalin.android.mars.student.api.po;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The coaches the signed-in student is bound to.
 */
public class MyCoachEntity implements Serializable, BaseModel {
    private List<BindCoachEntity> itemList;

    public List<BindCoachEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<BindCoachEntity> itemList) {
        this.itemList = itemList;
    }
}
