/*
 * Gives BaseCoursewareFragment pages the same loading, empty and network-error handling as the
 * list page, using a recycler layout. The central loading view is shown when loading is prepared
 * and hidden on fetch, empty result or failure; starting a load hides the error view, and both the
 * empty and error states retry through requestLoad. Unlike the list variant, it leaves the bottom
 * area untouched after inflation and takes every empty message from getEmptyTipsString.
 */
package app.page;

import android.os.Bundle;
import android.view.View;

import app.asynclist.BaseCoursewareFragment;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.NetErrorView;

import java.util.List;

public abstract class AsyncRecyclerPage<T> extends BaseCoursewareFragment {
    protected View loadingView;//正在加载的view
    protected NetErrorView netErrorView;//网络错误的view
    @Override
    protected int getLayoutResId() {
        return R.layout.mars_async_load_recycler;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        loadingView = view.findViewById(cn.callalin.android.pay.R.id.loading);
        // netErrorView may be null; each use below either checks it first or falls back to the
        // empty view.
        netErrorView = (NetErrorView) view.findViewById(cn.callalin.android.pay.R.id.net_error);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);//隐藏网络错误view
        }
    }

    @Override
    protected void onPrepareLoading() {//开始加载
        loadingView.setVisibility(View.VISIBLE);//显示正在加载的view
    }

    @Override
    protected void onFetched(PageModel pageModel, List list) {//加载成功
        loadingView.setVisibility(View.GONE);//正在加载的view隐藏
        super.onFetched(pageModel, list);
    }

    @Override
    protected void onNoFetchResult() {//没有获得结果
        loadingView.setVisibility(View.GONE);//正在加载的view隐藏
        showEmptyView(R.drawable.jiakao_kzt_wnr, StringUtils.getString(getEmptyTipsString()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadingContainer();//隐藏持续加载的View
                requestLoad();//再次请求加载
            }
        });
    }

    @Override
    protected void onFailed(PageModel pageModel) {
        loadingView.setVisibility(View.GONE);//正在加载的view隐藏
        // Exceptions from the parent failure handler are logged and dropped so they cannot crash
        // the page.
        try {
            super.onFailed(pageModel);
        } catch (Exception e) {
            Logger.d("exception", e);
        }
    }

    @Override
    protected void onLoadingFailed() {
        // Online, or without an error view, the empty view is shown with the same overridable
        // message as an empty result; offline with the view present, the error view is shown
        // instead.
        if (NetworkUtils.isNetworkAvailable() || netErrorView == null) {//如果有网或者没找到控件
            showEmptyView(R.drawable.jiakao_kzt_wnr, StringUtils.getString(getEmptyTipsString()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLoad();
                }
            });
        } else {
            netErrorView.setVisibility(View.VISIBLE);//显示网络错误的view
            netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
                @Override
                public void onTryAgainClick() {
                    requestLoad();//重新请求加载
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

    /**
     * Default empty message; subclasses override it to change the text used by both the
     * empty-result and failed-load states.
     */
    @Override
    protected int getEmptyTipsString() {
        return R.string.mars_student__empty;
    }
}
