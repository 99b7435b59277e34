/* Stand-in for the used-car SDK's confirm dialog (cn.callalin.android.optimus.lib.fragment): a message with
 * two buttons; the listener hears 0 for the first (confirm) button and 1 for the second. */
package cn.callalin.android.optimus.lib.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ConfirmDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCEL = "cancel";

    public interface OnDialogButtonClickListener {
        void onButtonClicked(int which);
    }

    private OnDialogButtonClickListener listener;

    public static ConfirmDialogFragment newInstance(String message, String confirm, String cancel) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_CONFIRM, confirm);
        args.putString(KEY_CANCEL, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnButtonClickListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onButtonClicked(which == DialogInterface.BUTTON_POSITIVE ? 0 : 1);
                }
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(args.getString(KEY_CONFIRM), click)
                .setNegativeButton(args.getString(KEY_CANCEL), click)
                .create();
    }
}
