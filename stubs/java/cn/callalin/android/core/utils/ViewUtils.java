/* Stand-in for the maker SDK's view inflation helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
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

    /** Same as inflate(parent, layoutId). */
    public static View newInstance(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    /** Same as inflate(context, layoutId). */
    public static <T extends View> T create(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static <T extends View> T inflate(Context context, int layoutId) {
        return (T) LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Same as inflate(context, layoutId). */
    public static <T extends View> T inflateWithContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    /** Inflates with the parent's layout params, not attached; the caller adds it. */
    public static <T extends View> T inflateWithParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    /** Same as getActivity(view). */
    public static Activity findActivity(View view) {
        return getActivity(view);
    }

    /** The activity a view's context belongs to, or null. */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateFromParent(ViewGroup parent, int layoutId) {
        return inflate(parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T inflateFromContext(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    /** True when the context can start an activity in its own task. */
    public static boolean isActivityContext(Context context) {
        return context instanceof android.app.Activity;
    }

    public static void scrollToTop(AbsListView listView) {
        listView.setSelection(0);
    }
}
