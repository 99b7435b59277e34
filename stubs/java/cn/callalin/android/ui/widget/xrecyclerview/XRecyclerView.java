/* Stand-in for the maker SDK's refreshable RecyclerView (cn.callalin.android.ui.widget.xrecyclerview): asks its
 * listener for more when scrolled to the last row, unless loading more is off, running or at the end; header
 * views added show above the adapter's rows. */
package cn.callalin.android.ui.widget.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean noMore;
    private final List<View> headerViews = new ArrayList<>();
    private Adapter innerAdapter;
    private LoadingMoreFooter footView;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (innerAdapter != null) {
            super.setAdapter(new HeaderAdapter(headerViews, innerAdapter));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(headerViews.isEmpty() || adapter == null ? adapter : new HeaderAdapter(headerViews, adapter));
    }

    /** The load-more footer; this stand-in draws none, so the view carries its visibility and its retry text. */
    public LoadingMoreFooter getFootView() {
        if (footView == null) {
            footView = new LoadingMoreFooter(getContext());
            footView.findViewById(com.quarador.jiakao.android.R.id.x_recycler_view_footer_tv).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadingListener != null && loadingMoreEnabled && !loadingMore) {
                        loadingMore = true;
                        loadingListener.onLoadMore();
                    }
                }
            });
        }
        return footView;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * This stub only stores the flag. It draws no pull-down header and never calls onRefresh,
     * unlike the shipped view, which calls it when the list is pulled down while the flag is on.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    /**
     * Only the flags change here and the footer's text is left as it is, unlike the shipped view,
     * which switches its footer to the no-more state.
     */
    public void setNoMore(boolean noMore) {
        this.loadingMore = false;
        this.noMore = noMore;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refreshComplete() {
        loadingMore = false;
        noMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || noMore
                || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (getAdapter().getItemCount() > 0 && last >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** The header views, each its own view type, then the wrapped adapter's rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class HeaderAdapter extends Adapter<ViewHolder> {
        private static final int HEADER_TYPE_BASE = -1000;
        private final List<View> headers;
        private final Adapter inner;

        HeaderAdapter(List<View> headers, Adapter inner) {
            this.headers = headers;
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE_BASE - position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= HEADER_TYPE_BASE && HEADER_TYPE_BASE - viewType < headers.size()) {
                return new ViewHolder(headers.get(HEADER_TYPE_BASE - viewType)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }
    }
}
