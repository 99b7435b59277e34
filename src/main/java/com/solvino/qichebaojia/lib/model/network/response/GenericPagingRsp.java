/*
 * Generic page envelope for the list requesters, with T fixed through a TypeReference when a
 * request is sent; cursor and hasMore tell callers whether to ask again and where to start.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/** One page of a list: its items, where the next page starts and whether there is one. */
public class GenericPagingRsp<T> implements Serializable {
    private List<T> itemList;
    /** Where the next page starts; a server that pages by number names the page it sent. */
    @JSONField(alternateNames = {"page"})
    private long cursor;
    /**
     * hasMore defaults to false, so an answer without it reads as the last page.
     */
    private boolean hasMore;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
