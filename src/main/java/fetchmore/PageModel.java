/*
 * Mutable paging state with no checks: cursor starts null, page size starts at 20, and any page
 * size, zero or negative included, is stored as given.
 */
package fetchmore;

/**
 * Where a "load more" list stands: the cursor the server handed back last (null for the first
 * page) and how many rows to ask for.
 */
public class PageModel {
    private String cursor;
    private int pageSize = 20;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
