/* Stand-in for the maker SDK's view inflation helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Inflates into the parent's context without attaching. */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Inflates and attaches to the parent; returns the inflated view. */
    public static View inflateWithParent(ViewGroup parent, int layoutId) {
        View view = inflate(parent, layoutId);
        parent.addView(view);
        return view;
    }
}
