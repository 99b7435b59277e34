/*
 * Builds view pools: a RecyclerView pool that caps every view type at MAX_RECYCLED_VIEWS, and a
 * new SharedPool on each call.
 */
package viewpool;

import android.support.v7.widget.RecyclerView;

/**
 * Makes the view pools a RecycledViewPoolProvider shares.
 */
public final class ViewPools {
    /** Items of one type kept for reuse. */
    static final int MAX_RECYCLED_VIEWS = 10;

    private ViewPools() {
    }

    public static RecyclerView.RecycledViewPool createRecycledViewPool() {
        return new RecyclerView.RecycledViewPool() {
            @Override
            public void putRecycledView(RecyclerView.ViewHolder scrap) {
                // The cap is set before the view is stored, so even the first view of a new type
                // goes into a pool sized 10 rather than the default.
                setMaxRecycledViews(scrap.getItemViewType(), MAX_RECYCLED_VIEWS);
                super.putRecycledView(scrap);
            }
        };
    }

    public static SharedPool createSharedPool() {
        return new SharedPool();
    }
}
