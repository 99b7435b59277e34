/*
 * Builds rows for the school-detail browse-history list, where each BaseListModel item picks its
 * row kind through getType. That type number becomes the view type, and newView and newPresenter
 * switch on the same number to pair a view with its presenter. Both presenters get the same fixed
 * source label.
 */
package app.adapter.school;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.presenter.CoachRankingPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 驾校详情-浏览记录-adapter
 */
public class BrowseRecordAdapter extends BaseItemAdapter<BaseListModel> {

    private static final String BROWSE_RECORD_FROM = "驾校详情-浏览记录页";

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        BaseView view = null;
        // Type 0 gives a school row and type 6 a coach-ranking row; any other type yields null
        // here.
        switch (viewType) {
            case 0:
                view = SchoolListItemView.newInstance(parent);
                break;
            case 6:
                view = CoachRankingItemView.newInstance(parent);
                break;
            default:
        }
        return view;
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        BasePresenter2 presenter = null;
        switch (viewType) {
            case 0:
                // This cast depends on newView having built a SchoolListItemView for the same type
                // 0, so the two switches have to change together.
                presenter = new SchoolListItemPresenter((SchoolListItemView) view, BROWSE_RECORD_FROM);
                break;
            case 6:
                presenter = new CoachRankingPresenter((CoachRankingItemView) view, BROWSE_RECORD_FROM);
                break;
            default:
        }
        return presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // When the item at this position is null, the base class's view type is used instead.
        if (getItem(position) != null) {
            return getItem(position).getType();
        } else {
            return super.getItemViewType(position);
        }

    }
}
