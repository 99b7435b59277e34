/*
 * Base fragment that loads one value of type T in the background and switches between three
 * stacked views: the subclass's content, a loading view and a network error view. onCreateView
 * wraps the subclass layout in a FrameLayout, and onInflated adds the loading and error views on
 * top. onStartLoading checks the network, runs requestData through AsyncTaskRunner and hands a
 * non-null result to bindData. Each step reports one of the state constants to the onStateChanged
 * hook, and the error view's retry button starts the load again.
 */
package page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.uicore.view.LoadingDialog;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.view.StartPageLoadingView;
import com.quarador.jiakao.android.ui.common.NetErrorView;

import task.ApiCallback;
import task.AsyncTaskRunner;
import app.asynclist.BaseFragment2;

import io.reactivex.annotations.Nullable;

/**
 * 基础加载数据Fragment
 */
public abstract class BaseLoadingFragment<T> extends BaseFragment2 {

    /**
     * These values are passed to onStateChanged: LOADING before a request, STATE_LOADED before
     * bindData receives data, STATE_ERROR for null data, API errors or exceptions, and
     * STATE_OFFLINE when no network is available.
     */
    public static final int LOADING = 0;
    public static final int STATE_LOADED = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_OFFLINE = 3;
    private LoadingDialog loadingDialog;
    private NetErrorView netErrorView;
    private StartPageLoadingView loadingView;
    private FrameLayout container;

    /**
     * Returns the wrapping FrameLayout instead of the superclass's view; contentView, a field
     * inherited from BaseFragment2, is the subclass layout inflated into it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.container = new FrameLayout(container.getContext());
        this.contentView = inflater.inflate(getLayoutResId(), this.container, false);
        this.container.addView(contentView);
        return this.container;
    }

    /**
     * Children of a FrameLayout draw in the order they are added, so the error view, added last,
     * covers the loading view and the content. checkNetwork and the load callbacks use both views,
     * so loading must start after this has run.
     */
    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        if (getContext() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        netErrorView = new NetErrorView(getContext());
        netErrorView.setOnButtonClickListener(new NetErrorView.OnButtonClickListener() {
            @Override
            public void onTryAgainClick() {
                onStartLoading();
            }
        });
        // Inflated with the container as root but not attached, so it takes its layout params from
        // its XML; the error view gets MATCH_PARENT explicitly below.
        loadingView = (StartPageLoadingView) inflater.inflate(R.layout.start_page_loading, this.container, false);

        contentView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        this.container.addView(loadingView);
        this.container.addView(netErrorView, layoutParams);
    }

    protected abstract @Nullable
    T requestData() throws InternalException, ApiException, HttpException;

    protected abstract void bindData(T data);

    public void showDefaultLoadingDialog() {
        showLoadingDialog(StringUtils.getString(R.string.mars__loading));
    }

    public void showLoadingDialog(String message) {
        showLoadingDialogWithCancelable(message, true);
    }

    /**
     * One dialog is created lazily and reused, and nothing is shown when there is no Activity. The
     * cancelable flag sets both back-button and outside-touch dismissal.
     */
    public void showLoadingDialogWithCancelable(String message, boolean cancelable) {
        if (loadingDialog == null) {
            if (getActivity() == null) {
                return;
            }
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * When offline, no request is made: checkNetwork shows the error view and reports
     * STATE_OFFLINE, and the retry button calls this method again.
     */
    @Override
    protected void onStartLoading() {
        if (this.checkNetwork()) {
            this.onStateChanged(LOADING);
            AsyncTaskRunner.execute(new ApiCallback<T>() {
                @Override
                public T request() throws Exception {
                    return requestData();
                }

                @Override
                public void onSuccess(T data) {
                    // Null data shows the error view and reports STATE_ERROR. The isAlive
                    // check keeps views from being touched after the Activity is gone.
                    if (data != null && isAlive()) {
                        onStateChanged(STATE_LOADED);
                        if (netErrorView.getVisibility() == View.VISIBLE) {
                            netErrorView.setVisibility(View.GONE);
                        }
                        loadingView.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        bindData(data);
                    } else if (data == null && isAlive()) {
                        loadingView.setVisibility(View.GONE);
                        netErrorView.setVisibility(View.VISIBLE);
                        onStateChanged(STATE_ERROR);
                    }
                }

                // API failures show the error view, toast the server's message and report
                // STATE_ERROR; onException does the same but toasts a fixed text.
                @Override
                public void onError(int code, String message, ApiResponse response) {
                    super.onError(code, message, response);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    showToast(message);
                    onStateChanged(STATE_ERROR);
                }

                @Override
                public void onException(Exception exception) {
                    super.onException(exception);
                    loadingView.setVisibility(View.GONE);
                    netErrorView.setVisibility(View.VISIBLE);
                    showToast("网络异常");
                    onStateChanged(STATE_ERROR);
                }
            });
        }
    }

    /**
     * Returns true only when a network is available, after showing the loading view and hiding the
     * content; a false result leaves the error view showing.
     */
    private boolean checkNetwork() {
        boolean isSuccess = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            this.netErrorView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            onStateChanged(STATE_OFFLINE);
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
            isSuccess = true;
        }
        return isSuccess;
    }

    protected void showToast(String message) {
        MainThreadUtils.toast(message);
    }

    protected void onStateChanged(int state) {
    }

    /**
     * True only while the host Activity exists and is neither finishing nor destroyed, and this
     * fragment is not detached.
     */
    public boolean isAlive() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isDetached();
    }

}
