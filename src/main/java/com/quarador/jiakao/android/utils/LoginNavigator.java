/*
 * Opens sign-in in two ways: as a dialog fragment over a screen, or directly through the account
 * manager.
 */
package com.quarador.jiakao.android.utils;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;

import com.quarador.jiakao.android.base.login.model.JiakaoLoginSmsModel;

/**
 * Opens the sign-in.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    /** Shows the sign-in prompt of the model over the screen that owns the manager. */
    public static LoginSmsDialog show(FragmentManager manager, JiakaoLoginSmsModel model) {
        // model must be non-null. Its title and sub title are copied into the dialog.
        LoginSmsDialog dialog = LoginSmsDialog.newInstance(model.getTitle(), model.getSubTitle());
        // "login_sms" is the fragment tag. The dialog is returned after show so the caller can
        // attach a dismiss listener to it.
        dialog.show(manager, "login_sms");
        return dialog;
    }

    public static void login(Context context) {
        AccountManager.getInstance().login(context, CheckType.FALSE, "驾考宝典");
    }
}
