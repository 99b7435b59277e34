/* Stand-in for the maker SDK's obfuscated collection helper (cn.callalin.android.core.utils.d_2): e() tells
 * whether a collection has items. */
package cn.callalin.android.core.utils;

import java.util.Collection;

public final class d_2 {
    private d_2() {
    }

    public static boolean e(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
