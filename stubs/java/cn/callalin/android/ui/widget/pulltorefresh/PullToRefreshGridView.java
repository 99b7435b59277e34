/* Stand-in for the maker SDK's pull-to-refresh grid (cn.callalin.android.ui.widget.pulltorefresh): a GridView of
 * three columns that reports when its last cell is shown; the pull labels are kept but not drawn. */
package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    private OnLastItemVisibleListener lastItemVisibleListener;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();

    /** The texts shown while pulling, refreshing and on release. */
    public static class LoadingLayoutProxy {
        private CharSequence pullLabel;
        private CharSequence refreshingLabel;
        private CharSequence releaseLabel;

        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = label;
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastItemVisibleListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }
        });
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        return grid;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }

    /**
     * This stub ignores the flag, so the grid keeps scrolling during a refresh whatever is passed,
     * unlike the shipped widget, which holds the view still while refreshing when the flag is
     * false.
     */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return loadingLayoutProxy;
    }
}
