/* Stand-in for the maker SDK's permission guide item (cn.callalin.android.core.permission.mvp). */
package cn.callalin.android.core.permission.mvp;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public class PermissionItemModel implements BaseModel {
    private String title;
    private String desc;
    private int icon;

    public PermissionItemModel() {
    }

    public PermissionItemModel(String title, String desc, int icon) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Drawable resource, 0 for none. */
    public int getIcon() {
        return icon;
    }
}
