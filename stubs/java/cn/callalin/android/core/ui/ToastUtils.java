/* Stand-in for the maker SDK's toast and dialog helpers (cn.callalin.android.core.ui). */
package cn.callalin.android.core.ui;

import android.app.AlertDialog;
import android.content.Context;

import cn.callalin.android.core.utils.MainThreadUtils;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows the text on the main thread, from any thread. */
    public static void showToast(String message) {
        MainThreadUtils.toast(message);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /** Shows a spinning progress dialog with the message; null without an activity. */
    public static android.app.ProgressDialog showProgressDialog(android.app.Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return android.app.ProgressDialog.show(activity, null, message);
    }
}
