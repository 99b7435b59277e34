/* Stand-in for the maker SDK's account manager (cn.callalin.android.account): holds the signed-in
 * user in memory (every run starts signed out), tells the registered AccountListeners and sends
 * the account broadcasts (ACTION_LOGINED, ACTION_LOGOUT, ...) both in-app and app-wide. */
package cn.callalin.android.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountListener;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * Keeps one shared instance whose currentUser decides isLogin, getUserId and whether logout and
 * checkAccount notify anyone. Every sign-in entry point, including third-party and phone binding,
 * ends in LoginSmsActivity.start with a LoginSmsModel carrying the reason text. Each flag,
 * requestCode and CheckType argument is stored or ignored and changes nothing. onLoginSuccess
 * drops a null user and gives a token-less user the token last passed to setAuthToken. Every event
 * goes through notifyListeners, which posts to the main thread, calls each registered listener,
 * then sends the action broadcast only when the action is non-null and CallalinConfig has a
 * context, so checkAccount reaches listeners but sends no broadcast.
 */
public class AccountManager {
    public static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    public static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";
    public static final String ACTION_PROFILE_UPDATE = "cn.callalin.android.account.ACTION_PROFILE_UPDATE";
    public static final String ACTION_LOGIN_CANCELED = "cn.callalin.android.account.ACTION_LOGIN_CANCELED";

    private static final AccountManager INSTANCE = new AccountManager();

    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();
    private volatile AuthUser currentUser;
    private String userId;
    private String authToken;
    private boolean autoLoginEnabled = true;
    private boolean bindingEnabled = true;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** The user service's SMS requests (send a code, sign in with it). */
    public network.AccountApi getSmsApi() {
        return new network.AccountApi();
    }

    public boolean isLogin() {
        return currentUser != null;
    }

    public AuthUser getCurrentUser() {
        return currentUser;
    }

    /** The signed-in user; null while signed out. */
    public AuthUser getAuthUser() {
        return currentUser;
    }

    public String getUserId() {
        return currentUser != null ? currentUser.getCallalinId() : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAuthToken(String token) {
        this.authToken = token;
        if (currentUser != null) {
            currentUser.setAuthToken(token);
        }
    }

    public void setAutoLoginEnabled(boolean enable) {
        this.autoLoginEnabled = enable;
    }

    public void setBindingEnabled(boolean enable) {
        this.bindingEnabled = enable;
    }

    /** Nothing to check against while signed out; a signed-in user counts as verified. */
    public void checkAccount(CheckType checkType) {
        final AuthUser user = currentUser;
        if (user != null) {
            notifyListeners(null, new Event() {
                public void fire(AccountListener l) { l.onAccountVerified(user); }
            });
        }
    }

    public void addAccountListener(AccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAccountListener(AccountListener listener) {
        listeners.remove(listener);
    }

    /** Opens the SMS sign-in screen; reason names what asks for the sign-in. */
    public void login(Context context, CheckType checkType, String reason) {
        login(context, new LoginSmsModel(reason));
    }

    /** Sign-in by phone: the SMS sign-in screen. */
    public void loginByPhone(Context context, CheckType checkType, String reason) {
        login(context, checkType, reason);
    }

    /** Sign-in through a third party (1 QQ, 2 WeChat): none is reachable here, so the SMS sign-in screen opens. */
    public void loginByThirdParty(Context context, CheckType checkType, int platform, String reason) {
        login(context, checkType, reason);
    }

    public void login(Context context, LoginSmsModel model) {
        LoginSmsActivity.start(context, model);
    }

    /** Opens the SMS screen to verify and bind a phone to the signed-in account. */
    public void bindPhone(Activity activity, int requestCode) {
        login(activity, new LoginSmsModel("绑定手机号"));
    }

    /** Opens the real-name screen when the app declares it. */
    public void startCertification(Activity activity) {
        launchAuthRealName(activity);
    }

    public void startRealNameAuth(Activity activity) {
        launchAuthRealName(activity);
    }

    public void launchAuthRealName(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setComponent(new ComponentName(activity,
                "cn.callalin.android.account.activity.AuthRealNameActivity"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Changing the bound phone is the account service's own screen, which is not rebuilt here. */
    public void launchChangePhone(Activity activity, int requestCode) {
        MainThreadUtils.toast("更换手机号不可用");
    }

    /** Signs in with the user the backend answered. */
    public void login(AuthUser authUser) {
        onLoginSuccess(authUser, true, "");
    }

    public void onLoginSuccess(final AuthUser authUser, boolean notify, String extraData) {
        if (authUser == null) {
            return;
        }
        if (authUser.getAuthToken() == null) {
            authUser.setAuthToken(authToken);
        }
        currentUser = authUser;
        if (notify) {
            notifyListeners(ACTION_LOGINED, new Event() {
                public void fire(AccountListener l) { l.onLoginSucceed(authUser); }
            });
        }
    }

    public void updateUserInfo(final AuthUser authUser) {
        if (authUser == null || currentUser == null) {
            return;
        }
        currentUser = authUser;
        notifyListeners(ACTION_PROFILE_UPDATE, new Event() {
            public void fire(AccountListener l) { l.onUpdateUserSucceed(authUser); }
        });
    }

    public void logout() {
        final AuthUser user = currentUser;
        currentUser = null;
        authToken = null;
        if (user != null) {
            notifyListeners(ACTION_LOGOUT, new Event() {
                public void fire(AccountListener l) { l.onLogout(user); }
            });
        }
    }

    private interface Event {
        void fire(AccountListener listener);
    }

    /** The sign-in screen was left without signing in. */
    public void onLoginCancelled() {
        notifyListeners(ACTION_LOGIN_CANCELED, new Event() {
            public void fire(AccountListener l) { l.onLoginCancelled(); }
        });
    }

    private void notifyListeners(final String action, final Event event) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (AccountListener listener : listeners) {
                    event.fire(listener);
                }
                Context context = CallalinConfig.getContext();
                if (action != null && context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
                    context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
                }
            }
        });
    }
}
