package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.quarador.jiakao.android.dialog.CommonDialog;
import com.quarador.jiakao.android.dialog.SafeDialogFragment;

/**
 * Asks before leaving a form with unsaved input. The caller's listener runs when the user chooses
 * to leave; cancelling only dismisses and keeps the form.
 */
public class ExitConfirmDialog extends SafeDialogFragment {
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog(getContext(), cn.callalin.android.pay.R.style.core__base_dialog).createDialog(getContext(),
                new CommonDialog.Builder()
                        .setMessage("填写的信息还没有提交，确定退出吗？")
                        .setCancelText("继续填写")
                        .setSureText("退出")
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        })
                        .setSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                if (onClickListener != null) {
                                    onClickListener.onClick(v);
                                }
                            }
                        }));
    }
}
