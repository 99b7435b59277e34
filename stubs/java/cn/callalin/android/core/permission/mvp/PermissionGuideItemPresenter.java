/* Stand-in for the maker SDK's permission guide row presenter (cn.callalin.android.core.permission.mvp). */
package cn.callalin.android.core.permission.mvp;

import cn.callalin.android.ui.framework.mvp.BasePresenter2;

public class PermissionGuideItemPresenter extends BasePresenter2<PermissionGuideItemView, PermissionItemModel> {

    public PermissionGuideItemPresenter(PermissionGuideItemView view) {
        super(view);
    }

    @Override
    public void bind(PermissionItemModel model) {
        view.title.setText(model.getTitle());
        view.desc.setText(model.getDesc());
        if (model.getIcon() != 0) {
            view.icon.setImageResource(model.getIcon());
        }
    }
}
