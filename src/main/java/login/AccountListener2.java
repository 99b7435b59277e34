/*
 * Subclasses override only the callbacks they care about. Any event they leave alone, a cancelled
 * login included, is received and ignored.
 */
package login;

import android.support.annotation.NonNull;

import account.AccountListener;
import cn.callalin.android.account.data.AuthUser;

/**
 * AccountListener with every event empty, for listeners that hear only some of them.
 */
public abstract class AccountListener2 implements AccountListener {
    @Override
    public void onLoginSucceed(@NonNull AuthUser authUser) {
    }

    @Override
    public void onAccountVerified(@NonNull AuthUser authUser) {
    }

    @Override
    public void onUpdateUserSucceed(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLogout(@NonNull AuthUser authUser) {
    }

    @Override
    public void onLoginCancelled() {
    }
}
