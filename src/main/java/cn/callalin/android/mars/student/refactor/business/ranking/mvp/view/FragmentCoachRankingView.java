/*
 * Wraps the coach ranking list screen: a pull-to-refresh list, a floating loading view, a
 * network-error view and a loading container, each looked up once after inflation and exposed
 * through a getter. It has the same child set as FragmentCitySchoolRankingView minus the title
 * bar, and it leaves touch handling to RelativeLayout.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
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

public class FragmentCoachRankingView extends RelativeLayout implements BaseView {

    public FragmentCoachRankingView(Context context) {
        super(context);
    }

    public FragmentCoachRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachRankingView inflate(ViewGroup parent) {
        // The cast assumes fragment_coach_ranking has this class as its root; any other root makes
        // it throw ClassCastException.
        return (FragmentCoachRankingView) InflateUtils.inflate(parent, R.layout.fragment_coach_ranking);
    }

    public static FragmentCoachRankingView inflate(Context context) {
        return (FragmentCoachRankingView) InflateUtils.inflate(context, R.layout.fragment_coach_ranking);
    }

    private PullToRefreshListView listView;
    private FloatLoadingView loadingView;
    private NetErrorView netErrorView;
    private FrameLayout loadingContainer;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Called only when the view comes from XML, after its children exist. A view made with the
        // plain constructors skips it, leaving every getter returning null.
        initView();
    }

    private void initView() {
        // These ids belong to another package's R class and must appear in this layout. A missing
        // one becomes a null field rather than an error here.
        listView = (PullToRefreshListView) findViewById(cn.callalin.android.pay.R.id.common_fragment_listview);
        loadingView = (FloatLoadingView) findViewById(cn.callalin.android.pay.R.id.loading);
        netErrorView = (NetErrorView) findViewById(cn.callalin.android.pay.R.id.net_error);
        loadingContainer = (FrameLayout) findViewById(cn.callalin.android.pay.R.id.ui_framework__loading_container);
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

    @Override
    public View getView() {
        return this;
    }
}
