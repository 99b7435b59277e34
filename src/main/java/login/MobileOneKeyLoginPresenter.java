/*
 * Drives a one-tap mobile-number login screen. bindLoginModel fills the view and wires its
 * buttons. The one-tap button opens GetTokenTransformActivity for a result, and onActivityResult
 * passes the returned token to chinaMobileLogin. That method exchanges the token through
 * CallalinConfig.execute and then routes to BindThirdActivity or real-name auth. The other-number
 * button hands off to AccountManager's SMS login instead. Because loginModel and loadingDialog are
 * shared across these steps, bindLoginModel must run before a token arrives.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.view.View;

import cn.callalin.android.account.AccountFacade;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.activity.BindThirdActivity;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.activity.GetTokenTransformActivity;
import cn.callalin.android.account.one_key_login.model.MobileLoginModel;
import cn.callalin.android.account.one_key_login.view.MobileOneKeyLoginView;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.utils.ExceptionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MobileOneKeyLoginPresenter extends BasePresenter2 {

    /**
     * 加载视图
     */
    private LoadingDialog loadingDialog;
    private MobileLoginModel loginModel;
    private View.OnClickListener backClickListener;

    public MobileOneKeyLoginPresenter(MobileOneKeyLoginView view) {
        super(view);
        // Created once from the view's context, then reused by startOneKeyLogin, onActivityResult
        // and the login task.
        loadingDialog = new LoadingDialog(view.getContext());
    }

    @Override
    public void bind(BaseModel model) {
        // Any model other than a MobileLoginModel fails here with a ClassCastException.
        bindLoginModel((MobileLoginModel) model);
    }

    /**
     * Returns this for chaining. When set, this listener replaces the default back behaviour of
     * finishing the host Activity.
     */
    public MobileOneKeyLoginPresenter setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        return this;
    }

    public void bindLoginModel(final MobileLoginModel model) {
        // Kept in a field because chinaMobileLogin reads it later from its executed task; the
        // listeners below use the model parameter instead.
        loginModel = model;
        ((MobileOneKeyLoginView) view).getTitle().setText("");
        ((MobileOneKeyLoginView) view).getPhoneNumber().setText("使用本机号码" + model.getSecurityPhone() + "一键登录");
        ((MobileOneKeyLoginView) view).getBtnNormalLogin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both login buttons check the network first. When it is down they only show a
                // toast, so no login starts and no event is logged.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MainThreadUtils.toast("当前网络不可用");
                    return;
                }
                // The listener's parameter is named view and shadows the presenter's field, hence
                // the qualified MobileOneKeyLoginPresenter.this.view.
                AccountManager.getInstance().login(
                        ((MobileOneKeyLoginView) MobileOneKeyLoginPresenter.this.view).getContext(),
                        buildLoginSmsModel(model));
                // isMobileNet chooses between two event-name variants; the same split is used for
                // every statistics event on this screen.
                if (model.isMobileNet()) {
                    StatisticsUtils.onEvent("core", "移动-一键登录页-点击其他手机号登录");
                } else {
                    StatisticsUtils.onEvent("core", "电信-一键登录页-点击其他手机号登录");
                }
            }
        });

        ((MobileOneKeyLoginView) view).getBtnOneKeyLogin().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    MainThreadUtils.toast("当前网络不可用");
                    return;
                }
                startOneKeyLogin();
                if (model.isMobileNet()) {
                    StatisticsUtils.onEvent("core", "移动-一键登录页-点击一键登录");
                } else {
                    StatisticsUtils.onEvent("core", "电信-一键登录页-点击一键登录");
                }
            }
        });

        ((MobileOneKeyLoginView) view).getRegUserAgreement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageLauncher.openUrl(((MobileOneKeyLoginView) MobileOneKeyLoginPresenter.this.view).getContext(),
                        "file:///android_asset/account__agreement.html");
            }
        });

        ((MobileOneKeyLoginView) view).getRegChinaMobileAgreement().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageLauncher.openUrl(((MobileOneKeyLoginView) MobileOneKeyLoginPresenter.this.view).getContext(),
                        "https://wap.cmpassport.com/resources/html/contract.html");
            }
        });

        ((MobileOneKeyLoginView) view).getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the parameter is v, so view means the presenter's field. Without a custom
                // listener, the context is finished only when it is an Activity.
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                } else {
                    if (view != null
                            && ((MobileOneKeyLoginView) view).getContext() instanceof Activity) {
                        ((Activity) ((MobileOneKeyLoginView) view).getContext()).finish();
                    }
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or a non-OK result code skip the login, and an empty
        // token is ignored as well.
        if (requestCode == GetTokenTransformActivity.REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            String token = data.getStringExtra(
                    GetTokenTransformActivity.EXTRA_TOKEN);
            if (StringUtils.isNotEmpty(token)) {
                chinaMobileLogin(token);
            }
        }
        // Dismisses on every result, including cancellation, so the loading started by
        // startOneKeyLogin ends when the token screen returns. The login task dismisses again when
        // it finishes.
        loadingDialog.dismiss();
    }

    private LoginSmsModel buildLoginSmsModel(MobileLoginModel model) {
        // Copies the skip-real-name flag and the extra data from the one-tap model into the SMS
        // login model.
        return new LoginSmsModel("一键登录")
                .setSkipAuthRealName(model.isSkipAuthRealName())
                .setExtraData(model.getExtraData());

    }

    /**
     * 拉取授权页
     */
    private void startOneKeyLogin() {
        loadingDialog.showLoading("正在请求登录...");
        // Starts the token screen from CallalinConfig's current activity with REQUEST_CODE, the
        // code onActivityResult checks for.
        GetTokenTransformActivity.startForResult(CallalinConfig.getCurrentActivity(), GetTokenTransformActivity.REQUEST_CODE);

    }

    /**
     * 直接登录
     */
    private void chinaMobileLogin(final String token) {

        // The token exchange runs inside CallalinConfig.execute; the view is used only to fetch
        // its context, and toasts go through MainThreadUtils.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                onekey.OneKeyLoginApi api = new onekey.OneKeyLoginApi();
                try {
                    UserInfoResponse response = api.loginByToken(token);
                    // loginWithModel receives the response and the bound model before any
                    // follow-up screen is chosen.
                    AccountFacade.loginWithModel(response, loginModel);
                    // Binding takes priority: a user who needs binding gets only
                    // BindThirdActivity. Real-name auth starts only when binding is not needed,
                    // the response is not certified, and the model does not skip it.
                    if (response.isNeedBindThird()) {
                        Activity context = (Activity) ((MobileOneKeyLoginView) view).getContext();
                        // A null or destroyed context ends the task here without starting
                        // BindThirdActivity.
                        if (context == null || context.isDestroyed()) {
                            return;
                        }
                        Intent intent = new Intent(context, BindThirdActivity.class);
                        // The model is added as an extra only when the context is not an
                        // AccountBaseActivity.
                        if (!(context instanceof AccountBaseActivity)) {
                            intent.putExtra("__key_extra_model__", loginModel);
                        }
                        context.startActivity(intent);
                    } else if (!response.isCertified() && !loginModel.isSkipAuthRealName()) {
                        //跳转实名认证
                        AccountManager.getInstance().startRealNameAuth(CallalinConfig.getCurrentActivity());
                    }
                    if (loginModel.isMobileNet()) {
                        StatisticsUtils.onEvent("core", "移动-一键登录页-一键登录成功");
                    } else {
                        StatisticsUtils.onEvent("core", "电信-一键登录页-一键登录成功");
                    }
                } catch (InternalException | ApiException | HttpException e) {
                    Logger.i("MobileOneKeyLoginPresenter", "chinaMobileLogin is error");
                    // Shows the message from ExceptionUtils when there is one, otherwise a fixed
                    // network-failure text.
                    String message = ExceptionUtils.getErrorMessage(e);
                    if (StringUtils.isEmpty(message)) {
                        message = "网络连接失败";
                    }
                    MainThreadUtils.toast(message);
                }
                // Reached after a success or a caught exception, so the loading dialog is closed
                // in both cases.
                loadingDialog.dismiss();
            }
        });
    }
}
