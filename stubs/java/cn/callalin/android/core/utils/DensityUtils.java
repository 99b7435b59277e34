/* Stand-in for the maker SDK's DensityUtils (cn.callalin.android.core.utils): dp to pixel conversion. */
package cn.callalin.android.core.utils;


public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(float dip) {
        return DisplayUtils.dip2px(dip);
    }
}
