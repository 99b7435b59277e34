/*
 * Builds the 我的 list: onCreateView gives a MineAdapter a fixed list of row models, and the
 * lifecycle methods forward to that adapter. onStart and onStop pass straight through, and each
 * onResume asks the adapter to reload the user, exam data, coupon and school rows. The adapter
 * must exist before any of these run. That holds because onCreateView comes before onStart in the
 * fragment lifecycle.
 */
package com.quarador.jiakao.android.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.student.refactor.business.my.model.MineCouponModel;
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.mine.model.MineBaseModel;
import com.quarador.jiakao.android.mine.model.MineCommonModel;
import com.quarador.jiakao.android.mine.model.MineRowModel;

import java.util.ArrayList;
import java.util.List;

import app.mine.MineAdapter;

/**
 * The 我的 tab: the user (the sign-in entry when signed out), exam data, my school, coupons and the common
 * entries. Rows that depend on the user are read again each time the page comes back.
 */
public class MineFragment extends CallalinBaseFragment {
    private static final String FEEDBACK_URL = "http://feedback.nav.example/send-feedback?category=yijianfankui";

    private MineAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.mine_fragment, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MineAdapter();
        adapter.setData(buildRows());
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Row order is page order: user title, exam data, a divider, school and coach, coupons,
     * another divider, then the feedback entry that opens FEEDBACK_URL.
     */
    private List<MineBaseModel> buildRows() {
        List<MineBaseModel> rows = new ArrayList<>();
        rows.add(new MineRowModel(MineBaseModel.USER_TITLE));
        rows.add(new MineRowModel(MineBaseModel.KEMU_DATA));
        rows.add(new MineRowModel(MineBaseModel.DIVIDER));
        rows.add(new MyFragmentSchoolCoachModel());
        rows.add(new MineCouponModel());
        rows.add(new MineRowModel(MineBaseModel.DIVIDER));
        rows.add(new MineCommonModel("意见反馈", FEEDBACK_URL));
        return rows;
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, the first one included, so the rows that depend on the
        // user are refreshed without recreating the adapter.
        adapter.refreshUserInfo();
        adapter.refreshKemuData();
        adapter.refreshCoupons();
        adapter.refreshSchoolCoach();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.onStop();
    }

    @Override
    public String getStatName() {
        return "我的";
    }
}
