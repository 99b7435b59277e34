/*
 * Fills the overlay card from a CommercializationSchoolModel: the school name and reason go into
 * the view's texts, and then the view is shown.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.model.CommercializationSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.CommercializationSchoolView;

/**
 * 显示浮层推荐的驾校
 */
public class CommercializationSchoolPresenter {
    private final CommercializationSchoolView view;

    public CommercializationSchoolPresenter(CommercializationSchoolView view) {
        this.view = view;
    }

    /**
     * The texts are set before the view turns visible, so it appears already holding the new text.
     * A null model throws before anything is shown.
     */
    public void showRecommend(CommercializationSchoolModel model) {
        view.getSchoolName().setText(model.getName());
        view.getRecommendReason().setText(model.getRecommendReason());
        view.setVisibility(View.VISIBLE);
    }
}
