/*
 * Shows a captcha dialog built in code: a CaptchaView driven by CaptchaPresenter, above an error
 * line. The positive button's click handler is replaced once the dialog shows, so a tap never
 * closes the dialog by itself. Instead the listener gets the captcha response, with its id
 * updated, and the typed text. The caller then drives the rest through getLoadingDialog,
 * hideLoading and showError.
 */
package captcha;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.utils.StringUtils;
import login2.CaptchaPresenter;
import network.AccountApi;

/**
 * Asks for the picture captcha and hands the typed text to the listener; the caller sends the
 * request and closes the dialog, or shows its error here.
 */
public class PopupCaptchaDialog extends DialogFragment {
    private PopupCaptchaResponse captcha;
    private Listener listener;
    private TextView errorText;
    private LoadingDialog loadingDialog;

    public interface Listener {
        void onCaptchaEntered(PopupCaptchaResponse popupCaptchaResponse, String code);
    }

    public static PopupCaptchaDialog show(FragmentManager fragmentManager, PopupCaptchaResponse captcha) {
        // A null manager, or one whose state is already saved, gives null and shows nothing,
        // because showing a DialogFragment after the state is saved throws.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return null;
        }
        PopupCaptchaDialog dialog = new PopupCaptchaDialog();
        dialog.captcha = captcha;
        dialog.show(fragmentManager, "popup_captcha");
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created here so getLoadingDialog has one ready. getLoadingDialog also creates one lazily
        // if it is called before this.
        loadingDialog = new LoadingDialog(getActivity());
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
        // The handler is set after show because AlertDialog's own button handler dismisses on
        // every click. Replacing it keeps the dialog open on an empty entry and while the caller's
        // request runs.
        dialog.setOnShowListener(d -> ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String code = captchaPresenter.getCode2();
            if (StringUtils.isEmpty(code)) {
                // Empty input is reported in the dialog's own error line, and the listener is not
                // called.
                showError("请输入图形验证码");
            } else if (listener != null) {
                // When the presenter holds a captcha id, it replaces the one in the response, so
                // the listener receives the presenter's id.
                if (captcha != null && captchaPresenter.getCaptchaId() != null) {
                    captcha.setCaptchaId(captchaPresenter.getCaptchaId());
                }
                // With no listener set, a non-empty code goes nowhere.
                listener.onCaptchaEntered(captcha, code);
            }
        }));
        return dialog;
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    public void hideLoading() {
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showError(String message) {
        // Before onCreateDialog there is no error view, so the message is dropped.
        if (errorText != null) {
            errorText.setText(message);
        }
    }
}
