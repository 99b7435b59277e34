/*
 * Exposes the account library's user id, token, logout, account check, auto-login and binding
 * switches as static calls. Each call forwards straight to the AccountManager singleton, and this
 * class holds no state of its own. loginWithModel is the one method with logic: it reduces an
 * optional model to its extra data and then reports a login success.
 */
package cn.callalin.android.account;

import android.support.annotation.RestrictTo;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AccountFacade {

    public static final String THIRD_LOGIN_PLATFORM_KEY = "third_login_platform";

    /**
     * 第三方登录成功后发出的对内广播
     */
    public static final String INNER_THIRD_LOGIN_OK_ACTION = "cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK";

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public static String getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * 设置用户token
     *
     * @param token 用户token
     */
    public static void setAuthToken(String token) {
        AccountManager.getInstance().setAuthToken(token);
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id
     */
    public static void setUserId(String userId) {
        AccountManager.getInstance().setUserId(userId);
    }

    /**
     * 登出
     */
    public static void logout() {
        AccountManager.getInstance().logout();
    }

    public static void checkAccount(CheckType checkType) {
        AccountManager.getInstance().checkAccount(checkType);
    }

    public static void setAutoLoginEnabled(boolean enable) {
        AccountManager.getInstance().setAutoLoginEnabled(enable);
    }

    public static void setBindingEnabled(boolean enable) {
        AccountManager.getInstance().setBindingEnabled(enable);
    }

    public static void loginWithModel(AuthUser authUser, AccountBaseModel model) {
        // Both a null model and extra data that StringUtils.isNotEmpty rejects yield an empty
        // string, so onLoginSuccess never gets null from here. For example, a model with extra
        // data "a=1" passes "a=1", while a null model passes "".
        String ext = (model == null || !StringUtils.isNotEmpty(model.getExtraData())) ? "" : model.getExtraData();
        AccountManager.getInstance().onLoginSuccess(authUser, true, ext);
    }

}
