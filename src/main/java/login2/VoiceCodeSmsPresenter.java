/*
 * Extends the SMS login presenter with a voice-code option. A link button appears once the
 * countdown drops below COUNTDOWN_THRESHOLD seconds, or when it finishes. A click on it must pass
 * a rate limit and the same phone checks as resend. It then either requests a voice code at once,
 * when the model skips captchas, or sets voiceRequested and reuses the popup-captcha request,
 * which then opens a PopupCaptchaDialog instead of the SMS dialog. CheckSmsTask sends the voice
 * request, stores its response as the check response without starting a countdown, and shows a
 * hint dialog.
 */
package login2;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;

import api.ActivityApiCallback;
import api.ApiExecutor;
import captcha.PopupCaptchaDialog;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import network.AccountApi;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VoiceCodeSmsPresenter extends LoginSmsPresenter {

    /**
     * The button is shown when fewer seconds than this remain and hidden at 30 or more.
     */
    public static final int COUNTDOWN_THRESHOLD = 30;
    /**
     * The shortest gap, 20000 ms, allowed between a successful voice request and the next click.
     */
    public static final int CLICK_INTERVAL_MS = 20 * 1000;

    private LoginSmsModel loginSmsModel;
    /**
     * Set only when a voice request succeeds; starting at 0 lets the first click through.
     */
    private long lastRequestTime = 0L;

    /**
     * Decides where the next popup-captcha result goes: true opens the voice captcha dialog, false
     * the parent's SMS dialog.
     */
    private boolean voiceRequested;

    public VoiceCodeSmsPresenter(LoginSmsCommonView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindModel((LoginSmsModel) model);
    }

    @Override
    public void bindModel(LoginSmsModel loginSmsModel) {
        // The parent wires resend and OK first; this class then keeps its own typed copy of the
        // model for the skip-captcha flag.
        super.bindModel(loginSmsModel);
        this.loginSmsModel = loginSmsModel;
        ((LoginSmsCommonView) view).getBtnSendSmsCode().setText(Html.fromHtml("收不到验证码？试试<font color='#1DACF9'><u>语音验证码</u></font>"));
        ((LoginSmsCommonView) view).getBtnSendSmsCode().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVoiceCodeClicked(view);
                StatisticsUtils.logEvent("core", "登录页-点击语音验证");
            }
        });
    }

    @Override
    protected void onResendClicked() {
        super.onResendClicked();
        // Cleared after the parent's resend handling, so a following captcha result opens the SMS
        // dialog.
        voiceRequested = false;
    }

    @Override
    public void onCountdownTick(int second) {
        super.onCountdownTick(second);
        updateVoiceButton(second);
    }

    /**
     * For example, a tick of 45 hides the button and a tick of 29 shows it. Because visibility is
     * checked first, the appearance statistic is logged once for each change from hidden to shown,
     * not on every tick.
     */
    private void updateVoiceButton(int second) {
        if (second < COUNTDOWN_THRESHOLD) {
            if (((LoginSmsCommonView) view).getBtnSendSmsCode().getVisibility() != View.VISIBLE) {
                ((LoginSmsCommonView) view).getBtnSendSmsCode().setVisibility(View.VISIBLE);
                StatisticsUtils.logEvent("core", "登录页-出现语音验证");
            }
        } else {
            if (((LoginSmsCommonView) view).getBtnSendSmsCode().getVisibility() != View.GONE) {
                ((LoginSmsCommonView) view).getBtnSendSmsCode().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCountdownFinished() {
        super.onCountdownFinished();
        // -1 is below the threshold, so the button stays visible after the countdown ends.
        updateVoiceButton(-1);
    }

    @Override
    protected void showPopupCaptcha(PopupCaptchaResponse popupCaptchaResponse) {
        if (voiceRequested) {
            if (((LoginSmsCommonView) view).getContext() instanceof FragmentActivity) {
                final PopupCaptchaDialog dialog = PopupCaptchaDialog.show(((FragmentActivity) ((LoginSmsCommonView) view).getContext()).getSupportFragmentManager(), popupCaptchaResponse);
                // No listener is attached when show returns null.
                if (dialog != null) {
                    dialog.setListener(new PopupCaptchaDialog.Listener() {
                        @Override
                        public void onCaptchaEntered(PopupCaptchaResponse popupCaptchaResponse, String code) {
                            requestCheckSms(dialog, popupCaptchaResponse, code);
                        }
                    });
                }
            }
        } else {
            super.showPopupCaptcha(popupCaptchaResponse);
        }
    }

    private void onVoiceCodeClicked(View button) {
        // For example, a click 15 s after a success gives 15000 < 20000 and a too-frequent toast.
        // Failed requests do not update lastRequestTime.
        if (System.currentTimeMillis() - lastRequestTime < CLICK_INTERVAL_MS) {
            MainThreadUtils.toast("您操作太频繁了，请稍后再试");
            return;
        }
        String phoneNumber = ((LoginSmsCommonView) view).getUsernameInput().getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号码");
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast("请输入合法的手机号码");
        } else {
            // When captchas are skipped no dialog is involved, so requestCheckSms gets nulls and
            // voiceRequested keeps its current value.
            if (loginSmsModel.getSkipCaptcha().isSkipCaptcha()) {
                requestCheckSms(null, null, null);
            } else {
                voiceRequested = true;
                requestPopupCaptcha(phoneNumber);
            }
        }
    }

    /**
     * dialog, captchaResponse and code are all null on the skip-captcha path and all set when the
     * captcha dialog calls this.
     */
    private void requestCheckSms(@Nullable PopupCaptchaDialog dialog, @Nullable PopupCaptchaResponse captchaResponse, @Nullable String code) {
        String phoneNumber = ((LoginSmsCommonView) view).getUsernameInput().getText().toString();
        ApiExecutor.execute(new CheckSmsTask(this, dialog, CallalinConfig.getCurrentActivity(),
                captchaResponse, code, phoneNumber, loginSmsModel.getSkipCaptcha().isSkipCaptcha()));
    }

    private static class CheckSmsTask extends ActivityApiCallback {
        private AccountApi api = new AccountApi();
        private PopupCaptchaResponse captchaResponse;
        private String code;
        private String phoneNumber;
        private boolean skipCaptcha;
        @Nullable
        private PopupCaptchaDialog dialog;
        private VoiceCodeSmsPresenter presenter;

        CheckSmsTask(VoiceCodeSmsPresenter presenter, @Nullable PopupCaptchaDialog dialog,
                     Activity activity, PopupCaptchaResponse captchaResponse,
                     String code, String phoneNumber, boolean skipCaptcha) {
            super(activity);
            this.captchaResponse = captchaResponse;
            this.code = code;
            this.phoneNumber = phoneNumber;
            this.skipCaptcha = skipCaptcha;
            this.dialog = dialog;
            this.presenter = presenter;
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            if (dialog != null) {
                dialog.getLoadingDialog().showLoading("正在请求验证码...");
            }
        }

        @Override
        public Object request() throws Exception {
            return requestVoiceSms();
        }

        public CheckSmsResponse requestVoiceSms() throws Exception {
            // Null inputs become empty strings before the API call.
            String captchaId = captchaResponse != null ? captchaResponse.getCaptchaId() : "";
            String smsCode = StringUtils.isNotEmpty(code) ? code : "";
            return api.requestVoiceSms(phoneNumber, captchaId, smsCode, skipCaptcha);
        }

        @Override
        public void onApiFailure(Exception e) {
            // Without a dialog, a failure shows nothing here. With one, the loading view is
            // hidden, and only error code 20011 puts the server message into the dialog, posted to
            // the main thread.
            if (dialog != null) {
                dialog.hideLoading();
                if (e instanceof ApiException) {
                    final ApiException ex = (ApiException) e;
                    if (ex.getErrorCode() == 20011) {
                        MainThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.showError(ex.getMessage());
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onApiSuccess(Object result) {
            handleCheckSms((CheckSmsResponse) result);
        }

        /**
         * Records the success time for the rate limit, closes the captcha dialog if there is one,
         * and stores the response so OK can log in with its sms id. It then shows the hint. Unlike
         * the SMS dialog path, no countdown is started.
         */
        public void handleCheckSms(CheckSmsResponse result) {
            presenter.lastRequestTime = System.currentTimeMillis();
            if (dialog != null) {
                dialog.hideLoading();
                dialog.dismiss();
            }
            presenter.setCheckResponse(result);

            presenter.showVoiceHint(this.get());
        }
    }

    private void showVoiceHint(Activity activity) {
        // The hint is skipped when the activity is gone or finishing, because an AlertDialog needs
        // a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("获取语音验证码")
                .setMessage("我们将以语音电话的形式告知您验证码，请留意接听呦~");
        dialog.setPositiveButton("知道了", null);
        dialog.create().show();
    }

}
