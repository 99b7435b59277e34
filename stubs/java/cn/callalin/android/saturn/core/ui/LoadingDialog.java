/* Stand-in for the maker community SDK's loading dialog (cn.callalin.android.saturn.core.ui). */
package cn.callalin.android.saturn.core.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public void showLoading(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    /** May be called from any thread. */
    public void dismiss() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
