/*
 * Fills a list of coach items by pairing each row view with a presenter. newView makes every row a
 * SearchCoachItemView, and newPresenter wraps that view in a SearchCoachPresenter. viewType is
 * ignored in both, so every row uses the same view and presenter type.
 */
package coachadapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.course.presenter.SearchCoachPresenter;
import cn.callalin.android.mars.student.refactor.business.course.view.SearchCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 约课搜索到的教练：每行一位教练，约课按钮进在线约课，点行进教练详情。
 */
public class CoachListAdapter extends BaseItemAdapter<CoachItemModel> {

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return SearchCoachItemView.inflate(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // The cast depends on the view being the one newView made, which is always a
        // SearchCoachItemView. Returning another view type from newView would make this throw
        // ClassCastException.
        return new SearchCoachPresenter((SearchCoachItemView) view);
    }
}
