/*
 * A LoadView footer with a hasMore flag and a threshold, starting in HAS_DATA. Loading begins
 * either from LoadMoreSupport's scroll check through loadMore, or from LoadView's refresh
 * callback; both set ON_LOADING before calling the listener. The caller ends a load with
 * setHasMore, which sets HAS_DATA or NO_DATA and so allows the next load.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.content.Context;

import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

/**
 * A list's footer that asks for the next page: it loads once the list nears its end while more
 * pages exist, and says so when none are left.
 */
public class LoadMoreView extends LoadView {
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    /**
     * False until setHasMore(true) is called, so no page is asked for before that.
     */
    private boolean hasMore;
    /**
     * How many rows before the end loading starts; the default is 1.
     */
    private int loadMoreThreshold = 1;

    public LoadMoreView(Context context) {
        super(context);
        setStatus(Status.HAS_DATA);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh callback loads only while more pages exist and a listener is set.
                if (hasMore && loadMoreListener != null) {
                    setStatus(Status.ON_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Calling this is also what clears ON_LOADING after a page arrives.
        setStatus(hasMore ? Status.HAS_DATA : Status.NO_DATA);
    }

    public void setLoadMoreThreshold(int loadMoreThreshold) {
        this.loadMoreThreshold = loadMoreThreshold;
    }

    int getLoadMoreThreshold() {
        return loadMoreThreshold;
    }

    @Override
    protected String textOf(Status status) {
        // Only NO_DATA gets its own text; the other states use LoadView's.
        return status == Status.NO_DATA ? "没有更多了" : super.textOf(status);
    }

    /** Asks for the next page unless one is loading or none is left. */
    void loadMore() {
        if (hasMore && getStatus() != Status.ON_LOADING && loadMoreListener != null) {
            // ON_LOADING is set before the listener runs, so scroll checks during the load are
            // ignored.
            setStatus(Status.ON_LOADING);
            loadMoreListener.onLoadMore();
        }
    }
}
