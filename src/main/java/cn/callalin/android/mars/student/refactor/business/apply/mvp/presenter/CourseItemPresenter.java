/*
 * Fills one course row from a CourseItemModel: name, first service feature, pay info, price with
 * struck-through original price, and description. Tapping the row opens the course share page and
 * tracks the click. A null item leaves the view as it was, and hide collapses it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.graphics.Paint;
import android.view.View;

import app.apply.TrackingHelper;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.activity.CourseListActivity;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoClassView;
import cn.callalin.android.mars.student.refactor.common.utils.NavigationHelper;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.R;

/**
 * 课程展示页
 */
public class CourseItemPresenter extends BasePresenter2<ApplyListInfoClassView, BaseModel> {


    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException.
        bindCourseItem((ListCourseModel.CourseItemModel) model);
    }

    public CourseItemPresenter(ApplyListInfoClassView view) {
        super(view);
    }

    public void bindCourseItem(final ListCourseModel.CourseItemModel item) {
        if (item != null) {
            view.setVisibility(View.VISIBLE);
            view.getName().setText(item.getName());
            if (CollectionUtils.isEmpty(item.getServiceFeatures())) {
                // INVISIBLE keeps the feature slot's space, so rows line up whether or not a
                // course has features.
                view.getFeature().setVisibility(View.INVISIBLE);
            } else {
                view.getFeature().setVisibility(View.VISIBLE);
                //多个标签目前只展示第一个
                view.getFeature().setText(item.getServiceFeatures().get(0));
            }
            // The submit view appears only when goods exist with non-empty pay info. Otherwise the
            // pay text keeps its previous value but the submit view is hidden.
            if (item.getGoods() != null && !StringUtils.isEmpty(item.getGoods().getPayInfo())) {
                view.getPay().setText(item.getGoods().getPayInfo());
                view.getSubmit().setVisibility(View.VISIBLE);
            } else {
                view.getSubmit().setVisibility(View.INVISIBLE);
            }
            view.getPrice().setText(String.valueOf(item.getPrice()));
            //原价
            view.getOldPrice().setText(StringUtils.getString(R.string.mars_student__item_old_price, item.getStorePrice()));
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // turned back on in the next line.
            view.getOldPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            view.getOldPrice().getPaint().setAntiAlias(true);
            //简介
            view.getDesc().setText(item.getDesc());

            // The divider shows only when the row sits inside CourseListActivity. Other hosts keep
            // the space but hide the line.
            if (ViewUtils.findActivity(view) instanceof CourseListActivity) {
                view.getDivider().setVisibility(View.VISIBLE);
            } else {
                view.getDivider().setVisibility(View.INVISIBLE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clicked view's context and the item's jiaxiaoCourseId captured at
                    // bind time.
                    NavigationHelper.openCourseShare(v.getContext(), item.getJiaxiaoCourseId());
                    TrackingHelper.trackClassInfo();
                }
            });
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
