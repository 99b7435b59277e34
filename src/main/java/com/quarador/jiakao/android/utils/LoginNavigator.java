package com.quarador.jiakao.android.utils;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;

/**
 * Opens the sign-in.
 */
public final class LoginNavigator {
    private LoginNavigator() {
    }

    public static void login(Context context) {
        AccountManager.getInstance().login(context, CheckType.FALSE, "驾考宝典");
    }
}
