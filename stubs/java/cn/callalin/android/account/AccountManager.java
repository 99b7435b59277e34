/* Stand-in for the maker SDK's account manager (cn.callalin.android.account): holds the signed-in
 * user in memory (every run starts signed out) and tells the registered AccountListeners. */
package cn.callalin.android.account;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import account.AccountListener;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MainThreadUtils;

public class AccountManager {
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

    public boolean isLogin() {
        return currentUser != null;
    }

    public AuthUser getCurrentUser() {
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
            notifyListeners(new Event() {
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
            notifyListeners(new Event() {
                public void fire(AccountListener l) { l.onLoginSucceed(authUser); }
            });
        }
    }

    public void updateUserInfo(final AuthUser authUser) {
        if (authUser == null || currentUser == null) {
            return;
        }
        currentUser = authUser;
        notifyListeners(new Event() {
            public void fire(AccountListener l) { l.onUpdateUserSucceed(authUser); }
        });
    }

    public void logout() {
        final AuthUser user = currentUser;
        currentUser = null;
        authToken = null;
        if (user != null) {
            notifyListeners(new Event() {
                public void fire(AccountListener l) { l.onLogout(user); }
            });
        }
    }

    private interface Event {
        void fire(AccountListener listener);
    }

    private void notifyListeners(final Event event) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (AccountListener listener : listeners) {
                    event.fire(listener);
                }
            }
        });
    }
}
