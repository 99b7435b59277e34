/*
 * enableLoadMore adds the LoadMoreView as a non-selectable footer and installs a scroll listener.
 * The listener passes each callback on to the caller's optional listener, then calls loadMore when
 * the last visible row is within the view's threshold of the end. loadMore itself skips the call
 * while a page is loading or none remain.
 */
package com.solvino.qichebaojia.lib.widget.loadmore;

import android.widget.AbsListView;
import android.widget.ListView;

/** Puts a load-more footer under a list and loads when the list scrolls near its end. */
public final class LoadMoreSupport {
    private LoadMoreSupport() {
    }

    public static void enableLoadMore(ListView listView, LoadMoreView loadMoreView) {
        enableLoadMore(listView, loadMoreView, null);
    }

    public static void enableLoadMore(ListView listView, final LoadMoreView loadMoreView, final AbsListView.OnScrollListener onScrollListener) {
        // A list that has any footer, this one or another, gets no new one, so a second call does
        // not add the view twice.
        if (listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadMoreView, null, false);
        }
        // This replaces any scroll listener the list had; pass that listener as the third argument
        // to keep it working.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The counts include the footer. For example, 20 rows plus the footer make 21, so
                // with the default threshold of 1, loading starts once the 20th row is on screen.
                // An empty list never loads.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - loadMoreView.getLoadMoreThreshold()) {
                    loadMoreView.loadMore();
                }
            }
        });
    }
}
