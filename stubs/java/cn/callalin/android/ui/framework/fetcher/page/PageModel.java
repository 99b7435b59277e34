/* Stand-in for the maker SDK's paging state (cn.callalin.android.ui.framework.fetcher.page). */
package cn.callalin.android.ui.framework.fetcher.page;

public class PageModel {
    public enum PageMode {
        CURSOR, PAGE
    }

    private final PageMode pageMode;
    private final int pageSize;
    private int page;
    private String cursor;
    private Boolean hasMore;

    public PageModel(PageMode pageMode, int pageSize) {
        this.pageMode = pageMode;
        this.pageSize = pageSize;
    }

    public PageModel copy() {
        PageModel copy = new PageModel(pageMode, pageSize);
        copy.page = page;
        copy.cursor = cursor;
        return copy;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /** What the server said about further pages; null when it said nothing. */
    public Boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }
}
