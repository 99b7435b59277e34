/*
 * Base fragment for a paged list with pull-down refresh: subclasses supply the paging mode, the
 * fetcher and the adapter, and this class drives loading. onStartLoading asks a lazily built
 * FetchHelper for the first page, and results return through fetchCallback into onFetched or
 * onFailed. Those merge the page into the adapter's data, set the footer to loading-more or
 * hidden, and swap the loading container for the list. Scroll events reach onScroll, which
 * requests the next page near the end of the list, with lastTryFetch blocking repeat requests at
 * the same length. Pull-down refresh and resetAndLoad rewind the cursor or page before fetching
 * again.
 */
package app.asynclist;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.FetchHelper;
import cn.callalin.android.ui.framework.fetcher.Fetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import listadapter.ContentAdapter;
import app.widget.SnackbarHelper;

/**
 * 列表类Fragment基类
 */
public abstract class AsyncListFragment<M extends BaseModel> extends BaseFragment2 {

    /**
     * Bundle key for the list's scroll Parcelable; written in onSaveInstanceState and read in
     * onCreate only when getNeedReStoreScrollState returns true.
     */
    private static final String EXTRA_LIST_STATE = "wanda.feifan.intent.extra.LIST_STATE";

    private static final boolean DEFAULT_NEED_RESTORE_SCROLL_STATE = false;// 默认是否需要恢复滑动状态
    private static final boolean DEFAULT_HAS_FILTER = false;// 默认是否有过滤器

    private static final int DEFAULT_PAGE_SIZE = 20;// 默认每页请求条数
    private static final int DEFAULT_START_PAGE = 0;// 默认起始页码
    /**
     * Default for getInitItemCount; onScroll loads more only once the adapter holds more items
     * than this count.
     */
    private static final int DEFAULT_START_ITEM = 0; // 默认从第x行开始请求数据（总记录数，表头会占用一定的位置）

    /**
     * Default for getPreLoadGap: in preload mode the next page is requested once the bottom
     * visible position is within this many rows of totalItemCount.
     */
    private static final int DEFAULT_PRE_LOAD_GAP_SIZE = 15;

    /**
     * Replaced by getMode() when the FetchHelper is created; until then replace and
     * resetToFirstPosition treat the list as cursor-based.
     */
    private PageModel.PageMode mode = PageModel.PageMode.CURSOR; // 默认使用游标的方式
    private FetchHelper<M> fetchHelper;

    /**
     * True while the list is not idle; in preload mode onFetched keeps a later page in newData
     * instead of updating the adapter while this is set.
     */
    private boolean scrolling;
    private boolean showNoMore;// 是否已经没有更多数据
    private boolean pullToRefreshing;// 是否正在下拉刷新
    /**
     * Set only by onFailed for pages after the first, and cleared by changePositionWhenFetchFail.
     */
    private boolean fetchFail;// 数据抓取失败的标志位, 用于控制最后一行等最后一个可见item时，是否可以滚动。
                              // 目前的功能，不能一直加载“点击重新加载”，所以，需要在失败后，滚动一点距离。
    private boolean loadedGapData;

    /**
     * totalItemCount at the last scroll-triggered load; a new load needs a larger total, so
     * repeated onScroll calls at the same length do not re-request. Reset to 0 on rewind and
     * lowered by one page size after a failure.
     */
    private int lastTryFetch;
    protected ContentAdapter<M> contentAdapter;
    /**
     * Taken from page.hasMore() when the page reports it, otherwise from whether the page returned
     * at least the requested count.
     */
    private boolean matchPageSize = true;// 当前列表返回数据是否匹配请求数据，默认匹配
    private Parcelable listState;// 列表（滚动）状态

    /**
     * Merged list not yet given to the adapter; stays non-null only in preload mode when a later
     * page arrives mid-scroll, and is applied on idle or on reaching the last row.
     */
    private List<M> newData;

    protected FrameLayout loadingContainer;// 显示加载中或空界面的容器
    protected PullToRefreshBase contentListView;

    protected ViewGroup bottomView; // 底部View

