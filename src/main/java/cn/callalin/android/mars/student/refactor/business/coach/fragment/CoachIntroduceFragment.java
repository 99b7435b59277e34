/*
 * Shows a coach's introduction text inside a detail screen, or a "no data" panel when there is
 * none. newInstance stores the coach detail model in the argument bundle under coachDetailKey, and
 * onInflated reads it back with that same key once the layout from getLayoutResId has been
 * inflated. The two methods only connect through that key, so both must use it.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.asynclist.BaseFragment2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailNoDataView;
import cn.callalin.android.pay.R;

/**
 * 教练详情里的教练简介
 */
public class CoachIntroduceFragment extends BaseFragment2 {

    /**
     * Bundle key that ties newInstance to the lookup in onInflated.
     */
    public static String coachDetailKey = "coachDetail";

    /**
     * Passing null stores a null entry, which onInflated treats the same as an empty introduction.
     */
    public static CoachIntroduceFragment newInstance(CoachDetailModel coachDetail) {
        CoachIntroduceFragment coachIntroduceFragment = new CoachIntroduceFragment();
        Bundle args = new Bundle();
        args.putSerializable(coachDetailKey, coachDetail);
        coachIntroduceFragment.setArguments(args);
        return coachIntroduceFragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        MarsSchoolDetailNoDataView noData = (MarsSchoolDetailNoDataView) contentView.findViewById(com.quarador.jiakao.android.R.id.no_data);
        ScrollView scrollView = (ScrollView) contentView.findViewById(cn.callalin.android.saturn.R.id.scroll_view);
        // With no arguments at all, nothing below runs, so every view keeps the visibility
        // declared in the layout.
        if (getArguments() != null) {
            CoachDetailModel coachDetail = (CoachDetailModel) getArguments().getSerializable(coachDetailKey);
            // Text is shown only when the model exists and StringUtils reports its introduction as
            // not empty. In this branch the scroll view keeps its layout visibility.
            if (coachDetail != null && StringUtils.isNotEmpty(coachDetail.getIntroduction())) {
                tvContent.setText(coachDetail.getIntroduction());
                noData.setVisibility(View.GONE);
            } else {
                // The empty case hides the scroll view and puts the placeholder message into the
                // no-data panel's own text view.
                noData.setVisibility(View.VISIBLE);
                noData.getTvContent().setText("暂无教练简介");
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return com.quarador.jiakao.android.R.layout.fragment_coach_introduce;
    }

    @Override
    public String getStatName() {
        return "教练简介";
    }
}
