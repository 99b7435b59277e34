/* Stand-in for the maker SDK's view inflation helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** Inflates into the parent's context without attaching. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(ViewGroup parent, int layoutId) {
        return (T) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflate(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Inflates with the parent's layout params, not attached; the caller adds it. */
    public static <T extends View> T inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    public static void scrollToTop(AbsListView listView) {
        listView.setSelection(0);
    }
}
