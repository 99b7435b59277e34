/*
 * Asks for an SMS code for a phone number fixed at creation, sending codes and verifying the typed
 * code through one PhoneVerifier. A verify that succeeds calls the listener set with
 * setSuccessListener and dismisses the dialog; a failed one only toasts and logs. The number shown
 * in the input is for display: sending and verifying both use the phone from the arguments.
 */
package app.inquiry.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import app.inquiry.data.PhoneVerifier;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryContentModel;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils;
import cn.callalin.android.core.ui.ToastUtils;

public class VerifyCodeDialog extends DialogFragment {
    public static final String KEY_PHONE = "phone";
    public static final String TAG = DialogShowUtils.getClassName(VerifyCodeDialog.class);
    private PhoneVerifier codeSender;
    /**
     * Fixed for the dialog's lifetime; edits to the input field are ignored.
     */
    private String phone;
    private PhoneVerifier.VerifyCallback successListener;

    public static VerifyCodeDialog newInstance(String phone) {
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog();
        Bundle args = new Bundle();
        args.putString(VerifyCodeDialog.KEY_PHONE, phone);
        verifyCodeDialog.setArguments(args);
        return verifyCodeDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.phone = getArguments().getString(VerifyCodeDialog.KEY_PHONE);
        }

        // One verifier per dialog, so the code sent by resendCode and the one checked by
        // submitCode go through the same instance.
        codeSender = new PhoneVerifier();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final SmsVerifyDialog smsDialog = new SmsVerifyDialog(getContext());
        smsDialog.getUsernameInput().setText(phone);
        smsDialog.getResendInput().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendCode(smsDialog);
            }
        });
        smsDialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCode(smsDialog);
            }
        });
        return smsDialog;
    }

    /**
     * Checks the argument phone with isValidPhone, then that a code was typed; an invalid argument
     * phone stops here even if the field shows a valid one.
     */
    private void submitCode(SmsVerifyDialog smsVerifyDialog) {
        if (!TextFormatUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请填写正确电话");
            return;
        }
        if (StringUtils.isEmpty(smsVerifyDialog.getCodeInput().getText().toString())) {
            ToastUtils.showToast("请填写验证码");
            return;
        }
        String codeNumber = smsVerifyDialog.getCodeInput().getText().toString();
        // The model carries only the code and the phone; the name and address stay unset.
        InquiryContentModel contentModel = new InquiryContentModel();
        contentModel.setCode(codeNumber);
        contentModel.setPhone(phone);
        codeSender.verifyPhone(contentModel, new PhoneVerifier.VerifyCallback() {
            @Override
            public void onSuccess2() {
                // The listener is optional; the dialog dismisses after a successful verify either
                // way.
                if (successListener != null) {
                    successListener.onSuccess2();
                }
                dismiss();
            }

            @Override
            public void onError(int errorCode, String bizMsg, ApiResponse ext) {
                // The server message is only logged; the user sees a fixed failure toast.
                ToastUtils.showToast("验证失败");
                Log.d("Exception", bizMsg);
            }
        });
    }

    /**
     * Checks the network before the phone, so an offline user sees the network message even with a
     * bad number. The resend view is passed along with the phone.
     */
    private void resendCode(SmsVerifyDialog smsVerifyDialog) {
        if (!NetworkUtils.isNetworkAvailable()) {
            MainThreadUtils.toast("请检查网络状态！");
            return;
        }
        if (!TextFormatUtils.isValidPhone(phone)) {
            ToastUtils.showToast("请填写正确电话");
            return;
        }
        codeSender.sendVerifyCode(phone, smsVerifyDialog.getResendInput());
    }

    /**
     * Only onSuccess2 of this callback is called here; its onError is not used by this dialog.
     */
    public void setSuccessListener(PhoneVerifier.VerifyCallback successListener) {
        this.successListener = successListener;
    }
}
