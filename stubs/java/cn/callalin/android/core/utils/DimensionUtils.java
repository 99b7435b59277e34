/* Stand-in for the maker SDK's DimensionUtils (cn.callalin.android.core.utils): dp to pixel conversion. */
package cn.callalin.android.core.utils;


public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dip2px(float dip) {
        return DisplayUtils.dip2px(dip);
    }
}
