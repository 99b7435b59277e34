/*
 * Shows the filter screen. It reads a SelectModel passed in the arguments under "select_model" and
 * hands it, with the filter content view, to an ApplyFilterPresenter. It then sets the type
 * heading by subject and records a page event. clearFilter forwards to that presenter, so it does
 * nothing until onInflated has run with arguments present.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyFilterPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterContentView;

import app.asynclist.BaseFragment2;
import app.booking.EventStatistics;

import com.quarador.jiakao.android.R;

/**
 * 筛选页
 * */
public class ApplyFilterFragment extends BaseFragment2 {
    /**
     * Created only in onInflated when arguments exist and stays null otherwise, which is why
     * clearFilter checks it.
     */
    private ApplyFilterPresenter filterPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.apply_filter_activity;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            SelectModel selectModel = (SelectModel) getArguments().getSerializable("select_model");
            ApplyFilterContentView filterView = (ApplyFilterContentView) contentView.findViewById(R.id.filter_view);
            TextView typeTitleTextView = (TextView) filterView.findViewById(R.id.title_type);
            filterPresenter = new ApplyFilterPresenter(filterView, getActivity());
            // The model is passed on even when null; in that case the heading below is left
            // untouched.
            filterPresenter.updateModel(selectModel);
            if (selectModel != null) {
                // SPARRING gets the sparring-type heading; any other subject gets the licence-type
                // heading.
                if (selectModel.getSubject() == SelectModel.Subject.SPARRING) {
                    typeTitleTextView.setText("陪练类型");
                } else {
                    typeTitleTextView.setText("驾照类型");
                }
            }
            EventStatistics.recordEvent("jiaxiao201605", "片段-筛选页");
        }
    }

    @Override
    public String getStatName() {
        return "筛选";
    }

    public void clearFilter() {
        if (filterPresenter != null) {
            filterPresenter.clear();
        }
    }
}
