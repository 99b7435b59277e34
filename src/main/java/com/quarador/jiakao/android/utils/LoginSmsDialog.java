/*
 * A dialog fragment whose texts come from fields set by newInstance. Its positive button calls
 * LoginNavigator.login with the host activity. The dismiss listener is held on the fragment and
 * runs after the fragment's own dismissal.
 */
package com.quarador.jiakao.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Asks the user to sign in (with the sign-in model's title and sub title); 登录 opens the sign-in, and any close tells the dismiss listener. */
public class LoginSmsDialog extends DialogFragment {
    private String title;
    private String subTitle;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Package-private, so dialogs are made through LoginNavigator.show. The texts are stored in
     * fields, not in fragment arguments.
     */
    static LoginSmsDialog newInstance(String title, String subTitle) {
        LoginSmsDialog dialog = new LoginSmsDialog();
        dialog.title = title;
        dialog.subTitle = subTitle;
        return dialog;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null texts fall back to the built-in title and message. The negative button has no
        // handler: it only closes the dialog, which still reaches onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title != null ? title : "登录")
                .setMessage(subTitle != null ? subTitle : "登录后同步你的做题记录")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginNavigator.login(getActivity());
                    }
                })
                .setNegativeButton("暂不登录", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own dismissal before the listener is
        // told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
