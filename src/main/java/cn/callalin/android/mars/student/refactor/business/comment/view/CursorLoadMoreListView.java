/*
 * ListView that pages by cursor and shows a load-more footer. The footer is added on the first
 * setAdapter call. Loading starts when the footer is tapped in manual mode, or in auto mode when
 * scrolling comes within five rows of the end. Both paths set loadingMore, show the loading text
 * and pass the current cursor to OnLoadMoreListener. The caller then updates cursor and hasMore
 * and calls loadMoreComplete or loadMoreFailed, which clear loadingMore and switch the footer
 * between its loading, end and retry states.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.jiakao.android.R;

public class CursorLoadMoreListView extends ListView {
    public static final int INITIAL_CURSOR = 0;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean autoLoadMore = false;
    private View footerView;
    private TextView loadMoreText;
    private View endView;
    /**
     * Blocks a second request while one is outstanding; the tap and scroll paths set it, and only
     * loadMoreComplete and loadMoreFailed clear it.
     */
    private boolean loadingMore = false;
    private int cursor = INITIAL_CURSOR;
    private boolean hasMore = false;
    private int pageSize = 20;
    private boolean footerAdded = false;
    /**
     * Set by loadMoreFailed to stop scroll-triggered loading until loadMoreComplete clears it;
     * footer taps do not check it.
     */
    private boolean loadPaused = false;

    public CursorLoadMoreListView(Context context) {
        super(context);
        init();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public CursorLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without a parent, so the footer is not attached until setAdapter adds it.
        footerView = View.inflate(getContext(), R.layout.mars__load_more_bottom_view, null);
        loadMoreText = (TextView) footerView.findViewById(cn.callalin.android.pay.R.id.load_more_text);
        endView = footerView.findViewById(R.id.end_view);
        // Goes through the overridden setOnScrollListener, so the result is a wrapper around a
        // wrapper with a null target. The outer one runs the load check first; the inner check
        // then fails because loadingMore is already set.
        setOnScrollListener(new ForwardingScrollListener(null));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // footerAdded keeps a replaced adapter from adding the footer twice; the footer is added
        // before super.setAdapter because older ListView versions accept footers only before the
        // adapter.
        if (!footerAdded) {
            addFooterView(footerView);
            // The manual-mode tap listener is attached only here, so autoLoadMore must be set
            // before the first setAdapter; setAutoLoadMore alone does not add or remove it.
            if (!autoLoadMore) {
                footerView.setOnClickListener(loadMoreClickListener);
            }
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Wrapping keeps the auto-load check running when a caller installs its own listener; the
        // caller's callbacks run after the check.
        super.setOnScrollListener(new ForwardingScrollListener(listener));
    }

    /**
     * In auto mode this removes the retry tap that loadMoreFailed added. The end marker replaces
     * the loading text only when hasMore is already false, so setHasMore must come before this
     * call; otherwise the footer is left as it was.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        loadPaused = false;
        if (autoLoadMore) {
            footerView.setOnClickListener(null);
        }
        if (!hasMore) {
            loadMoreText.setVisibility(View.GONE);
            endView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both footer states and, in auto mode, makes the footer a tap target so a tap retries
     * with the unchanged cursor; loadPaused keeps scrolling from retrying on its own.
     */
    public void loadMoreFailed() {
        loadMoreText.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        if (autoLoadMore) {
            footerView.setOnClickListener(loadMoreClickListener);
        }
        loadingMore = false;
        loadPaused = true;
    }

    private View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing and loadingMore stays false; unlike the
            // scroll path, this checks neither hasMore nor loadPaused.
            if (!loadingMore && onLoadMoreListener != null) {
                loadingMore = true;
                loadMoreText.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
                loadMoreText.setText("加载中...");
                onLoadMoreListener.onLoadMore(cursor);
            }
        }
    };

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCursor() {
        return cursor;
    }

    public CursorLoadMoreListView setCursor(int cursor) {
        this.cursor = cursor;
        return this;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public CursorLoadMoreListView setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public CursorLoadMoreListView setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }

    private boolean hasMoreItems() {
        return hasMore;
    }

    /**
     * Runs the auto-load check on every scroll, then forwards both callbacks to the wrapped
     * listener when it is not null.
     */
    private class ForwardingScrollListener implements AbsListView.OnScrollListener {
        private AbsListView.OnScrollListener onScrollListener;

        public ForwardingScrollListener(AbsListView.OnScrollListener onScrollListener) {
            this.onScrollListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes header and footer rows. For example, with 40 total, first
            // visible 30 and 6 visible, 30+6+5=41 >= 40 starts a load; at first visible 28 it is
            // 39 and does not. loadingMore is set before calling out so later onScroll calls do
            // not repeat the request, and it stays set even when no listener exists.
            if (hasMoreItems() && autoLoadMore && !loadingMore && hasMore && !loadPaused &&
                    firstVisibleItem + visibleItemCount + 5 >= totalItemCount) {
                loadingMore = true;
                loadMoreText.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
                loadMoreText.setText("加载中...");
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore(cursor);
                }
            }

            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Gets the cursor as it stood when the request began; loadingMore stays set, blocking further
     * loads, until loadMoreComplete or loadMoreFailed is called.
     */
    public interface OnLoadMoreListener {
        /**
         * 加载更多
         *
         * @param cursor current cursor of the list
         */
        void onLoadMore(int cursor);
    }
}
