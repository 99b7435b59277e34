/*
 * Holds a paged list footer's state, which LoadMoreViewBinder turns into text: setStatus marks a
 * load as running or failed, setHasMore ends it, and canLoadMore gates the next request.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

/** The footer of a paged list: whether another page follows and how its loading went. */
public class LoadMoreItem {
    private LoadView.Status status = LoadView.Status.HAS_DATA;
    /**
     * False until the first setHasMore(true), so a fresh item reports canLoadMore() as false.
     */
    private boolean hasMore;

    public LoadView.Status getStatus() {
        return status;
    }

    public void setStatus(LoadView.Status status) {
        this.status = status;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    /** A page has come: the footer stops loading and says whether another follows. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        this.status = LoadView.Status.HAS_DATA;
    }

    /** Another page follows and none is loading. */
    public boolean canLoadMore() {
        return hasMore && status != LoadView.Status.ON_LOADING;
    }
}
