/*
 * Presenter for a row whose content is fixed in its layout, so binding has nothing to do.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 列表底部的"到底了"一行，内容固定在布局里
 */
public class CommonEndPresenter extends BasePresenter2<BaseView, BaseModel> {

    public CommonEndPresenter(BaseView view) {
        super(view);
    }

    /**
     * Left empty: any model, even null, binds without effect.
     */
    @Override
    public void bind(BaseModel model) {
    }
}
