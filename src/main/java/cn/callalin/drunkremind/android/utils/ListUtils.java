/*
 * Cleans a string list into a new ArrayList, with nulls, empty strings and repeats removed.
 */
package cn.callalin.drunkremind.android.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The list without empty entries and repeats, in its order: [A, null, B, A, ""] gives [A, B]. */
    public static List<String> normalize(List<String> list) {
        // LinkedHashSet drops repeats but keeps the order in which items were first seen. A null
        // list gives an empty result, never null.
        LinkedHashSet<String> set = new LinkedHashSet<>();
        if (list != null) {
            for (String item : list) {
                if (item != null && !item.isEmpty()) {
                    set.add(item);
                }
            }
        }
        return new ArrayList<>(set);
    }
}
