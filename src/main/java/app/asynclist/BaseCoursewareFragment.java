/*
 * Runs a paged list on an XRecyclerView. BaseFragment2 calls onInflated to wire the view and
 * adapter, then requestLoad, whose onPrepareLoading hides the loading container and whose
 * onStartLoading asks the lazily built FetchHelper for a page. The helper reports through
 * fetchCallback to onFetched or onFailed, which merge the page into the adapter, set the no-more
 * state, or show the empty or retry view. Pull to refresh returns to the initial page through
 * resetAndLoad, and load-more asks the helper for the next page.
 */
package app.asynclist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.FetchHelper;
import cn.callalin.android.ui.framework.fetcher.Fetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;
import listadapter.BaseListAdapter;

/**
 * RecyclerView 列表 Fragment 基类：分页抓取、加载更多、空界面和失败重试，与 AsyncListFragment 相同
 */
public abstract class BaseCoursewareFragment<M extends BaseModel> extends BaseFragment2 {

    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int DEFAULT_START_PAGE = 0;

    protected XRecyclerView xRecyclerView;
    protected FrameLayout loadingContainer;// 显示加载中或空界面的容器
    protected BaseListAdapter<M> dataAdapter;
    private FetchHelper<M> fetchHelper;

    /**
     * Forwards the helper's results to overridable methods, so subclasses can change onFetched and
     * onFailed without implementing Fetcher.Callback.
     */
    private final Fetcher.Callback<M> fetchCallback = new Fetcher.Callback<M>() {
        @Override
        public void onFetched(PageModel page, List<M> data) {
            BaseCoursewareFragment.this.onFetched(page, data);
        }

        @Override
        public void onFailed(PageModel page) {
            BaseCoursewareFragment.this.onFailed(page);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_recycler;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        xRecyclerView = (XRecyclerView) contentView.findViewById(R.id.ui_framework__recycler_view);
        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
        // The layout manager and adapter are set before any load can start, since onFetched writes
        // into dataAdapter.
        xRecyclerView.setLayoutManager(createLayoutManager());
        dataAdapter = createAdapter();
        xRecyclerView.setAdapter(dataAdapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }

            @Override
            public void onLoadMore() {
                getFetchHelper().fetchMore();
            }
        });
    }

    protected LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected int getInitPage() {
        return DEFAULT_START_PAGE;
    }

    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    protected int getEmptyTipsString() {
        return R.string.ui_framework__loading_empty_data_message;
    }

    protected FetchHelper<M> getFetchHelper() {
        if (fetchHelper == null) {
            // Built on first use, which is the first load or load-more, so getMode, getPageSize
            // and newFetcher are read once; later changes to them do not reach the existing
            // helper.
            fetchHelper = new FetchHelper<M>(FetchHelper.createPageModel(getMode(), getPageSize()), newFetcher(), fetchCallback);
            fetchHelper.setPage(getInitPage());
        }
        return fetchHelper;
    }

    @Override
    protected void onPrepareLoading() {
        hideLoadingContainer();
    }

    @Override
    protected void onStartLoading() {
        getFetchHelper().fetch();
    }

    /** 回到第一页并重新加载 */
    protected void resetAndLoad() {
        getFetchHelper().setPage(getInitPage());
        xRecyclerView.scrollToPosition(0);
        requestLoad();
    }

    protected void onFetched(PageModel page, List<M> data) {
        hideLoadingContainer();
        // Only the initial page ends a pull-to-refresh, and only an empty initial page counts as
        // no result; an empty later page only marks the end of the list.
        boolean firstPage = page.getPage() == getInitPage();
        if (firstPage) {
            xRecyclerView.refreshComplete();
        }
        if (CollectionUtils.isEmpty(data)) {
            if (firstPage) {
                dataAdapter.setData(null);
                onNoFetchResult();
            } else {
                xRecyclerView.setNoMore(true);
            }
            return;
        }
        // replaceFrom gets the offset pageSize × (page − initPage), which is where that page's
        // rows start: with 20 per page and initial page 0, page 2 gets 40 and the initial page
        // gets 0.
        dataAdapter.setData(CollectionUtils.replaceFrom(dataAdapter.getData(), data,
                page.getPageSize() * (page.getPage() - getInitPage())));
        Boolean hasMore = page.hasMore();
        // A server hasMore wins; without it, a short page ends the list, e.g. 15 rows of a 20-row
        // page sets noMore, while exactly 20 leaves load-more on.
        xRecyclerView.setNoMore(hasMore != null ? !hasMore : data.size() < page.getPageSize());
    }

    protected void onFailed(PageModel page) {
        // A failed first page shows the retry view, while a failed later page only stops the
        // load-more spinner and keeps the rows already shown.
        if (page.getPage() == getInitPage()) {
            xRecyclerView.refreshComplete();
            onLoadingFailed();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    protected void onNoFetchResult() {
        showEmptyView(-1, StringUtils.getString(getEmptyTipsString()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoad();
            }
        });
    }

    protected void onLoadingFailed() {
        // Null text keeps the layout's own message, and the click reloads through requestLoad.
        showEmptyView(-1, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoad();
            }
        });
    }

    /**
     * 显示空界面
     *
     * @param iconId 图标资源id，不大于0时隐藏图标
     * @param text 提示文字，为null时使用布局默认文字
     */
    protected void showEmptyView(int iconId, String text, View.OnClickListener clickListener) {
        // INVISIBLE rather than GONE keeps the list's size while the container covers it;
        // removeAllViews drops any earlier empty view before the new one is added.
        xRecyclerView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingContainer.removeAllViews();
        View clickView = ViewUtils.inflate(loadingContainer, R.layout.ui_framework__empty);
        ImageView image = (ImageView) clickView.findViewById(R.id.ui_framework__empty_view_image);
        TextView textView = (TextView) clickView.findViewById(R.id.ui_framework__empty_view_text);
        // Both built-in callers pass -1, so their empty and failure views never show an icon.
        if (iconId > 0) {
            image.setImageResource(iconId);
        } else {
            image.setVisibility(View.GONE);
        }
        if (text != null) {
            textView.setText(text);
        }
        clickView.setOnClickListener(clickListener);
        loadingContainer.addView(clickView);
    }

    /**
     * Runs before every load and after every fetched page, so an empty or retry view disappears as
     * soon as loading starts again.
     */
    protected void hideLoadingContainer() {
        loadingContainer.removeAllViews();
        loadingContainer.setVisibility(View.GONE);
        xRecyclerView.setVisibility(View.VISIBLE);
    }

    /** The rows loaded so far (the adapter's list). */
    protected List<M> getDataList() {
        return dataAdapter.getData();
    }

    protected abstract PageModel.PageMode getMode();

    protected abstract Fetcher<M> newFetcher();

    protected abstract BaseListAdapter<M> createAdapter();
}
