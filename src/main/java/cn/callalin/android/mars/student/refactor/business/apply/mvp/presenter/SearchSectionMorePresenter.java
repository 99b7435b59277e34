/*
 * Binds the "more" footer of a search result section. Search type 0 makes it a school footer and 1
 * a coach footer, and any other type leaves the view unchanged. A tap launches
 * ApplySingleSearchActivity with the same keyword and the list type's enum name, and records an
 * event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import app.booking.EventStatistics;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySingleSearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ApplyListViewModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchListMoreModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchSectionMoreView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

public class SearchSectionMorePresenter extends BasePresenter2<ApplySearchSectionMoreView, BaseModel> {

    @Override
    public void bind(BaseModel model) {
        bindModel((BaseListModel) model);
    }

    public SearchSectionMorePresenter(ApplySearchSectionMoreView view) {
        super(view);
    }

    public void bindModel(BaseListModel model) {
        if (model != null) {
            // Casts, so any non-null model must be a SearchListMoreModel or a ClassCastException
            // is thrown.
            final SearchListMoreModel searchModel = (SearchListMoreModel) model;
            switch (((SearchListMoreModel) model).getSearchType()) {
                case 0:
                    bindSchoolMore(searchModel);

                    break;
                case 1:
                    bindCoachMore(searchModel);
                    break;

            }
        }
    }

    private void bindSchoolMore(final SearchListMoreModel model) {
        view.getTitle().setText("更多驾校");
        // When a coach section follows, the plain divider is swapped for the school-and-coach
        // divider. Otherwise both dividers keep their current visibility.
        if (model.isSchoolMoreHasCoach()) {
            view.getDivider().setVisibility(View.GONE);
            view.getDividerSchoolAndCoach().setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the enum name string as the list type, so the receiving screen must parse
                // the same name.
                ApplySingleSearchActivity.launch(v.getContext(), model.getKeyWord(), ApplyListViewModel.ApplyListType.SCHOOL.name());
                EventStatistics.recordEvent("jiaxiao201605", "搜索-驾校-更多");
            }
        });
    }


    private void bindCoachMore(final SearchListMoreModel model) {
        view.getTitle().setText("更多教练");

        // The coach footer sets both dividers explicitly, so it does not depend on their earlier
        // state.
        view.getDivider().setVisibility(View.VISIBLE);

        view.getDividerSchoolAndCoach().setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplySingleSearchActivity.launch(v.getContext(), model.getKeyWord(), ApplyListViewModel.ApplyListType.COACH.name());
                EventStatistics.recordEvent("jiaxiao201605", "搜索-教练-更多");
            }
        });
    }


}