    /**
     * Forwards fetch results to the overridable onFetched and onFailed so subclasses can change
     * the handling.
     */
    private Fetcher.Callback<M> fetchCallback = new Fetcher.Callback<M>() {
        @Override
        public void onFetched(PageModel page, List<M> data) {
            AsyncListFragment.this.onFetched(page, data);
        }

        @Override
        public void onFailed(PageModel page) {
            AsyncListFragment.this.onFailed(page);
        }
    };

    /**
     * Turns raw scroll states into the idle and touch-scroll flags that onScrollStateChanged
     * expects.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            AsyncListFragment.this.onScrollStateChanged(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE,
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            AsyncListFragment.this.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_framework__fragment_base_async_list;
    }

    /**
     * The adapter is created before initListView because that method sets it on the list, and the
     * footer is inflated first so it can be attached there.
     */
    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        contentListView = (PullToRefreshBase) contentView.findViewById(R.id.common_fragment_listview);
        contentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        contentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Ignores repeated pull callbacks until onFetched clears the flag and ends the
                // refresh animation.
                if (pullToRefreshing == false) {
                    pullToRefreshing = true;
                    AsyncListFragment.this.onPullDownToRefresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        // 初始化列表的底部布局
        View footerContainer = ViewUtils.inflate(contentView.getContext(), R.layout.ui_framework__view_common_list_bottom);
        bottomView = (ViewGroup) footerContainer.findViewById(R.id.ui_framework__bottom_view);
        initBottomView(bottomView);
        loadingContainer = (FrameLayout) contentView.findViewById(R.id.ui_framework__loading_container);
        contentAdapter = newContentAdapter();
        if (contentListView.getRefreshableView() != null) {
            initListView(footerContainer);
            scrolling = false;
            loadedGapData = false;
        }
    }

