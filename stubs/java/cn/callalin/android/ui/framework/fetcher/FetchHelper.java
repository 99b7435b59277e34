/* Stand-in for the maker SDK's paging driver (cn.callalin.android.ui.framework.fetcher): keeps the page or cursor,
 * asks the fetcher for the first, next or same page again, and moves on after a page arrives. */
package cn.callalin.android.ui.framework.fetcher;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

public class FetchHelper<M> {
    private static final int DEFAULT_PAGE_SIZE = 20;

    private final PageModel current;
    private final Fetcher<M> fetcher;
    private final Fetcher.Callback<M> callback;
    private PageModel last;
    private boolean fetching;

    public FetchHelper(PageModel pageModel, Fetcher<M> fetcher, Fetcher.Callback<M> callback) {
        this.current = pageModel;
        this.fetcher = fetcher;
        this.callback = callback;
    }

    public static PageModel createPageModel(PageModel.PageMode mode, int pageSize) {
        return new PageModel(mode, pageSize);
    }

    public static PageModel createPageModel(PageModel.PageMode mode) {
        return createPageModel(mode, DEFAULT_PAGE_SIZE);
    }

    public void setPage(int page) {
        current.setPage(page);
    }

    public void setCursor(String cursor) {
        current.setCursor(cursor);
    }

    /** Asks for the current page. */
    public void fetch() {
        request(current.copy());
    }

    /** Asks for the page after the last one that arrived. */
    public void fetchMore() {
        if (!fetching) {
            request(current.copy());
        }
    }

    /** Asks for the last requested page again. */
    public void retry() {
        request(last != null ? last.copy() : current.copy());
    }

    private void request(final PageModel page) {
        last = page;
        fetching = true;
        fetcher.fetch(page, new Fetcher.Callback<M>() {
            @Override
            public void onFetched(PageModel fetched, List<M> data) {
                fetching = false;
                if (fetched.getPageMode() == PageModel.PageMode.PAGE) {
                    current.setPage(fetched.getPage() + 1);
                } else {
                    current.setCursor(fetched.getCursor());
                }
                callback.onFetched(fetched, data);
            }

            @Override
            public void onFailed(PageModel failed) {
                fetching = false;
                callback.onFailed(failed);
            }
        });
    }
}
