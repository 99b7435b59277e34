/* Stand-in for the maker SDK's page-numbered fetcher (cn.callalin.android.ui.framework.fetcher). */
package cn.callalin.android.ui.framework.fetcher;

public abstract class PageFetcher<M> extends BaseFetcher<M> {
}
