/*
 * Gives child lists both RecyclerView's item-view pool and a SharedPool of views kept by layout
 * id.
 */
package viewpool;

import android.support.v7.widget.RecyclerView;

/**
 * A host (the main screen) whose child lists share one pool of item views.
 */
public interface RecycledViewPoolProvider {
    RecyclerView.RecycledViewPool getRecycledViewPool();

    SharedPool getSharedPool();
}
