/*
 * Holds the ranking page's pull-to-refresh list, its floating loading view, network-error view,
 * loading container and title bar, and hands each out through a getter so a presenter can drive
 * them. The static inflate methods load the layout, whose root element must be this class. Android
 * then calls onFinishInflate, which looks up every child once and caches it in a field. A
 * canScroll flag is kept with a getter and setter. Touch dispatch goes straight to the
 * RelativeLayout default.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.FloatLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;

public class FragmentCitySchoolRankingView extends RelativeLayout implements BaseView {

    public FragmentCitySchoolRankingView(Context context) {
        super(context);
    }

    public FragmentCitySchoolRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCitySchoolRankingView inflate(ViewGroup parent) {
        // The cast assumes fragment_city_school_ranking has this class as its root element; if it
        // does not, a ClassCastException is thrown here instead of a null being returned.
        return (FragmentCitySchoolRankingView) InflateUtils.inflate(parent, R.layout.fragment_city_school_ranking);
    }

    public static FragmentCitySchoolRankingView inflate(Context context) {
        return (FragmentCitySchoolRankingView) InflateUtils.inflate(context, R.layout.fragment_city_school_ranking);
    }

    private PullToRefreshListView listView;
    private FloatLoadingView loadingView;
    private NetErrorView netErrorView;
    private FrameLayout loadingContainer;
    private RankingTitleView titleView;
    /**
     * Starts false. This class only stores the flag through setCanScroll and reports it through
     * isCanScroll; nothing in this class reads it.
     */
    private boolean canScroll = false;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after every child from the XML has been created, so the lookups in initView
        // can find them. A view built directly with one of the constructors never gets this call,
        // and all of its getters return null.
        initView();
    }

    private void initView() {
        // The ids are taken from other packages' R classes. Each one must match an id inside this
        // layout; otherwise findViewById returns null and the matching getter passes that null on.
        listView = (PullToRefreshListView) findViewById(cn.callalin.android.pay.R.id.common_fragment_listview);
        loadingView = (FloatLoadingView) findViewById(cn.callalin.android.pay.R.id.loading);
        netErrorView = (NetErrorView) findViewById(cn.callalin.android.pay.R.id.net_error);
        loadingContainer = (FrameLayout) findViewById(cn.callalin.android.pay.R.id.ui_framework__loading_container);
        titleView = (RankingTitleView) findViewById(cn.callalin.android.pay.R.id.title_view);
    }

    public PullToRefreshListView getCommonFragmentListview() {
        return listView;
    }

    public FloatLoadingView getLoading() {
        return loadingView;
    }

    public NetErrorView getNetError() {
        return netErrorView;
    }

    public FrameLayout getUiFrameworkLoadingContainer() {
        return loadingContainer;
    }

    public RankingTitleView getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return this;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Overrides without adding behaviour: every event takes the normal RelativeLayout path,
        // and nothing is forwarded to a scroll helper as the tab views in this package do.
        return super.dispatchTouchEvent(event);
    }
}
