/*
 * Shows a confirmation dialog to a student who already has a bound driving school, asking whether
 * to sign up anyway. The title names that school, read from the app settings. The cancel and
 * confirm buttons each call the optional listener first and then record their own statistics
 * event.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;

import cn.callalin.android.pay.R;

import com.quarador.jiakao.android.dialog.CommonDialog;
import com.quarador.jiakao.android.system.MyApplication;

import app.booking.EventStatistics;

import inquirylistener.ReportConfirmListener;

import java.util.Locale;

/**
 * 报名确认弹框
 */
public class SignUpConfirmDialogFragment extends DialogFragment {
    public static final String TAG = "inquiryConfirmDialogFragment";

    /**
     * Set through setListener. While it is null, the buttons only record events. It is a plain
     * field, so it is not restored with the fragment's saved state.
     */
    private ReportConfirmListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CommonDialog commonDialog = new CommonDialog(getContext(), R.style.core__base_dialog);
        // The school name is read once, when the dialog is created, and formatted into the title
        // with the China locale.
        return commonDialog.createDialog(getContext(), new CommonDialog.Builder()
                .setCancelText("取消")
                .setSureText("确定报名")
                .setTitle(String.format(Locale.CHINA, "您已绑定%s", MyApplication.getInstance().getSetting().getSchoolName()))
                .setMessage("该功能只针对尚未报名的学员，确定要提交吗?")
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        EventStatistics.recordEvent("jiaxiao201605", "学车需求-已绑定驾校-取消报名");
                    }
                })
                .setSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                        EventStatistics.recordEvent("jiaxiao201605", "学车需求-已绑定驾校-确定报名");
                    }
                }));
    }

    /**
     * Can be set after the dialog is created, because the click handlers read the field on each
     * click.
     */
    public void setListener(ReportConfirmListener listener) {
        this.listener = listener;
    }
}
