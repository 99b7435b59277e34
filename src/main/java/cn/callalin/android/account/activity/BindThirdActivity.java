/*
 * Lets a logged-in user link a QQ or WeChat account. The platform SDK authorizes first, and its
 * auth data becomes a ThirdLoginRequest sent to ThirdBindApi on a background executor. The
 * returned token is then confirmed with confirmBind to get updated user info. When the server
 * answers error 20029 for an account already bound elsewhere, a main-thread dialog offers to
 * rebind using the token from the error response. Quitting through the back key, the back button
 * or the quit button, and a successful bind, each go through checkRealNameAuth before finishing.
 */
package cn.callalin.android.account.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;
import android.view.KeyEvent;
import android.view.View;

import accountapi.ThirdBindApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.ThirdLoginPlatform;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.view.BindThirdView;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ExceptionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.callalin_share_sdk.contract.AuthListener;
import cn.callalin.android.share.callalin_share_sdk.data.ShareAuthData;

import share.QQArguments;
import share.ShareArguments;
import share.WxArguments;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BindThirdActivity extends AccountBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindThirdView backView = BindThirdView.newInstance(this);
        setContentView(backView);
        setupListeners(backView);
    }

    /**
     * With no logged-in user the screen closes before any listener is attached, so the binding
     * paths are never wired.
     */
    private void setupListeners(final BindThirdView backView) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            ToastUtils.showToast("请重新登录");
            finish();
            return;
        }
        backView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitBinding();
            }
        });
        backView.getBindQq().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPlatform(ThirdLoginPlatform.QQ);
                StatisticsUtils.trackEvent("core","绑定第三方账号-点击绑定qq");
            }
        });
        backView.getBindWechat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPlatform(ThirdLoginPlatform.WECHAT);
                StatisticsUtils.trackEvent("core","绑定第三方账号-点击绑定微信");
            }
        });
        backView.getBtnQuit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitBinding();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it goes through quitBinding, which may start certification,
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitBinding();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quitBinding() {
        // The certification screen is requested before this activity finishes.
        checkRealNameAuth();
        finish();
        StatisticsUtils.trackEvent("core","绑定第三方账号-点击放弃绑定");
    }

    private void checkRealNameAuth() {
        // Certification starts only when a user exists and is not certified, and a model exists
        // whose skip flag is off. If the intent supplied no model, nothing is launched.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        AccountBaseModel model = getModel();
        if (user != null && !user.isCertified()        // 未实名认证，需要发起认证
                && model != null && !model.isSkipAuthRealName()) { // 需要实名认证
            AccountManager.getInstance().launchAuthRealName(BindThirdActivity.this);
        }
    }

    private void bindPlatform(final ThirdLoginPlatform platform) {
        // Loading stays visible through SDK authorization and, on success, into the server call;
        // onError and onCancel dismiss it.
        showLoading("请稍等");
        ShareArguments arguments;
        if (platform == ThirdLoginPlatform.QQ) {
            arguments = new QQArguments();
        } else {
            arguments = new WxArguments();
        }
        // Each attempt starts from reset arguments, and on error the returned arguments are reset
        // again.
        arguments.reset();
        arguments.authorize(new AuthListener() {
            @Override
            public void onSuccess(ShareArguments shareResult, ShareAuthData shareAuthData) {
                // platform.thirdPartyValue, e.g. "weixin" for WECHAT, becomes the request's
                // third-party field. showRebindDialog later reads that field to name the platform.
                ThirdLoginRequest request = buildLoginRequest(shareAuthData, platform.thirdPartyValue);
                bindThirdAccount(request);
            }

            @Override
            public void onError(ShareArguments shareResult, int resultCode, Throwable error) {
                dismissLoading();
                shareResult.reset();
                if (StringUtils.isEmpty(ExceptionUtils.getErrorMessage(error))) {
                    ToastUtils.showToast("授权失败，请重试");
                } else {
                    ToastUtils.showToast(ExceptionUtils.getErrorMessage(error));
                }
            }

            @Override
            public void onCancel(ShareArguments shareResult) {
                dismissLoading();
            }
        });
    }

    private void bindThirdAccount(final ThirdLoginRequest request) {
        // Runs on CallalinConfig's executor; bindWithToken is marked @WorkerThread and is called
        // directly from this runnable.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                ThirdBindApi client = new ThirdBindApi();
                String token = null;
                try {
                    // The server replies with a token to confirm in a second step. An empty token
                    // ends in a failure toast without the second call.
                    token = client.requestThirdBind(request).getData().getString("token");
                    dismissLoading();
                    if (StringUtils.isEmpty(token)) {
                        ToastUtils.showToast("绑定失败");
                    } else {
                        bindWithToken(token);
                    }
                } catch (ApiException e) {
                    dismissLoading();
                    // On ApiException the token is read from the error response's data, and only
                    // error code 20029 leads to the rebind dialog. Any other code ends with no
                    // message, and an exception while reading the data shows a failure toast.
                    ApiResponse apiResponse = e.getApiResponse();
                    if (apiResponse == null) {
                        ToastUtils.showToast("绑定失败");
                        return;
                    }
                    try {
                        token = apiResponse.getData().getString("token");
                        // 该第三方账号已被其他账号绑定
                        if (20029 == apiResponse.getErrorCode()) {
                            confirmRebind(token, request);
                        }
                    } catch (Exception ex) {
                        ToastUtils.showToast("绑定失败");
                    }
                } catch (InternalException | HttpException e) {
                    dismissLoading();
                    ToastUtils.showToast(ExceptionUtils.getErrorMessage(e));
                }
            }
        });
    }

    private void confirmRebind(final String token, final ThirdLoginRequest request) {
        // The dialog is built on the main thread, so it is posted; the rebind click hands the
        // network call back to the executor.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                showRebindDialog(request, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                bindWithToken(token);
                            }
                        });
                    }
                });
            }
        });
    }

    @WorkerThread
    private void bindWithToken(String token) {
        // Loading is shown again because both callers have already dismissed it before reaching
        // here.
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                showLoading("正在绑定..");
            }
        });
        ThirdBindApi client = new ThirdBindApi();
        UpdateUserInfo userInfo;
        try {
            userInfo = client.confirmBind(token);
            dismissLoading();
            // A null result counts as failure. On success, updateUserInfo runs before
            // checkRealNameAuth reads the current user.
            if (userInfo != null) {
                AccountManager.getInstance().updateUserInfo(userInfo);
                ToastUtils.showToast("绑定成功");
                checkRealNameAuth();
                finish();
            } else {
                ToastUtils.showToast("绑定失败");
            }
        } catch (InternalException | ApiException | HttpException e) {
            dismissLoading();
            String message = ExceptionUtils.getErrorMessage(e);
            if (StringUtils.isEmpty(message)) {
                message = "绑定失败";
            }
            ToastUtils.showToast(message);
        }
    }

    private ThirdLoginRequest buildLoginRequest(final ShareAuthData shareAuthData,
                                                final String thirdPartyValue) {
        ThirdLoginRequest request = new ThirdLoginRequest();
        request.setThirdParty(thirdPartyValue);
        request.setOpenId(shareAuthData.getOpenId());
        request.setUnionId(shareAuthData.getUnionId());
        request.setAvatar(shareAuthData.getAvatar());
        // Requires a non-null gender from the SDK; its enum constant name is what gets sent.
        request.setGender(shareAuthData.getGender().name());
        request.setNickname(shareAuthData.getNickName());
        return request;
    }

    private void showRebindDialog(final ThirdLoginRequest request,
                                  final DialogInterface.OnClickListener listener) {
        // If the activity is finishing or destroyed by the time the posted runnable runs, no
        // dialog appears and no rebind happens.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Any third-party value other than WeChat's "weixin" is shown as QQ.
        String thirdPartyName =
                ThirdLoginPlatform.WECHAT.thirdPartyValue.equals(request.getThirdParty()) ?
                        "微信" : "QQ";
        String msg = "你的" + thirdPartyName + "账号已被其他云帆账号绑定，是否换绑至当前登录账号";
        // The positive button declines and only closes, while the negative button "换绑" carries the
        // rebind listener. Because the dialog is not cancelable, the user has to pick one of the
        // two buttons.
        ToastUtils.createDialogBuilder(this)
                .setTitle("绑定失败")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("暂不换绑", null)
                .setNegativeButton("换绑", listener)
                .create()
                .show();
    }

    @Override
    public String getStatName() {
        return "绑定第三方界面";
    }
}
