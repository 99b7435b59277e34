/*
 * Gives fragments a fixed start-up order: onCreateView inflates getLayoutResId without attaching
 * it to the container, then onViewCreated hands that view to onInflated and, unless loading was
 * held back, runs requestLoad, which calls onPrepareLoading and then onStartLoading.
 */
package app.asynclist;

import android.os.Bundle;
import cn.callalin.android.ui.framework.fragment.CallalinBaseFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：加载布局，交给子类初始化，然后开始加载数据
 */
public abstract class BaseFragment2 extends CallalinBaseFragment {

    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView stays null until this point, so findViewById returns null if it is called
        // earlier.
        contentView = inflater.inflate(getLayoutResId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInflated(contentView, savedInstanceState);
        // setAllowLoading must be called before the view is created to affect this first load.
        if (allowLoading) {
            requestLoad();
        }
    }

    protected abstract int getLayoutResId();

    /** The page's views are made; a page that fills them in code does it here. */
    protected void onInflated(View contentView, Bundle savedInstanceState) {
    }

    /** 在本页布局里找子View */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** 统计用的页面名 */
    public String getStatName() {
        return getClass().getSimpleName();
    }

    /** 重新加载：先准备（显示加载中），再开始请求 */
    public void requestLoad() {
        onPrepareLoading();
        onStartLoading();
    }

    protected void onPrepareLoading() {
    }

    protected void onStartLoading() {
    }

    /**
     * Defaults to true, so a page loads as soon as its view exists.
     */
    private boolean allowLoading = true;

    /** Whether the page loads when its view is made; a page held back loads on the next requestLoad. */
    public void setAllowLoading(boolean allowLoading) {
        this.allowLoading = allowLoading;
    }
}
