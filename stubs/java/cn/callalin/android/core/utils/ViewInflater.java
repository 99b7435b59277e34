/* Stand-in for the maker SDK's ViewInflater (cn.callalin.android.core.utils): layout inflation from a parent or a context. */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    private ViewInflater() {
    }

    /** Inflates with the parent's layout params, not attached. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return ViewUtils.inflate(parent, layoutId);
    }

    public static View inflate(Context context, int layoutId) {
        return ViewUtils.inflate(context, layoutId);
    }

    public static View inflateInParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View fromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View fromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateForParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static View inflateWithContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }
}
