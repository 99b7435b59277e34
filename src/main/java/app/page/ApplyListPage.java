/*
 * Adapts the async list page for an apply list that never uses pull-to-refresh: the bottom area of
 * the list is driven by hand, showing a loading row while more pages load, an end-of-list view
 * when nothing more comes, and nothing when offline. It also records from scroll callbacks whether
 * the first visible index falls inside the item count.
 */
package app.page;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.pay.R;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

public abstract class ApplyListPage<M extends BaseModel> extends AsyncListPage<M> {

    private boolean canScroll = false;
    private ApplyListEndView applyListEndView;

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        //禁用下拉刷新和上拉加载更多的外view
        contentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        bottomView.setVisibility(View.GONE);
    }

    @Override
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // E.g. first visible 0 with 10 items gives true; an empty list, 0 of 0, gives false.
        canScroll = firstVisibleItem < totalItemCount;
        super.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void showNoMoreView() {//显示没有更多的view
        super.showNoMoreView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        // Without a context the bottom area stays visible but empty.
        if (getContext() != null) {
            applyListEndView = ApplyListEndView.newInstance(getContext());//创建没有更多的view并加载
            bottomView.setVisibility(View.VISIBLE);//显示底部的view
            bottomView.addView(applyListEndView);//添加底部的view
        }
    }

    @Override
    protected void onLoadingMore() {//持续加载更多
        if (NetworkUtils.isNetworkAvailable()) {
            bottomView.setVisibility(View.VISIBLE);//底部view显示
            bottomView.removeAllViews();
            View view = ViewUtils.inflate(bottomView, R.layout.ui_framework__view_bottom_loading_more);//加载更多的布局
            bottomView.addView(view);//底部view中添加
        } else {
            bottomView.setVisibility(View.GONE);//底部view隐藏
            bottomView.removeAllViews();//底部view中移除所有view
        }
        super.onLoadingMore();
    }

    @Override
    protected void onPrepareLoading() {//准备加载
        // The end view is removed before a reload so it does not remain under fresh results; super
        // then shows the central loading view.
        if (applyListEndView != null) {//没有更多
            bottomView.removeView(applyListEndView);//底部view中移除没有更多的view
            applyListEndView = null;//清空
        }
        super.onPrepareLoading();
    }

    public boolean isCanScroll() {
        return canScroll;
    }
}
