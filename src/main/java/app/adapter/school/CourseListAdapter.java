/*
 * Supplies course rows whose presenters all share the same inquiry target id, target type and
 * source reference. The view type is ignored, so every row is a CourseListItemView.
 */
package app.adapter.school;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.presenter.CourseListItemPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.CourseListItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 课程列表大适配器
 */
public class CourseListAdapter extends BaseItemAdapter {

    private long inquiryTargetId;
    private String ref;
    private InquiryTargetType inquiryTargetType;

    public CourseListAdapter(long inquiryTargetId, InquiryTargetType jiaxiaoType) {
        this.inquiryTargetId = inquiryTargetId;
        // The source is read once here. Presenters created later keep this value even if
        // InquiryStatusManager's source changes afterwards.
        this.ref = InquiryStatusManager.getInstance().getSource();
        inquiryTargetType = jiaxiaoType;
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return CourseListItemView.inflate(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        // The cast holds because newView only ever inflates CourseListItemView.
        return new CourseListItemPresenter((CourseListItemView) view, inquiryTargetId, inquiryTargetType, ref);
    }
}
