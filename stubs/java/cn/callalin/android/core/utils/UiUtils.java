/* Stand-in for the maker SDK's UI helpers (cn.callalin.android.core.utils): dp to pixels. */
package cn.callalin.android.core.utils;

public final class UiUtils {
    private UiUtils() {
    }

    public static int dip2px(float dip) {
        return DimensionUtils.dip2px(dip);
    }
}