    /**
     * Called on inflate and again by showLoadingMoreView after showNoMoreView emptied the footer,
     * so an override decides what the footer shows while more data loads.
     */
    protected void initBottomView(View footerBottomView) {
        View loadingView = ViewUtils.inflateWithParent(bottomView, R.layout.ui_framework__view_bottom_loading_more);
        bottomView.addView(loadingView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scroll state is kept only when the subclass opts in; otherwise listState stays null and
        // onFetched restores nothing.
        if (savedInstanceState != null && getNeedReStoreScrollState()) {
            // 列表滚动恢复
            listState = savedInstanceState.getParcelable(EXTRA_LIST_STATE);
        } else {
            listState = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        // Saving is skipped unless the refreshable view is a ListView, since getListView returns
        // null for other types.
        if (saveInstanceState != null && contentListView != null && getListView() != null) {
            // 列表滚动恢复
            Parcelable parcelable = ((AbsListView) getRefreshableView()).onSaveInstanceState();
            saveInstanceState.putParcelable(EXTRA_LIST_STATE, parcelable);
        }
        super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    protected void onPrepareLoading() {
        // 显示loading
        hideLoadingContainer();
        showLoadingView();
    }

    @Override
    protected void onStartLoading() {
        // 开始请求数据
        getFetchHelper().fetch();
    }

    /**
     * Built on first use so getMode, getPageSize and the cursor or page overrides are read from
     * the subclass only when loading actually starts.
     */
    protected FetchHelper<M> getFetchHelper() {
        if (fetchHelper == null) {
            fetchHelper = newFetchHelper();
        }
        return fetchHelper;
    }

    protected ListView getListView() {
        // Returns null when the refreshable view is another AbsListView, such as a grid.
        return contentListView.getRefreshableView() instanceof ListView ? (ListView) contentListView.getRefreshableView() : null;
    }

    protected View getRefreshableView() {
        return contentListView.getRefreshableView();
    }

    /**
     * 是否需要加载更多
     * 
     * @return 是否需要加载更多数据
     */
    protected boolean needToLoadMore() {
        return true;
    };

    /**
     * When true, onScroll requests the next page within the preload gap, and onFetched holds back
     * later pages while the list is scrolling.
     */
    protected boolean needPreLoad() {
        return false;
    }

    /**
     * 总数据量不足以填充列表时，判断是否需要加载更多。
     * 
     * @return true 表示需要；false表示不需要
     */
    protected boolean needLoadMore() {
        // Stays true while the last page was full or the server reported more; a filter keeps
        // loading on even after a short page.
        return matchPageSize || getHasFilter();
    }

    /**
     * 是否需要保持滚动状态。
     * 
     * @return true表示需要保持；false表述不需要
     */
    protected boolean getNeedReStoreScrollState() {
        return DEFAULT_NEED_RESTORE_SCROLL_STATE;
    }

    /**
     * 是否有过滤器。
     * 
     * @return true表示有过滤器；false表示无
     */
    protected boolean getHasFilter() {
        return DEFAULT_HAS_FILTER;
    }

    /**
     * 获取初始页。
     * 
     * @return 初始页
     */
    protected int getInitPage() {
        return DEFAULT_START_PAGE;
    }

    /**
     * 获取初始游标。
     * 
     * @return 初始游标
     */
    protected String getInitCursor() {
        return null;
    }

    /**
     * 获取每页记录数。
     * 
     * @return 每页记录数
     */
    protected int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * 获取初始化条目数。
     * <p>
     * 初始化条目数为第一次进入后，至少应该出现的条目数。一般，应该为 {@link #getPageSize()}+表头条数；
     * 
     * @return 初始化条目数
     */
    protected int getInitItemCount() {
        return DEFAULT_START_ITEM;
    }

    /**
     * 获取距离列表末尾多少行时，预加载下一页数据。
     * 
     * @return 行数
     */
    protected int getPreLoadGap() {
        return DEFAULT_PRE_LOAD_GAP_SIZE;
    }

    /**
     * Empties the footer and records it, so the next showLoadingMoreView rebuilds it through
     * initBottomView.
     */
    protected void showNoMoreView() {
        bottomView.removeAllViews();
        showNoMore = true;
        bottomView.setVisibility(View.GONE);
    }

    protected void showLoadingMoreView() {
        if (showNoMore) {
            showNoMore = false;
            initBottomView(bottomView);
        }
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * 实现此方法，即可在没有获取数据的时候显示没有数据的布局
     */
    protected void onNoFetchResult() {
        // An icon id of -1 hides the image; tapping the empty view retries the load.
        showEmptyView(-1, StringUtils.getString(getEmptyTipsString()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoad();
            }
        });
    }

    protected int getEmptyTipsString() {
        return R.string.ui_framework__loading_empty_data_message;
    }

    protected void onLoadingFailed() {
        // Null text keeps the layout's default message; the offline toast is only a hint, and the
        // reload is requested either way.
        showEmptyView(-1, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    MainThreadUtils.showToast(R.string.ui_framework__loading_error);
                }
                requestLoad();
            }
        });
    }

    protected void onLoadingMoreFailed() {
        // The failure callback can arrive after the fragment has left its activity, so the UI is
        // touched only while it is still added.
        if (isAdded() && !isDetached() && contentListView != null) {
            // 隐藏底部加载布局，并用Snackbar提示重试
            bottomView.setVisibility(View.GONE);

            Snackbar snackbar = SnackbarHelper.make(contentListView, R.string.ui_framework__loading_more_error);
            snackbar.setAction(R.string.ui_framework__retry, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls fetchMore directly, skipping the needToLoadMore check used by
                    // onLoadingMore.
                    fetchHelper.fetchMore();
                    showLoadingMoreView();
                }
            });
            snackbar.show();
        }
    }

    protected void onLoadingMore() {
        // Single gate for every scroll-triggered page request; subclasses return false from
        // needToLoadMore to stop paging.
        if (needToLoadMore()) {
            getFetchHelper().fetchMore();
        }
    }

    protected void onPullDownToRefresh() {
        // Rewinding first makes the result count as the first page, so replace rebuilds the list
        // instead of appending, and lastTryFetch restarts at 0.
        resetToFirstPosition();
        getFetchHelper().fetch();
    }

    protected void onRefreshComplete() {
        // 刷新完成后，回调
    }

    protected void onScrollStateChanged(boolean idle, boolean touch) {
        if (idle) {
            scrolling = false;
            // A page that arrived during the scroll is applied now that the list is still, before
            // the subclass hook runs.
            if (needPreLoad() && newData != null) {
                contentAdapter.setData(newData);
                newData = null;
            }
            onScrollIdle();
        } else {
            scrolling = true;
            if (touch) {
                onScrollTouch();
            }
        }
    }

    protected void onScrollIdle() {

    }

    protected void onScrollTouch() {

    }

    /**
     * 滚动检测
     * 
     * @param firstVisibleItem 第一个可见条目
     * @param visibleItemCount 可见条目数
     * @param totalItemCount 总条目数=List的Footer行数+Header行数+数据条数
     */
    protected void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 当失败后，往上滚动一点点
        changePositionWhenFetchFail(visibleItemCount + firstVisibleItem, totalItemCount);

        // 必须在needLoadMore后才能needPreLoad
        if (needLoadMore()) {
            // Preload mode has two zones: reaching the last row flushes any pending page, and
            // being within the gap starts the request early.
            if (needPreLoad()) {
                if (visibleItemCount + firstVisibleItem == totalItemCount && contentAdapter.getCount() > getInitItemCount()) {
                    if (newData != null) {
                        contentAdapter.setData(newData);
                        newData = null;
                    }
                    // After a gap load has started, loadedGapData stays true, so reaching the
                    // bottom no longer starts a second request; only onInflated resets it.
                    if (!loadedGapData) {
                        onLoadingMore();
                    }
                } else if (visibleItemCount + firstVisibleItem >= totalItemCount - getPreLoadGap()) {
                    // Example: 40 items plus header and footer give a total of 42, and with a gap
                    // of 15 the request starts once the bottom visible position reaches 27 and
                    // lastTryFetch is below 42; the total is then recorded so scrolling at 42 does
                    // not repeat it.
                    if (contentAdapter.getCount() > getInitItemCount() && totalItemCount > lastTryFetch) {
                        loadedGapData = true;
                        lastTryFetch = totalItemCount;
                        onLoadingMore();
                    }
                }
            } else if (visibleItemCount + firstVisibleItem == totalItemCount) {
                // Without preload, a page is requested only when the last row, which counts the
                // footer, is visible. Example: 20 items plus the footer give 21, so position 21
                // with lastTryFetch 0 loads, and lastTryFetch becomes 21.
                if (contentAdapter.getCount() > getInitItemCount() && totalItemCount > lastTryFetch) {
                    lastTryFetch = totalItemCount;
                    onLoadingMore();
                }
            }
        }
    }

    /**
     * 在请求成功时调用。
     * 
     * @param page 请求数据
     * @param datas 请求列表数据
     */
    protected void onFetched(PageModel page, List<M> datas) {
        // The list must be visible before results are shown, whether they hold data or not.
        hideLoadingContainer();

        // 如果是下拉刷新回调，需要先完成刷新
        if (pullToRefreshing) {
            pullToRefreshing = false;
            contentListView.onRefreshComplete();
            onRefreshComplete();
        }

        if (CollectionUtils.isNotEmpty(datas)) {
            // The adapter's current list is the base for merging; replace decides whether the new
            // page is appended, spliced in or used alone.
            newData = contentAdapter.getData();
            newData = replace(newData, datas, page);

            if (needPreLoad()) {
                // A first page is applied at once even mid-scroll so a refresh always shows; later
                // pages wait for idle or the last row.
                if (isFirstPage(page) || !scrolling) {
                    contentAdapter.setData(newData);
                    newData = null;
                }
            } else {
                contentAdapter.setData(newData);
                newData = null;
            }

            // The server's flag wins; otherwise a short page ends paging. Example: 12 items back
            // for a page size of 20 sets matchPageSize to false, so the footer is hidden unless a
            // filter is active.
            if (page.hasMore() != null) {
                matchPageSize = page.hasMore();
            } else {
                judgeResultListMatchSize(datas.size(), page.getPageSize());
            }

            if (needLoadMore()) {
                showLoadingMoreView();
            } else {
                showNoMoreView();
            }

        } else {
            // An empty first page replaces the screen with the empty view, while an empty later
            // page only ends paging.
            if (isFirstPage(page)) {
                onNoFetchResult();
            } else {
                /**
                 * 第一页后，才开始处理无数据
                 */
                showNoMoreView();
            }
        }

        // 如果存在listState，检查是否需要恢复状态
        if (listState != null) {
            // Restored once, on the next fetch result after the fragment is recreated, so the rows
            // exist when the position is applied.
            getListView().onRestoreInstanceState(listState);
            listState = null;
        }
    }

    protected void onFailed(PageModel page) {
        // A failed first page replaces the screen with a retry view; a later one keeps the list,
        // shows a Snackbar and sets fetchFail so scrolling away re-enables loading.
        if (isFirstPage(page)) {
            hideLoadingContainer();
            onLoadingFailed();
        } else {
            onLoadingMoreFailed();
            fetchFail = true;
        }
    }

    /**
     * 将列表显示到第一个位置，并且重新加载。
     */
    protected void resetAndLoad() {
        // Paging is rewound before the scroll to top and the load, so the next result is treated
        // as the first page.
        resetToFirstPosition();
        moveToFirstPage();
        requestLoad();
    }

    protected void moveToFirstPage() {
        if (contentListView.getRefreshableView() instanceof AbsListView) {
            ViewUtils.scrollToTop((AbsListView) contentListView.getRefreshableView());
        }
    }

    protected M getItemModel(int position) {
        return contentAdapter.getItem(position);
    }

    /**
     * Cursor mode: a cursor other than the initial one means a later page, so its items are
     * appended to the given list, while the initial cursor keeps the page alone. Page mode hands
     * both lists and the offset from getReplacePosition to CollectionUtils.replaceFrom.
     */
    protected List<M> replace(@Nullable List<M> data, List<M> newData, PageModel page) {
        if (mode == PageModel.PageMode.CURSOR) {
            // 当返回的游标不是初始游标时，需要重新构造数据。
            if (getInitCursor() != null ? !getInitCursor().equals(page.getCursor()) : page.getCursor() != null) {
                if (data == null) {
                    data = new ArrayList<>();
                }
                data.addAll(newData);
                newData = data;
            }
        } else {
            // 构建数据
            newData = CollectionUtils.replaceFrom(data, newData, getReplacePosition(data, page));
        }
        return newData;
    }

    /**
     * Only AbsListView is handled; headers and the footer are added before setAdapter, which older
     * ListView versions require.
     */
    private void initListView(View footerView) {
        if (contentListView.getRefreshableView() instanceof AbsListView) {
            AbsListView listView = (AbsListView) contentListView.getRefreshableView();

            initHeaderView();
            addFooter(listView, footerView);// 添加底部布局

            listView.setAdapter(contentAdapter);
            listView.setVerticalScrollBarEnabled(false);
            listView.setOnScrollListener(scrollListener);
        }
    }

    protected void initHeaderView() {

    }

    /**
     * Only a ListView supports footer views, so other list types get no footer.
     */
    private void addFooter(View listView, View footerView) {
        if (listView instanceof ListView) {
            ListView realListView = (ListView) listView;
            realListView.addFooterView(footerView);
        }
    }

    private FetchHelper<M> newFetchHelper() {
        mode = getMode();

        FetchHelper<M> fetcher;
        // A page size of 0 leaves the size to createPageModel's default.
        if (getPageSize() != 0) {
            fetcher = new FetchHelper<M>(FetchHelper.createPageModel(mode, getPageSize()), newFetcher(),
                    fetchCallback);
        } else {
            fetcher = new FetchHelper<M>(FetchHelper.createPageModel(mode), newFetcher(), fetchCallback);
        }
        // The starting position comes from the subclass overrides and must match what isFirstPage
        // and resetToFirstPosition compare against.
        if (mode == PageModel.PageMode.CURSOR) {
            fetcher.setCursor(getInitCursor());
        } else {
            fetcher.setPage(getInitPage());
        }

        return fetcher;
    }

    /**
     * Shared by pull-down refresh and resetAndLoad; clearing lastTryFetch lets the first scroll
     * after a reload request more even at a smaller total.
     */
    protected void resetToFirstPosition() {
        if (mode == PageModel.PageMode.CURSOR) {
            getFetchHelper().setCursor(getInitCursor());
        } else {
            getFetchHelper().setPage(getInitPage());
        }

        // 重置时，将请求记录位置清0.
        lastTryFetch = 0;
    }

    private void changePositionWhenFetchFail(int visibleBottomIndex, int totalItemCount) {
        // 加载失败后，列表需先向上滚动离开底部，才重新允许加载更多
        if (fetchFail && visibleBottomIndex < totalItemCount - 2) {
            fetchFail = false;
            lastTryFetch -= getPageSize();
            showLoadingMoreView();
        }
    }

    private void judgeResultListMatchSize(int realSize, int requestSize) {
        if (realSize < requestSize) {
            matchPageSize = false;
        } else {
            matchPageSize = true;
        }
    }

    /**
     * In cursor mode both cursors null counts as the first page; in page mode the page number is
     * compared with getInitPage.
     */
    private boolean isFirstPage(PageModel page) {
        boolean isInitCursor = true;
        if (page.getPageMode() == PageModel.PageMode.CURSOR) {
            if (getInitCursor() != null) {
                isInitCursor = getInitCursor().equals(page.getCursor());
            } else if (page.getCursor() != null) {
                isInitCursor = false;
            }
        } else {
            isInitCursor = page.getPage() == getInitPage();
        }
        return isInitCursor;
    }

    private int getReplacePosition(List<M> data, PageModel page) {
        int replacePosition = 0;
        if (page.getPageMode() == PageModel.PageMode.PAGE) {
            // Example: page size 20, page 3, initial page 0 gives an offset of 60, the number of
            // items in the earlier pages.
            replacePosition = page.getPageSize() * (page.getPage() - getInitPage());
        } else {
            // For a non-null cursor the offset is the current list size, otherwise 0, so a null
            // cursor starts from the top.
            replacePosition = page.getCursor() != null ? data.size() : 0;
        }
        return replacePosition;
    }

    /**
     * 显示Loading
     */
    protected void showLoadingView() {
        // Hides the list with INVISIBLE, not GONE, and adds a fresh loading view on each call;
        // hideLoadingContainer removes it.
        if (loadingContainer != null && contentListView != null) {
            contentListView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
            View loadingView = ViewUtils.inflateWithParent(loadingContainer, R.layout.ui_framework__view_loading);
            loadingContainer.addView(loadingView);
        }
    }

    /**
     * 显示空界面
     * 
     * @param iconId 图标资源id，不大于0时隐藏图标
     * @param text 提示文字，为null时使用布局默认文字
     * @param clickListener 点击空界面的回调
     */
    protected void showEmptyView(int iconId, String text, View.OnClickListener clickListener) {
        if (loadingContainer != null && contentListView != null) {
            contentListView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);

            // A new empty layout is inflated for each call, and the container is not cleared here,
            // so callers hide it first.
            View clickView = ViewUtils.inflateWithParent(loadingContainer, R.layout.ui_framework__empty);
            ImageView image = (ImageView) clickView.findViewById(R.id.ui_framework__empty_view_image);
            TextView textView = (TextView) clickView.findViewById(R.id.ui_framework__empty_view_text);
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
    }

    /**
     * 在容器中，显示自定义的布局。
     * 
     * @param customView 自定义布局
     * @param clickListener 点击自定义布局的回调
     */
    protected void showEmptyView(View customView, View.OnClickListener clickListener) {
        if (loadingContainer != null && contentListView != null) {
            contentListView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);

            // addView fails if customView already has a parent, so a reused view must be detached
            // first.
            customView.setOnClickListener(clickListener);
            loadingContainer.addView(customView);
        }
    }

    /**
     * 隐藏Loading
     */
    protected void hideLoadingContainer() {
        if (loadingContainer != null && contentListView != null) {
            // Removes every child, so loading and empty views never build up across reloads.
            loadingContainer.removeAllViews();
            loadingContainer.setVisibility(View.GONE);
            contentListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read once, when the FetchHelper is created; the mode picks between cursor and page-number
     * paging everywhere.
     */
    protected abstract PageModel.PageMode getMode();

    protected abstract Fetcher<M> newFetcher();

    /**
     * Called in onInflated, before the list view is set up.
     */
    protected abstract ContentAdapter<M> newContentAdapter();

}
