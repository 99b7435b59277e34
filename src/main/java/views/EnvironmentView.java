/*
 * Callback for a paged picture list: a page arrives through onLoadSuccess, and a failure through
 * onLoadError.
 */
package views;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;

/**
 * A screen showing environment pictures page by page.
 */
public interface EnvironmentView {
    void onLoadSuccess(PageModuleData<EnvironmentItemEntity> data);

    void onLoadError();
}
