/*
 * Hosts the city school ranking's tab page: a title bar, an llTabs row, a tab strip, a
 * filter-style "more" item and a view pager, all cached after inflation and returned by getters.
 * Once the children are found, a TopBarScrollHelper is built over the title bar and the tab strip.
 * Every touch that reaches this view first passes through dispatchTouchEvent. That method gives
 * the event to the helper while the Checkable set through setOnScrollMakeSure reports checked, and
 * then lets normal dispatch continue.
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

public class FragmentCitySchoolTabView extends RelativeLayout implements BaseView {

    public FragmentCitySchoolTabView(Context context) {
        super(context);
    }

    public FragmentCitySchoolTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCitySchoolTabView inflate(ViewGroup parent) {
        return (FragmentCitySchoolTabView) InflateUtils.inflate(parent, R.layout.fragment_city_school_tab);
    }

    public static FragmentCitySchoolTabView inflate(Context context) {
        return (FragmentCitySchoolTabView) InflateUtils.inflate(context, R.layout.fragment_city_school_tab);
    }

    private RankingTitleView titleView;
    private LinearLayout llTabs;
    private PagerSlidingTabStrip tabs;
    private FilterMoreItemView more;
    private CommonViewPager viewPager;
    /**
     * Created once in initView and reused for every touch afterwards. It is null until
     * onFinishInflate has run.
     */
    private TopBarScrollHelper animatorHelper;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups must wait until inflation has finished. The helper is built in the same
        // step, so it never exists for a view made with the plain constructors.
        initView();
    }

    private void initView() {
        titleView = (RankingTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        tabs = (PagerSlidingTabStrip) findViewById(cn.callalin.android.pay.R.id.tabs);
        more = (FilterMoreItemView) findViewById(R.id.more);
        viewPager = (CommonViewPager) findViewById(cn.callalin.android.pay.R.id.view_pager);
        // Must come after titleView and tabs are assigned, because the helper is handed whatever
        // those fields hold at this moment. Here it gets the tab strip itself, whereas
        // FragmentCoachRankingTabView passes its llTabs row.
        animatorHelper = new TopBarScrollHelper(this.titleView, this.tabs);
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getLlTabs() {
        return llTabs;
    }

    public PagerSlidingTabStrip getTabs() {
        return tabs;
    }

    public FilterMoreItemView getMore() {
        return more;
    }

    public CommonViewPager getViewPager() {
        return viewPager;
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
            // The helper sees the event at this parent level before any child does, including
            // gestures that a child later consumes. Its return value is ignored, so it cannot
            // change what this method returns.
            animatorHelper.onTouchEvent(event);
        }
        // Reached on every event, so the pager, the tabs and the "more" item get their touches
        // whether or not the helper ran.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Null by default, so no touches go to the helper until a Checkable is set. It is queried once
     * for each dispatched event.
     */
    private Checkable onScrollMakeSure;

    /**
     * Passing null again turns the forwarding off. The Checkable's state is read at dispatch time,
     * not copied here, so later changes to it take effect on the next event.
     */
    public void setOnScrollMakeSure(Checkable onScrollMakeSure) {
        this.onScrollMakeSure = onScrollMakeSure;
    }
}
