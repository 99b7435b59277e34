/* Stand-in for the maker SDK's toast and dialog helpers (cn.callalin.android.core.ui). */
package cn.callalin.android.core.ui;

import android.app.AlertDialog;
import android.content.Context;

import cn.callalin.android.core.utils.MainThreadUtils;

public final class ToastUtils {
    private static android.app.ProgressDialog loading;
    private static android.app.Activity loadingOwner;
    private ToastUtils() {
    }

    /** Shows the text on the main thread, from any thread. */
    public static void showToast(String message) {
        MainThreadUtils.toast(message);
    }

    /** Hides the soft keyboard from the activity's focused view. */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.View focused = activity.getCurrentFocus();
        if (focused != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Shows a spinning progress dialog with the message; null without an activity. */
    public static android.app.ProgressDialog showProgressDialog(android.app.Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        loading = android.app.ProgressDialog.show(activity, null, message);
        loadingOwner = activity;
        return loading;
    }

    /** A short "加载中..." toast over the activity; it goes by itself. Nothing without an activity. */
    public static void showLoading(android.app.Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            showToast("加载中...");
        }
    }

    /** Closes the progress dialog shown over the activity, if any. */
    public static void dismissLoading(android.app.Activity activity) {
        if (loading != null && loadingOwner == activity) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
            loadingOwner = null;
        }
    }
}
