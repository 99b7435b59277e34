/*
 * Supplies the row view and presenter for each TrainField in a BaseItemAdapter; all rows share one
 * view type.
 */
package schooladapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.mars.student.refactor.business.school.presenter.TrainFieldPresenter2;
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 训练场列表 (all training fields of one school): no detail is passed to the row presenter, so its
 * events are the list page's.
 */
public class TrainFieldAdapter extends BaseItemAdapter<TrainField> {

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // Every row, whatever the viewType, is a TrainFieldItemView inflated against the parent.
        return TrainFieldItemView.Companion.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // newView only ever makes TrainFieldItemView, which is the type this cast expects.
        return new TrainFieldPresenter2((TrainFieldItemView) view, null);
    }
}
