/*
 * Maps each BaseListModel row to a view and presenter pair by the row's type. getItemViewType
 * folds every type other than 0, 6, SearchListMoreModel.TYPE and 9 into type 1. newView and
 * newPresenter switch on the same values, so each presenter receives the view class it casts to.
 * plainView wraps a bare Android View as a BaseView for the rows that need one.
 */
package applylist;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchListMoreModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.CoachItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchSectionMorePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ShowAllCoachPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoCoachView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchSectionMoreView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * Rows of the search lists, by BaseListModel type: 0 a school, 6 a coach, 8 a section's "more"
 * row, 9 the "notify your coach" end row; any other type is an empty row.
 */
public class ApplyListAdapter extends BaseItemAdapter<BaseListModel> {
    public static final int SHOW_ALL_COACH = 9;
    /**
     * ListView requires every value from getItemViewType to be below getViewTypeCount. 10 covers
     * the types 0 to 9.
     */
    private static final int TYPE_COUNT = 10;

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = getItem(position).getType();
        // Unknown types become 1, which has no case below and so falls to the empty row, e.g. a
        // type 3 row shows as a blank View.
        return type == 0 || type == 6 || type == SearchListMoreModel.TYPE || type == SHOW_ALL_COACH ? type : 1;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return SchoolListItemView.newInstance(parent);
            case 6:
                return ApplyListInfoCoachView.inflate(parent);
            case SearchListMoreModel.TYPE:
                return ApplySearchSectionMoreView.inflate(parent);
            case SHOW_ALL_COACH:
                return ShowAllCoachEndView.inflateFromParent(parent);
            default:
                // A blank View for any type without its own layout, bound by the EmptyPresenter in
                // newPresenter's default case.
                return plainView(new View(parent.getContext()));
        }
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new SchoolListItemPresenter((SchoolListItemView) view, "驾校详情-搜索结果页");
            case 6:
                // CoachItemPresenter binds a CoachItemModel, not the list row. The wrapper below
                // takes the row, casts it to CoachListModel and forwards its coach item.
                final CoachItemPresenter coachPresenter = new CoachItemPresenter((ApplyListInfoCoachView) view);
                return new BasePresenter2<BaseView, BaseListModel>(plainView(view)) {
                    @Override
                    public void bind(BaseListModel model) {
                        coachPresenter.bind(((CoachListModel) model).getCoachItemModel());
                    }
                };
            case SearchListMoreModel.TYPE:
                return new SearchSectionMorePresenter((ApplySearchSectionMoreView) view);
            case SHOW_ALL_COACH:
                return new ShowAllCoachPresenter((ShowAllCoachEndView) view);
            default:
                // Pairs with the blank View from newView's default case.
                return new EmptyPresenter(plainView(view));
        }
    }

    /**
     * An anonymous BaseView that only returns the given view. It is used for the blank row and for
     * the coach wrapper.
     */
    private static BaseView plainView(final View view) {
        return new BaseView() {
            @Override
            public View getView() {
                return view;
            }
        };
    }
}
