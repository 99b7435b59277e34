/* Stand-in for the maker SDK's layout inflation helper (cn.callalin.android.core.utils.LayoutUtils). */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Inflates with the parent's layout params, not attached. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return ViewUtils.inflate(parent, layoutId);
    }

    public static View create(Context context, int layoutId) {
        return ViewUtils.inflate(context, layoutId);
    }
}
