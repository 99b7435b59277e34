/*
 * Two independent entry points. One refreshes the profile, but only when a user is signed in. The
 * other starts the pending network sync whether or not anyone is signed in.
 */
package com.quarador.jiakao.android.utils;

import cn.callalin.android.account.AccountManager;

import netsync.NetworkSyncManager;
import profile.ProfileManager;

/**
 * Brings local user data up to date: the signed-in user's profile, and the work that waited for the network.
 */
public final class SyncUtils {
    private SyncUtils() {
    }

    public static void syncUser() {
        if (AccountManager.getInstance().isLogin()) {
            ProfileManager.getInstance().refresh();
        }
    }

    public static void syncPending() {
        NetworkSyncManager.getInstance().sync();
    }
}
