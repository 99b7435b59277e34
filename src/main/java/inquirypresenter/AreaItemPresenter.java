/*
 * Binds an AreaItem to its row view, setting only the name text.
 */
package inquirypresenter;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.AreaItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

/**
 * Shows a district's name in its row.
 */
public class AreaItemPresenter extends BasePresenter2<AreaItemView, AreaItem> {

    public AreaItemPresenter(AreaItemView view) {
        super(view);
    }

    @Override
    public void bind(AreaItem item) {
        // A null item leaves the row untouched, so a reused row keeps the name it showed before.
        if (item != null) {
            view.getTvName().setText(item.getAreaName());
        }
    }
}
