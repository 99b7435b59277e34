/*
 * Holds a pull-to-refresh list together with a floating loading indicator, a network error view
 * and a loading container. These are the states a presenter can switch between while it fetches
 * list data. The static helpers inflate the layout. onFinishInflate caches the four children by
 * id, and the getters expose them. Before inflation, each getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.peilian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.FloatLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;

/**
 * 陪练列表页
 */
public class FragmentPeilianListView extends RelativeLayout implements BaseView {

    /**
     * Assigned only in initView. Any of these fields is null when the layout lacks its id.
     */
    private PullToRefreshListView commonFragmentListview;
    private FloatLoadingView loading;
    private NetErrorView netError;
    private FrameLayout uiFrameworkLoadingContainer;

    public FragmentPeilianListView(Context context) {
        super(context);
    }

    public FragmentPeilianListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs fragment_peilian_list to have this class as its root. With any other root
     * type it throws ClassCastException.
     */
    public static FragmentPeilianListView inflateInGroup(ViewGroup vg) {
        return (FragmentPeilianListView) ViewUtils.inflate(vg, R.layout.fragment_peilian_list);
    }

    public static FragmentPeilianListView inflateWithContext(Context context) {
        return (FragmentPeilianListView) ViewUtils.inflate(context, R.layout.fragment_peilian_list);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * All four ids come from the same external resource class. The lookups match by integer id
     * within this view's tree.
     */
    private void initView() {
        commonFragmentListview = (PullToRefreshListView) findViewById(cn.callalin.android.pay.R.id.common_fragment_listview);
        loading = (FloatLoadingView) findViewById(cn.callalin.android.pay.R.id.loading);
        netError = (NetErrorView) findViewById(cn.callalin.android.pay.R.id.net_error);
        uiFrameworkLoadingContainer = (FrameLayout) findViewById(cn.callalin.android.pay.R.id.ui_framework__loading_container);
    }

    public PullToRefreshListView getCommonFragmentListview() {
        return commonFragmentListview;
    }

    public FloatLoadingView getLoading() {
        return loading;
    }

    public NetErrorView getNetError() {
        return netError;
    }

    public FrameLayout getUiFrameworkLoadingContainer() {
        return uiFrameworkLoadingContainer;
    }

    /**
     * Returns this widget, so the presenter works on the same object that holds the cached
     * children.
     */
    @Override
    public View getView() {
        return this;
    }
}
