/*
 * Holds the bar's tab container, recommend tab, footprint tab and filter entry, found by id once
 * inflation ends and handed to a presenter through getters so it can bind clicks and text. Right
 * after the lookups it redraws the red points: every tab's point is hidden, then the footprint
 * tab's point is shown while EventTracker.shouldShowGuide returns true for the footprint key.
 * resetFilter can be called again later and redraws the points the same way. The view keeps no
 * selected-tab state of its own.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

/**
 * 报名首页筛选条：推荐 / 距离 / 合格率 / 足迹 四个排序页签，右侧“筛选”进入更多筛选
 */
public class ApplyFilterView extends LinearLayout implements BaseView {
    /**
     * ApplyHomeFragment.FOOT_PRINT_RED_DOT_KEY: marked shown once the user has seen the footprints.
     */
    private static final String FOOT_PRINT_RED_DOT_KEY = "foot_print_red_dot";
    private SelectLinearLayout classify;
    private CommonTabItemView optionRecommend;
    /**
     * No getter exposes this tab, so code outside this class can change its red point only by
     * calling resetFilter.
     */
    private CommonTabItemView optionFootprint;
    private View optionFilter;
    private TextView tvFilter;

    public ApplyFilterView(Context context) {
        super(context);
    }

    public ApplyFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The factory inflates under the given parent, and onFinishInflate has run before the instance
     * is returned, so the getters are already filled.
     */
    public static ApplyFilterView create(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.apply_filter_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        classify = findViewById(R.id.classify);
        optionRecommend = findViewById(R.id.option_recommend);
        optionFootprint = findViewById(R.id.option_footprint);
        optionFilter = findViewById(R.id.option_filter);
        tvFilter = findViewById(R.id.tv_filter);
        // This call must stay after the lookups, because resetFilter reads classify and
        // optionFootprint; if it ran earlier it would throw a NullPointerException.
        resetFilter();
    }

    /**
     * Redraws the tabs' red points: only the footprint tab has one, until the footprint red dot
     * is marked shown.
     */
    public void resetFilter() {
        // Every child of classify is cast to CommonTabItemView, so the layout may put only such
        // tabs in it; any other child throws ClassCastException here.
        for (int i = 0; i < classify.getChildCount(); i++) {
            ((CommonTabItemView) classify.getChildAt(i)).getRedPoint().setVisibility(View.GONE);
        }
        // The dot follows the guide state at the time of each call, so the first pass clears
        // everything and only this check can show a dot again.
        if (EventTracker.shouldShowGuide(FOOT_PRINT_RED_DOT_KEY)) {
            optionFootprint.getRedPoint().setVisibility(View.VISIBLE);
        }
    }

    public SelectLinearLayout getClassify() {
        return classify;
    }

    public CommonTabItemView getOptionRecommend() {
        return optionRecommend;
    }

    public View getOptionFilter() {
        return optionFilter;
    }

    public TextView getTvFilter() {
        return tvFilter;
    }

    /**
     * The BaseView hook returns the bar itself, so presenters bind straight to this instance.
     */
    @Override
    public View getView() {
        return this;
    }
}
