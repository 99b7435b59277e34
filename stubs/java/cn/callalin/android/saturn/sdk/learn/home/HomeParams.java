/* Stand-in for the maker community SDK's club home arguments (cn.callalin.android.saturn.sdk.learn.home). */
package cn.callalin.android.saturn.sdk.learn.home;

import java.io.Serializable;

public class HomeParams implements Serializable {
    private boolean clearTop;
    private boolean showBack;
    private Long selectTagId;

    public void setClearTop(boolean clearTop) {
        this.clearTop = clearTop;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public Long getSelectTagId() {
        return selectTagId;
    }

    public void setSelectTagId(Long selectTagId) {
        this.selectTagId = selectTagId;
    }
}
