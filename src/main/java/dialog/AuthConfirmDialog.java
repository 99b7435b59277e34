/*
 * Confirm dialog that shows the real name and ID number from the request; its sure button
 * dismisses the dialog and then calls the caller's listener.
 */
package dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import app.dialog.ConfirmDialogFragment;
import cn.callalin.android.account.api.data.AuthRealNameRequest;

/**
 * Shows the name and ID number about to be sent for the real-name check; only confirming sends
 * them, cancelling keeps the form.
 */
public class AuthConfirmDialog extends ConfirmDialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static AuthConfirmDialog show(FragmentManager fragmentManager, AuthRealNameRequest request,
                                         final OnConfirmListener listener) {
        final AuthConfirmDialog dialog = new AuthConfirmDialog();
        // Only the arguments of the dialog that create builds are kept, and they are moved onto
        // this subclass instance.
        dialog.setArguments(ConfirmDialogFragment.Companion.create("请确认实名信息",
                "姓名：" + request.getRealName() + "\n证件号码：" + request.getIdCardNumber(), "修改", "确认", false)
                .getArguments());
        dialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs with the dialog already closing.
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.show(fragmentManager, "auth_confirm");
        return dialog;
    }
}
