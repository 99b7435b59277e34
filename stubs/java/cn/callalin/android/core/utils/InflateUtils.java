/* Stand-in for the maker SDK's inflate helpers (cn.callalin.android.core.utils): layouts inflated with or
 * without a parent, never attached to it. */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InflateUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static <T extends View> T inflateInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static <T extends View> T inflateWithContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }
}
