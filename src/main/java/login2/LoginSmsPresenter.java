/*
 * Drives a phone-number SMS login form. bindModel prefills the phone number and wires the resend
 * and OK buttons. Resend checks the number and runs PopupCaptchaTask, whose result opens an
 * SmsCaptchaDialog; when that dialog reports a checked SMS, the response is kept in checkResponse
 * and a CountdownTimer drives the resend button label. OK needs that stored response and a typed
 * code, then runs SmsLoginTask, which logs in through AccountFacade, tells the optional
 * LoginSmsListener and may open third-party binding or real-name certification. Subclasses hook in
 * through the protected resend, captcha and countdown methods.
 */
package login2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import api.ActivityApiCallback;
import api.ApiExecutor;
import captcha.SmsCaptchaDialog;
import cn.callalin.android.account.AccountFacade;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.activity.BindThirdActivity;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.account.ui.LoginSmsBaseView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ErrorUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import network.AccountApi;
import util.ButtonEnableTextWatcher;
import util.CountdownListener;
import util.CountdownTimer;

public class LoginSmsPresenter<V extends LoginSmsBaseView, M extends LoginSmsModel> extends BasePresenter2 implements CountdownListener {
    private M loginModel;
    /**
     * The presenter is the timer's listener and receives its onCountdownTick and
     * onCountdownFinished calls.
     */
    private CountdownTimer timer = new CountdownTimer(this);
    private LoginSmsListener listener;
    /**
     * Null until an SMS has been checked, and onOkClicked refuses to log in while it is null. Its
     * sms id goes into the login request and its remaining seconds start the countdown.
     */
    private CheckSmsResponse checkResponse;

    /**
     * Both constructors look up the view's widgets at once, so the view must already expose them.
     */
    @Deprecated
    public LoginSmsPresenter(V view, LoginSmsListener listener) {
        super(view);
        initViews(view);
        this.listener = listener;
    }

    public void setListener(LoginSmsListener listener){
        this.listener = listener;
    }

    public LoginSmsPresenter(V view) {
        super(view);
        initViews(view);
    }

    private Button resendInput;
    private EditText usernameInput;
    private EditText codeInput;
    private Button okBtn;


    private void initViews(V view) {
        resendInput = view.getResendInput();
        usernameInput = view.getUsernameInput();
        codeInput = view.getCodeInput();
        okBtn = view.getOkBtn();
        usernameInput.addTextChangedListener(new ButtonEnableTextWatcher(usernameInput, okBtn));
    }

