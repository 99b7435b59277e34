/*
 * Keeps the paging state a list presenter carries between requests. Call resetPageInfo before a
 * first page and readPageInfo after each page. A null page stops paging but keeps the last cursor.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;

/** A presenter of a paged list: where the next page starts, its size, and whether more follow. */
public class BasePagingPresenter<V> extends BasePresenter<V> {
    protected boolean hasMore;
    protected long cursor;
    protected long pageCount;

    public void resetPageInfo() {
        // pageCount is left as it is; only the position and the more flag restart.
        hasMore = false;
        cursor = 0;
    }

    /** Takes the next cursor and the has-more flag from a page the server sent. */
    public void readPageInfo(GenericPagingRsp<?> rsp) {
        if (rsp == null) {
            hasMore = false;
        } else {
            hasMore = rsp.isHasMore();
            cursor = rsp.getCursor();
        }
    }
}
