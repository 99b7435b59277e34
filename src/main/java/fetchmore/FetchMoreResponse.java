/*
 * Holds one parsed page with no checks: list may be null, and cursor may be set or not whatever
 * hasMore says, so readers must handle both.
 */
package fetchmore;

import java.util.List;

/**
 * One page of a "load more" list: its rows, the cursor for the next page and whether there is one.
 */
public class FetchMoreResponse<T> {
    private List<T> list;
    private String cursor;
    private boolean hasMore;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Named isHasMore so that bean-style mappers see a boolean property called hasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
