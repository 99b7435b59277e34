/*
 * Hosts the coach ranking's tab page: a title bar, a tab strip inside an llTabs row, and a view
 * pager, cached after inflation and returned by getters. A TopBarScrollHelper is built over the
 * title bar and the llTabs row. dispatchTouchEvent feeds every event to that helper while the
 * Checkable from setOnScrollMakeSure reports checked, then hands the event on to the children as
 * usual. llTabs has no getter, so outside code reaches the row only through the helper.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.core.widget.CommonViewPager;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import com.quarador.jiakao.android.R;

import app.apply.TopBarScrollHelper;

import ad.feed.Checkable;

public class FragmentCoachRankingTabView extends RelativeLayout implements BaseView {

    public FragmentCoachRankingTabView(Context context) {
        super(context);
    }

    public FragmentCoachRankingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachRankingTabView inflate(ViewGroup parent) {
        // The cast requires fragment_coach_ranking_tab to have this class as its root element; any
        // other root throws ClassCastException.
        return (FragmentCoachRankingTabView) InflateUtils.inflate(parent, R.layout.fragment_coach_ranking_tab);
    }

    public static FragmentCoachRankingTabView inflate(Context context) {
        return (FragmentCoachRankingTabView) InflateUtils.inflate(context, R.layout.fragment_coach_ranking_tab);
    }

    private CommonViewPager viewPager;
    private RankingTitleView titleView;
    private PagerSlidingTabStrip tabs;
    private LinearLayout llTabs;
    private TopBarScrollHelper animatorHelper;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups and the helper's construction happen here because the children exist only once
        // inflation has finished; constructing the view directly leaves every field null.
        initView();
    }

    private void initView() {
        viewPager = (CommonViewPager) findViewById(cn.callalin.android.pay.R.id.view_pager);
        titleView = (RankingTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
        tabs = (PagerSlidingTabStrip) findViewById(cn.callalin.android.pay.R.id.tabs);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        // Must follow the titleView and llTabs lookups, because the helper receives their current
        // values. It is given the whole llTabs row rather than the tabs strip used by the city tab
        // view.
        animatorHelper = new TopBarScrollHelper(titleView, llTabs);
    }

    public CommonViewPager getViewPager() {
        return viewPager;
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public TopBarScrollHelper getAnimatorHelper() {
        return animatorHelper;
    }

    @Override
    public View getView() {
        return this;
    }

    // Feed touches to the title/tab animator only while the callback allows scrolling.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (onScrollMakeSure != null && onScrollMakeSure.isChecked()) {
            // The helper sees each event before the pager or the tabs do, even when a child later
            // consumes it. Its result is discarded.
            animatorHelper.onTouchEvent(event);
        }
        // Runs on every event, so the children keep receiving touches whether or not the helper
        // was fed.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stays null until setOnScrollMakeSure is called, so by default the title bar and tab row get
     * no scroll-driven handling. It is read fresh on each event.
     */
    private Checkable onScrollMakeSure;

    public void setOnScrollMakeSure(Checkable onScrollMakeSure) {
        this.onScrollMakeSure = onScrollMakeSure;
    }
}
