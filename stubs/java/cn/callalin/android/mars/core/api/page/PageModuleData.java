/* Stand-in for the maker SDK's page of a list (cn.callalin.android.mars.core.api.page): the page's items and
 * where it stands in the whole list. */
package cn.callalin.android.mars.core.api.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageModuleData<T> implements Serializable {
    private List<T> data = new ArrayList<>();
    private Paging paging = new Paging();

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    /** Page number (from 1), page size, the list's total and whether pages follow. */
    public static class Paging implements Serializable {
        private int page;
        private int limit;
        private int total;
        private boolean hasMore;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
