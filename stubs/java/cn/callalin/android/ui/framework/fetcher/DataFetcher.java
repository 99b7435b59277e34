/* Stand-in for the maker SDK's one-shot data fetcher (cn.callalin.android.ui.framework.fetcher): fetches like
 * BaseFetcher, for lists that come whole rather than page by page. */
package cn.callalin.android.ui.framework.fetcher;

public abstract class DataFetcher<M> extends BaseFetcher<M> {
}
