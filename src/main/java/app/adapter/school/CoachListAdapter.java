/*
 * Supplies coach rows that all share one layout, each paired with a presenter that receives a
 * source label.
 */
package app.adapter.school;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseItemAdapter;
import cn.callalin.android.mars.student.refactor.business.school.presenter.MarsSchoolDetailCoachItemPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 教练列表
 */
public class CoachListAdapter extends BaseItemAdapter {

    private String from;

    /**
     * The flag picks the label once, when the adapter is created: true for the own-school coach
     * list and false for coaches of the same school. Every presenter then receives that label.
     */
    public CoachListAdapter(boolean isMineList) {
        if (isMineList) {
            from = "教练详情-我的驾校全部教练";
        } else {
            from = "教练详情-同驾校全部教练";
        }
    }

    @Override
    protected BaseView newView(ViewGroup parent, int viewType) {
        return MarsSchoolDetailCoachItemView.inflateFromParent(parent);
    }

    @Override
    protected BasePresenter2 newPresenter(View view, int viewType) {
        return new MarsSchoolDetailCoachItemPresenter((MarsSchoolDetailCoachItemView) view, from);
    }
}
