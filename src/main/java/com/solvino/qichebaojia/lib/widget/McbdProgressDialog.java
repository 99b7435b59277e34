/*
 * Holds at most one ProgressDialog in a static field. showProgress first closes any dialog still
 * open, then shows a new cancellable one, and dismissProgress closes and forgets it.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The module's one wait dialog: shown while a request the user started runs, dismissed when it answers. */
public final class McbdProgressDialog {
    /**
     * Keeps the dialog's context reachable until dismissProgress clears this field.
     */
    private static ProgressDialog dialog;

    private McbdProgressDialog() {
    }

    public static void showProgress(Context context) {
        dismissProgress();
        // A null context leaves no dialog open, after the old one has been closed.
        if (context == null) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Back can close the dialog without clearing the field. The next call still handles that,
        // since it checks isShowing.
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The window's activity is gone already.
                }
            }
            dialog = null;
        }
    }
}
