/*
 * Uses one layout and one presenter for every row. The view type is ignored, so each row is a
 * school ranking item view, bound by a SchoolRankingItemPresenter that the base adapter creates
 * for it.
 */
package ranking.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import app.presenter.SchoolRankingItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 城市驾校排行列表（ListView）：每行一所驾校
 */
public class SchoolRankAdapter extends BaseItemAdapter<SchoolListItemModel> {

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return SchoolRankingItemView.inflateWithParent(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        return new SchoolRankingItemPresenter((SchoolRankingItemView) view);
    }
}
