/*
 * Adds loading, empty and network-error states on top of AsyncListFragment for pages that use the
 * shared async list layout. The central loading view is shown when loading is prepared and hidden
 * on fetch, empty result or failure; a failed load shows either an empty view or the network error
 * view, each with a retry that calls requestLoad, and starting a new load hides the error view
 * again.
 */
package app.page;

import android.os.Bundle;
import android.view.View;

import app.asynclist.AsyncListFragment;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.NetErrorView;

import java.util.List;

/**
 * 这里是统一处理请求异步
 */
public abstract class AsyncListPage<M extends BaseModel> extends AsyncListFragment<M> {

    protected View loadingView;                 // 正在加载的View
    protected NetErrorView netErrorView;        // 网络错误的view

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__async_list;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        loadingView = view.findViewById(cn.callalin.android.pay.R.id.loading);//查找正在加载的控件
        netErrorView = (NetErrorView) view.findViewById(cn.callalin.android.pay.R.id.net_error);//查找网络错误的控件
        // Cleared once after inflation so the bottom area starts empty for subclasses to fill.
        bottomView.removeAllViews();//移除底部加载更多的View
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);//隐藏网络错误的view
        }
    }

    @Override
    protected void onPrepareLoading() {// 正在准备加载
        loadingView.setVisibility(View.VISIBLE);//显示中间加载框
    }

    @Override
    protected void onFetched(PageModel pageModel, List list) {// 获取成功
        loadingView.setVisibility(View.GONE);//隐藏中间加载框
        super.onFetched(pageModel, list);
    }

    @Override
    protected void onNoFetchResult() {
        loadingView.setVisibility(View.GONE);//隐藏中间加载框
        // The message comes from getEmptyTipsString, so subclasses choose the text for an empty
        // result.
        showEmptyView(R.drawable.jiakao_kzt_wnr, StringUtils.getString(getEmptyTipsString()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadingContainer();
                requestLoad();
            }
        });
    }

    @Override
    protected void onFailed(PageModel pageModel) {
        loadingView.setVisibility(View.GONE);
        // Exceptions from the parent handler are logged and dropped, so a failure while showing
        // the error state cannot crash the page.
        try {
            super.onFailed(pageModel);
        } catch (Exception e) {
            Logger.d("exception", e);
        }
    }

    @Override
    protected void onLoadingFailed() {
        // The error view is used only when offline and present; with a connection, or when the
        // layout lacks it, the empty view with the fixed empty string is shown instead.
        if (NetworkUtils.isNetworkAvailable() || netErrorView == null) {
            showEmptyView(R.drawable.jiakao_kzt_wnr, StringUtils.getString(R.string.mars_student__empty), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLoad();
                }
            });
        } else {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
                @Override
                public void onTryAgainClick() {
                    requestLoad();
                }
            });
            netErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 空实现，消费点击事件
                }
            });

        }
    }
}
