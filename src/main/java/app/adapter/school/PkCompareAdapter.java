/*
 * Builds the rows of a school comparison detail page. Each SchoolPkDetailModel reports its own
 * type, and that type picks both the view to inflate and the presenter that binds it. newView and
 * newPresenter run the same chain of type checks, so each presenter's cast matches the view made
 * for that type. Any type outside the five known ones gets a blank View and a presenter that binds
 * nothing.
 */
package app.adapter.school;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailCommentPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailContentTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailCoursePresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailInfoPresenter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolPkDetailSharePresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkShareBtnView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCommentItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailContentTitleView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCourseItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailInfoView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 驾校对比详情的行: one view and presenter per comparison row type. The header row is drawn by the
 * page itself above the rows, so its place here is an empty view.
 */
public class PkCompareAdapter extends BaseItemAdapter<SchoolPkDetailModel> {

    @Override
    public int getViewTypeCount() {
        // The five known row views plus the blank fallback make six kinds of view.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own model decides its type, so views of different layouts are kept apart when
        // rows are reused.
        return getItem(position).getType();
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        // A new row type needs a branch here and the matching branch in newPresenter; without them
        // it falls through to the blank view.
        if (viewType == SchoolPkDetailModel.typeTitle()) {
            return SchoolPkDetailContentTitleView.inflate(parent);
        } else if (viewType == SchoolPkDetailModel.typeInfo()) {
            return SchoolPkDetailInfoView.inflate(parent);
        } else if (viewType == SchoolPkDetailModel.typeLabel()) {
            return SchoolPkDetailCommentItemView.inflate(parent);
        } else if (viewType == SchoolPkDetailModel.typeCourse()) {
            return SchoolPkDetailCourseItemView.inflate(parent);
        } else if (viewType == SchoolPkDetailModel.typeShare()) {
            return SchoolDetailPkShareBtnView.inflate(parent);
        }
        // The fallback is a bare View in the parent's context, so the row shows no content.
        final View empty = new View(parent.getContext());
        return new BaseView() {
            @Override
            public View getView() {
                return empty;
            }
        };
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // Each cast relies on newView having built this view class for the same type. If the two
        // chains differed, binding would throw ClassCastException.
        if (viewType == SchoolPkDetailModel.typeTitle()) {
            return new SchoolPkDetailContentTitlePresenter((SchoolPkDetailContentTitleView) view);
        } else if (viewType == SchoolPkDetailModel.typeInfo()) {
            return new SchoolPkDetailInfoPresenter((SchoolPkDetailInfoView) view);
        } else if (viewType == SchoolPkDetailModel.typeLabel()) {
            return new SchoolPkDetailCommentPresenter((SchoolPkDetailCommentItemView) view);
        } else if (viewType == SchoolPkDetailModel.typeCourse()) {
            return new SchoolPkDetailCoursePresenter((SchoolPkDetailCourseItemView) view);
        } else if (viewType == SchoolPkDetailModel.typeShare()) {
            return new SchoolPkDetailSharePresenter((SchoolDetailPkShareBtnView) view);
        }
        // This presenter holds a null view and its bind does nothing; it is paired with the blank
        // view above.
        return new BasePresenter2(null) {
            @Override
            public void bind(BaseModel model) {
            }
        };
    }
}
