/* Stand-in for the maker SDK's list fetcher (cn.callalin.android.ui.framework.fetcher): loads one page and reports it. */
package cn.callalin.android.ui.framework.fetcher;

import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;

public abstract class Fetcher<M> {
    public interface Callback<M> {
        void onFetched(PageModel page, List<M> data);

        void onFailed(PageModel page);
    }

    public abstract void fetch(PageModel page, Callback<M> callback);
}
