/* Stand-in for the maker SDK's account loading dialog (cn.callalin.android.account.ui): a progress
 * dialog with a message. */
package cn.callalin.android.account.ui;

import android.app.ProgressDialog;
import android.content.Context;

import cn.callalin.android.core.utils.MainThreadUtils;

public class LoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void showLoading(final String message) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setCancelable(false);
                }
                dialog.setMessage(message);
                dialog.show();
            }
        });
    }

    public void dismiss() {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
