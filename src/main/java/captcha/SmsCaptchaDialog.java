/*
 * Sends the SMS code in one of two ways. With skipCaptcha, CheckSmsTask runs at once and no dialog
 * is shown. Otherwise a captcha dialog collects the picture code and runs the task on confirm.
 * CheckSmsTask calls AccountApi.checkSms in request(). On success it closes the dialog and passes
 * the response to the callback. On failure it shows the message in the dialog if that is still
 * attached, else as a toast. Because the positive button's handler is replaced after show, only a
 * successful answer closes the dialog.
 */
package captcha;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;

import api.ActivityApiCallback;
import api.ApiExecutor;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ErrorUtils;
import cn.callalin.android.core.utils.StringUtils;
import login2.CaptchaPresenter;
import network.AccountApi;

/**
 * Asks for the picture captcha, then has the SMS code sent to the phone. When the captcha is
 * skipped the code is asked for at once and no dialog shows. The callback hears the sent code's
 * answer.
 */
public class SmsCaptchaDialog extends DialogFragment {
    private PopupCaptchaResponse captcha;
    private String phone;
    private Callback callback;
    private TextView errorText;

    public interface Callback {
        void onSmsChecked(CheckSmsResponse checkSmsResponse);
    }

    public static SmsCaptchaDialog show(FragmentManager fragmentManager, PopupCaptchaResponse captcha, String phone,
                                        boolean skipCaptcha, Callback callback) {
        // The skip path passes no dialog and a null captcha id and code, and runs against the
        // current activity. show() then returns null because no dialog exists.
        if (skipCaptcha) {
            ApiExecutor.execute(new CheckSmsTask(CallalinConfig.getCurrentActivity(), null, phone, null, null, true, callback));
            return null;
        }
        SmsCaptchaDialog dialog = new SmsCaptchaDialog();
        dialog.captcha = captcha;
        dialog.phone = phone;
        dialog.callback = callback;
        dialog.show(fragmentManager, "sms_captcha");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        CaptchaView captchaView = new CaptchaView(getActivity());
        content.addView(captchaView);
        final CaptchaPresenter captchaPresenter = new CaptchaPresenter(captchaView);
        captchaPresenter.bindModel(new CaptchaModel(AccountApi.POPUP_CAPTCHA_PATH));
        errorText = new TextView(getActivity());
        content.addView(errorText);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("图形验证码")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        // Replaced after show, so a tap runs the request instead of AlertDialog's default dismiss.
        // The dialog stays open until onApiSuccess closes it.
        dialog.setOnShowListener(d -> ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = captchaPresenter.getCode2();
            if (StringUtils.isEmpty(code)) {
                // errorText is assigned earlier in this method, before any button can be tapped,
                // so it is set here.
                errorText.setText("请输入图形验证码");
                return;
            }
            // The captcha id comes from the presenter first, then from the response, e.g. with no
            // presenter id a response holding id X sends X. this is the dialog itself, because
            // lambdas keep the outer this, so the task can close it or show errors in it.
            ApiExecutor.execute(new CheckSmsTask(getActivity(), this, phone,
                    captchaPresenter.getCaptchaId() != null ? captchaPresenter.getCaptchaId()
                            : captcha == null ? "" : captcha.getCaptchaId(), code, false, callback));
        }));
        return dialog;
    }

    void showError(String message) {
        if (errorText != null) {
            errorText.setText(message);
        }
    }

    /**
     * A static nested class, so it reaches the dialog only through its field, with no implicit
     * outer reference.
     */
    private static class CheckSmsTask extends ActivityApiCallback {
        private final SmsCaptchaDialog dialog;
        private final String phone;
        private final String captchaId;
        private final String captchaCode;
        private final boolean skipCaptcha;
        private final Callback callback;

        CheckSmsTask(Activity activity, SmsCaptchaDialog dialog, String phone, String captchaId, String captchaCode,
                     boolean skipCaptcha, Callback callback) {
            super(activity);
            this.dialog = dialog;
            this.phone = phone;
            this.captchaId = captchaId;
            this.captchaCode = captchaCode;
            this.skipCaptcha = skipCaptcha;
            this.callback = callback;
        }

        @Override
        public Object request() throws Exception {
            // All four values go to checkSms as given. On the skip path the captcha id and code
            // are null.
            return new AccountApi().checkSms(phone, captchaId, captchaCode, skipCaptcha);
        }

        @Override
        public void onApiSuccess(Object result) {
            // isAdded covers a dialog the user already closed, and dialog is null on the skip
            // path. dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
            // activity has saved its state.
            if (dialog != null && dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            // The callback runs after the dialog closes. With a null callback the response is
            // dropped.
            if (callback != null) {
                callback.onSmsChecked((CheckSmsResponse) result);
            }
        }

        @Override
        public void onApiFailure(Exception e) {
            // The base class's failure handling runs first, then the message is shown.
            super.onApiFailure(e);
            String message = ErrorUtils.getErrorMessage(e);
            // An empty message from ErrorUtils falls back to a generic network-failure text.
            message = StringUtils.isEmpty(message) ? "网络连接失败" : message;
            // In an attached dialog the error shows under the captcha, so the user can retry. On
            // the skip path, or once the dialog is gone, it becomes a toast.
            if (dialog != null && dialog.isAdded()) {
                dialog.showError(message);
            } else {
                ToastUtils.showToast(message);
            }
        }
    }
}
