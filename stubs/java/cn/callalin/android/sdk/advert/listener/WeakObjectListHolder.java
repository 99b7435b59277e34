/* Stand-in for the maker SDK's weak listener list (cn.callalin.android.sdk.advert.listener): holds listeners
 * without keeping them alive. */
package cn.callalin.android.sdk.advert.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakObjectListHolder<T> {
    private final List<WeakReference<T>> list = new ArrayList<>();

    public synchronized void add(T object) {
        if (object != null) {
            list.add(new WeakReference<>(object));
        }
    }
}
