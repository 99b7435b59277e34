/*
 * Presenter for placeholder rows. bind ignores its model, so the view keeps whatever it was
 * inflated with.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 这个不需要做什么，显示一个空的就好
 */
public class EmptyPresenter extends BasePresenter2<BaseView, BaseModel> {

    public EmptyPresenter(BaseView baseView) {
        super(baseView);
    }

    @Override
    public void bind(BaseModel model) {

    }
}
