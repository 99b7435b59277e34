/*
 * Builds Snackbars for a view from a string resource id or from text, always with LENGTH_LONG. The
 * caller still has to call show().
 */
package app.widget;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 的创建入口
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    public static Snackbar make(View view, int textResId) {
        return Snackbar.make(view, textResId, Snackbar.LENGTH_LONG);
    }

    public static Snackbar make(View view, CharSequence text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }
}
