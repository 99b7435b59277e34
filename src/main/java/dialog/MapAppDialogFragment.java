package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.quarador.jiakao.android.dialog.CommonDialog;
import com.quarador.jiakao.android.dialog.SafeDialogFragment;

/**
 * Asks for a location before a route can be planned in a map app. The caller's listener runs when
 * the user chooses to locate now; cancelling only dismisses.
 */
public class MapAppDialogFragment extends SafeDialogFragment {
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommonDialog(getContext(), cn.callalin.android.pay.R.style.core__base_dialog).createDialog(getContext(),
                new CommonDialog.Builder()
                        .setMessage("无法获取当前定位，不能规划路线")
                        .setCancelText("取消")
                        .setSureText("立即定位")
                        .setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        })
                        .setSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onClickListener != null) {
                                    onClickListener.onClick(v);
                                }
                            }
                        }));
    }
}
