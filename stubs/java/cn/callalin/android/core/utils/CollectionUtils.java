/* Stand-in for the maker SDK's collection helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    /** The first position items of data, then all of newData. */
    public static <T> List<T> replaceFrom(List<T> data, List<T> newData, int position) {
        List<T> result = new ArrayList<>();
        if (data != null) {
            result.addAll(data.subList(0, Math.min(position, data.size())));
        }
        result.addAll(newData);
        return result;
    }

    /** Same as replaceFrom: a page of newData put in at position, the rest of data dropped. */
    public static <T> List<T> replace(List<T> data, List<T> newData, int position) {
        return replaceFrom(data, newData, position);
    }

    /** Same as replaceFrom: a page of newData put in at position, the rest of data dropped. */
    public static <T> List<T> merge(List<T> data, List<T> newData, int position) {
        return replaceFrom(data, newData, position);
    }

    /** data with newData put in at position (clamped to data's end). */
    public static <T> List<T> mergeList(List<T> data, List<T> newData, int position) {
        List<T> result = data != null ? new ArrayList<>(data) : new ArrayList<T>();
        if (newData != null) {
            result.addAll(Math.min(Math.max(position, 0), result.size()), newData);
        }
        return result;
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }
}
