/*
 * Binds area list rows: the adapter inflates an AreaItemView for any view type and wraps it in a
 * new AreaItemPresenter, so the base adapter gets a paired view and presenter for each row.
 */
package app.inquiry.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.inquiry.model.AreaItem;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.AreaItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

import inquirypresenter.AreaItemPresenter;
import adapter.BaseItemAdapter;

public class AreaItemAdapter extends BaseItemAdapter<AreaItem> {
    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return AreaItemView.newInstance(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View itemView, int viewType) {
        // The cast holds only because newView returns an AreaItemView for every view type; if
        // newView changes, this presenter creation must change with it.
        return new AreaItemPresenter((AreaItemView)itemView);
    }
}
