/*
 * Callbacks a listener receives for each account event; every event except the cancelled sign-in
 * hands over the non-null user it concerns, since a cancelled sign-in has no user to pass.
 */
package account;

import android.support.annotation.NonNull;

import cn.callalin.android.account.data.AuthUser;

/**
 * Hears the account's sign-in, verification, profile update, sign-out and a cancelled sign-in.
 * Registered with AccountManager.addAccountListener; called on the main thread.
 */
public interface AccountListener {
    void onLoginSucceed(@NonNull AuthUser authUser);

    void onAccountVerified(@NonNull AuthUser authUser);

    void onUpdateUserSucceed(@NonNull AuthUser authUser);

    void onLogout(@NonNull AuthUser authUser);

    void onLoginCancelled();
}
