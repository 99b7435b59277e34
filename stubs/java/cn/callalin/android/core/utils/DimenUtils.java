/* Stand-in for the maker SDK's DimenUtils (cn.callalin.android.core.utils): dp to pixel conversion. */
package cn.callalin.android.core.utils;


public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dip2px(float dip) {
        return DisplayUtils.dip2px(dip);
    }
}