    /**
     * The model is not null-checked. It supplies the prefill number, the skip-captcha flag used by
     * the dialog and the real-name flag read after login. The cursor is placed at the end of the
     * prefilled number.
     */
    public void bindModel(M model) {
        this.loginModel = model;
        if (StringUtils.isNotEmpty(model.getPhoneNumber())) {
            usernameInput.setText(model.getPhoneNumber());
            usernameInput.setSelection(model.getPhoneNumber().length());
        }

        resendInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResendClicked();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
            }
        });
    }

    /**
     * A number passes only if it is non-empty and exactly 11 characters long; for example, a
     * 10-character entry gets the invalid-number toast. Beyond length, its characters are not
     * checked.
     */
    protected void onResendClicked() {
        String phoneNumber = usernameInput.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号码");
        } else if (phoneNumber.length() != 11) {
            ToastUtils.showToast("请输入合法的手机号码");
        } else {
            requestPopupCaptcha(phoneNumber);
        }
    }

    /**
     * Package-private, which lets VoiceCodeSmsPresenter in the same package reuse it. The task
     * carries this presenter back to showPopupCaptcha.
     */
    void requestPopupCaptcha(String phoneNumber) {
        ApiExecutor.execute(new PopupCaptchaTask(this,CallalinConfig.getCurrentActivity(), phoneNumber));
    }

    /**
     * Reads the phone number from the input again rather than reusing the one checked earlier. If
     * the view's context is not a FragmentActivity, no dialog appears and nothing else happens.
     */
    protected void showPopupCaptcha(PopupCaptchaResponse popupCaptchaResponse) {
        String phone = usernameInput.getText().toString();
        if (((LoginSmsBaseView) view).getContext() instanceof FragmentActivity) {
            SmsCaptchaDialog.show(((FragmentActivity) ((LoginSmsBaseView) view).getContext()).getSupportFragmentManager(),
                    popupCaptchaResponse, phone, loginModel.getSkipCaptcha().isSkipCaptcha(), new SmsCaptchaDialog.Callback() {
                @Override
                public void onSmsChecked(CheckSmsResponse checkSmsResponse) {
                    onCheckSmsSuccess(checkSmsResponse);
                }
            });
        }
    }

    /**
     * The checks run in order: first a prior SMS check, then a non-empty code. The phone number is
     * not checked again here.
     */
    private void onOkClicked() {
        if (checkResponse == null) {
            ToastUtils.showToast("请先请求验证码");
            return;
        }
        String smsCode = codeInput.getText().toString();
        String phoneNumber = usernameInput.getText().toString();
        if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        ApiExecutor.execute(new SmsLoginTask(this, CallalinConfig.getCurrentActivity(),
                checkResponse.getSmsId(), smsCode, phoneNumber));
    }

    /**
     * The response must be stored before the countdown starts, because startCountdown reads its
     * remaining seconds.
     */
    private void onCheckSmsSuccess(CheckSmsResponse checkSmsResponse) {
        checkResponse = checkSmsResponse;
        startCountdown();
    }

    /**
     * Lets subclasses store a response without starting the countdown.
     */
    protected void setCheckResponse(CheckSmsResponse checkResponse) {
        this.checkResponse = checkResponse;
    }

    private void startCountdown() {
        timer.start(checkResponse.getRestSeconds());
    }

    /**
     * Any value above zero disables resend and shows the seconds left; for example, 42 gives the
     * retry label ending in 42s. Zero or less enables resend again, restores the send label and
     * records a timeout statistic.
     */
    protected void updateCountdown(int second) {
        Button resendButton = resendInput;
        if (second > 0) {
            resendButton.setEnabled(false);
            resendButton.setText("重新获取" + second + "s");
        } else {
            resendButton.setEnabled(true);
            resendButton.setText("发送验证码");
            StatisticsUtils.onEvent("core", "登录_短信登录_停留超时", null, 0L);
        }
    }

    @Override
    public void onCountdownTick(int second) {
        updateCountdown(second);
    }

    @Override
    public void onCountdownFinished() {
        // Passing 0 takes the enable branch, so the finished state matches a last tick of zero.
        updateCountdown(0);
    }
    /**
     * A static nested task that holds an explicit presenter reference and reads the presenter's
     * private loginModel and listener directly.
     */
    private static class SmsLoginTask extends ActivityApiCallback {
        private AccountApi api = new AccountApi();
        private String smsId;
        private String smsCode;
        private String phoneNumber;
        private LoadingDialog loadingDialog;
        LoginSmsPresenter presenter;

        SmsLoginTask(LoginSmsPresenter smsLoginPresenter, Activity activity,
                     String smsId, String smsCode, String phoneNumber) {
            super(activity);
            this.smsId = smsId;
            this.smsCode = smsCode;
            this.phoneNumber = phoneNumber;
            this.loadingDialog = new LoadingDialog(activity);
            this.presenter = smsLoginPresenter;
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            loadingDialog.showLoading("正在请求登录...");
        }

        @Override
        public Object request() throws Exception {
            return requestLogin();
        }

        public UserInfoResponse requestLogin() throws Exception {
            return api.loginBySms(smsId, smsCode, phoneNumber);
        }

        @Override
        public void onApiSuccess(Object result) {
            handleLoginSuccess((UserInfoResponse) result);
        }

        /**
         * After the loading dialog closes, this saves the login with the presenter's model, logs a
         * statistic and tells the listener if one is set. At most one follow-up comes next:
         * binding when needBindThird is set, otherwise certification when the user is not
         * certified and the model does not skip it.
         */
        public void handleLoginSuccess(UserInfoResponse result) {
            loadingDialog.dismiss();
            AccountFacade.loginWithModel(result, presenter.loginModel);
            StatisticsUtils.onEvent("core", "手机号短信登录成功", null, 0L);
            if (presenter.listener != null) {
                presenter.listener.onLoginSuccess(result, smsId);
            }
            if (result.isNeedBindThird()) {
                // The activity may be gone or destroyed by the time the response arrives; in that
                // case no binding screen opens.
                Activity activity = this.get();
                if (activity != null && !activity.isDestroyed()) {
                    Intent intent = new Intent(activity, BindThirdActivity.class);
                    // The model is passed as an extra only when the host is not an
                    // AccountBaseActivity.
                    if (!(activity instanceof AccountBaseActivity)) {
                        intent.putExtra("__key_extra_model__", presenter.loginModel);
                    }
                    activity.startActivity(intent);
                }
            } else if (!result.isCertified() && !presenter.loginModel.isSkipAuthRealName()) {
                AccountManager.getInstance().startCertification(this.get());
            }
        }

        /**
         * An empty error message falls back to a generic network-failure toast.
         */
        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            loadingDialog.dismiss();
            String message = ErrorUtils.getErrorMessage(e);
            ToastUtils.showToast(StringUtils.isEmpty(message) ? "网络连接失败" : message);
        }
    }

    /**
     * Fetches the captcha data for the SMS dialog and shows a loading dialog on the captured
     * activity until the request succeeds or fails.
     */
    private static class PopupCaptchaTask extends ActivityApiCallback {
        private AccountApi api = new AccountApi();
        private LoadingDialog loadingDialog;
        private String phoneNumber;
        private LoginSmsPresenter presenter;

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            loadingDialog.showLoading("正在请求验证码...");
        }

        private PopupCaptchaTask(LoginSmsPresenter presenter, Activity activity, String phoneNumber) {
            super(activity);
            this.phoneNumber = phoneNumber;
            this.presenter = presenter;
            this.loadingDialog = new LoadingDialog(activity);
        }

        @Override
        public Object request() throws Exception {
            return requestCaptcha();
        }

        public PopupCaptchaResponse requestCaptcha() throws Exception {
            return api.getPopupCaptcha();
        }

        @Override
        public void onApiSuccess(Object result) {
            handleCaptcha((PopupCaptchaResponse) result);
        }

        public void handleCaptcha(PopupCaptchaResponse result) {
            loadingDialog.dismiss();
            // The presenter decides which dialog to show, so VoiceCodeSmsPresenter can swap in its
            // own.
            presenter.showPopupCaptcha(result);
        }

        @Override
        public void onApiFailure(Exception e) {
            super.onApiFailure(e);
            loadingDialog.dismiss();
            String message = ErrorUtils.getErrorMessage(e);
            ToastUtils.showToast(StringUtils.isEmpty(message) ? "网络连接失败" : message);
        }
    }


    /**
     * The cast to M is unchecked; after erasure it only checks for LoginSmsModel.
     */
    @Override
    public void bind(BaseModel model) {
        bindModel((M) model);
    }

    public LoadingDialog createLoadingDialog(){
        return new LoadingDialog(CallalinConfig.getCurrentActivity());
    }

    /**
     * Called after a successful SMS login with the user info and the sms id that was used.
     */
    public interface LoginSmsListener{
        void onLoginSuccess(UserInfoResponse userInfoResponse, String smsId);
    }
}
