/*
 * Shows an SMS verification dialog with a phone number filled in, lets the user request a code and
 * confirm it, and passes the confirmed number back through PhoneConfirmListener. Both requests are
 * handed to CallalinConfig.execute as Runnables, and the authenticate result is posted through
 * MainThreadUtils before the listener runs. The listener is kept in a field, not in the arguments,
 * so the caller sets it with setListener after creating the dialog; without one a successful check
 * does nothing.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import app.inquiry.api.InquiryApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.core.ui.ToastUtils;

public class PhoneConfirmDialog extends DialogFragment {
    public static final String KEY_PHONE = "phone";
    public static final String TAG = DialogShowUtils.getClassName(PhoneConfirmDialog.class);
    /**
     * Read from the arguments only to fill the input; every later check reads the input field
     * instead.
     */
    private String phone;
    private PhoneConfirmListener listener;

    public static PhoneConfirmDialog newInstance(String phone) {
        PhoneConfirmDialog confirmDialog = new PhoneConfirmDialog();
        Bundle args = new Bundle();
        args.putString(PhoneConfirmDialog.KEY_PHONE, phone);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read here, in onCreateDialog, rather than in onCreate.
        if (getArguments() != null) {
            this.phone = getArguments().getString(PhoneConfirmDialog.KEY_PHONE);
        }
        final SmsVerifyDialog smsDialog = new SmsVerifyDialog(getContext());
        smsDialog.getUsernameInput().setText(phone);
        smsDialog.getResendInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty number that does not start with 1 is rejected; an empty field
                // passes, and a code is requested for it.
                if (StringUtils.isNotEmpty(smsDialog.getUsernameInput().getText().toString()) &&
                        !smsDialog.getUsernameInput().getText().toString().startsWith("1")) {
                    ToastUtils.showToast("请填写正确电话");
                } else {
                    // The countdown on the resend view restarts before the request runs; the
                    // request's outcome is only logged, never shown.
                    new VerifyCodeCountdown(smsDialog.getResendInput()).restartCountdown();
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new InquiryApi().generateAuthCode(smsDialog.getUsernameInput().getText().toString());
                            } catch (Exception exp){
                                Log.d("Exception", exp.toString());
                            }
                        }
                    });
                }
            }
        });
        smsDialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotEmpty(smsDialog.getUsernameInput().getText().toString()) &&
                        !smsDialog.getUsernameInput().getText().toString().startsWith("1")) {
                    ToastUtils.showToast("请填写正确电话");
                } else if (StringUtils.isEmpty(smsDialog.getCodeInput().getText().toString())) {
                    ToastUtils.showToast("请填写验证码");
                } else {
                    CallalinConfig.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The field values are read when the Runnable runs, not at the
                                // tap.
                                final String phone = smsDialog.getUsernameInput().getText().toString();
                                final String code = smsDialog.getCodeInput().getText().toString();
                                final boolean result = new InquiryApi().authenticate(phone, code);
                                MainThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success this dialog does not dismiss itself; closing
                                        // it is left to the listener. A rejected code only toasts
                                        // and leaves the dialog open.
                                        if (result) {
                                            if (listener != null) {
                                                listener.onPhoneEntered(phone);
                                            }
                                        } else {
                                            ToastUtils.showToast("验证失败");
                                        }
                                    }
                                });
                            }catch (Exception exp){
                                // An exception from the reads or from authenticate gives the same
                                // failure toast as a rejected code, and is logged.
                                ToastUtils.showToast("验证失败");
                                Log.d("Exception", exp.toString());
                            }

                        }
                    });
                }
            }
        });

        return smsDialog;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(PhoneConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the number that passed authentication, which may differ from the one filled in if
     * the user edited the field.
     */
    public interface PhoneConfirmListener {
        void onPhoneEntered(String confirmPhone);
    }
}
