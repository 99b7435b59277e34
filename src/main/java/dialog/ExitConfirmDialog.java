/*
 * Confirm dialog with a fixed leave-without-submitting message; setOnClickListener wraps the
 * caller's listener so the sure button dismisses the dialog first.
 */
package dialog;

import android.view.View;

import app.dialog.ConfirmDialogFragment;

/**
 * Asks before leaving a form with unsaved input. The caller's listener runs when the user chooses
 * to leave; cancelling only dismisses and keeps the form.
 */
public class ExitConfirmDialog extends ConfirmDialogFragment {

    public ExitConfirmDialog() {
        // Arguments are set in the constructor, so a dialog rebuilt with the no-argument
        // constructor gets them again.
        setArguments(ConfirmDialogFragment.create(null, "填写的信息还没有提交，确定退出吗？", "继续填写", "退出").getArguments());
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClick(v);
            }
        });
    }
}
