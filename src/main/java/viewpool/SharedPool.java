/*
 * Views are kept in a SparseArray of lists keyed by layout id, and put and take are synchronized
 * on the pool.
 */
package viewpool;

import android.view.View;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflated views kept by layout id so that pages of the same kind reuse them.
 */
public class SharedPool {
    private final SparseArray<List<View>> views = new SparseArray<>();

    /**
     * Duplicates are not checked, so putting the same view twice lets it be taken twice.
     */
    public synchronized void put(int layoutId, View view) {
        List<View> list = views.get(layoutId);
        if (list == null) {
            list = new ArrayList<>();
            views.put(layoutId, list);
        }
        list.add(view);
    }

    /** A kept view for the layout, or null. */
    public synchronized View take(int layoutId) {
        List<View> list = views.get(layoutId);
        // Takes from the end, so the last view put is the first reused. An emptied list stays in
        // the map.
        return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
    }
}
