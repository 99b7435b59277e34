/*
 * Keeps a single static receiver that keeps the local McbdDB in step with the server when login,
 * logout and connectivity broadcasts arrive. registerSyncReceiver registers it with the Context
 * for system broadcasts and with LocalBroadcastManager for in-process ones, and a static flag
 * prevents double registration. unRegisterSyncReceiver undoes both and drops the instance. On
 * login, or when Wi-Fi connects, a sync is posted to the main thread; on logout, synced and
 * deleted local data is removed.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

import com.solvino.qichebaojia.lib.model.dao.McbdDB;

public class SyncCloudReceiverManager {


    private static SyncReceiver syncReceiver;
    /**
     * One flag covers both registrations, so they are always added and removed together.
     */
    private static boolean isRegistered = false;
    public static void registerSyncReceiver(Context context) {
        if(null == syncReceiver) {
            syncReceiver = new SyncReceiver();
        }
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The filter is rebuilt on every call but only used when not already registered.
        if(!isRegistered) {
            context.registerReceiver(syncReceiver, filter);
            LocalBroadcastManager.getInstance(context).registerReceiver(syncReceiver, filter);
            isRegistered = true;
        }
    }

    public static void unRegisterSyncReceiver(Context context) {
        if(null != syncReceiver && isRegistered == true) {
            context.unregisterReceiver(syncReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(syncReceiver);
            isRegistered = false;
            // Clearing the reference makes the next register call create a fresh receiver.
            syncReceiver = null;
        }
    }

    public static class SyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Login state is checked again when the runnable runs, so a logout between
                        // the broadcast and the posted task skips the sync.
                        if (AccountManager.getInstance().isLogin()) {
                            McbdDB.getInstance().syncToServer();
                        }
                    }
                });
            } else if("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                // Exceptions are logged and swallowed so a failed cleanup does not escape
                // onReceive.
                try {
                    McbdDB.getInstance().deleteSyncAndDeletedData();
                } catch (Exception e) {
                    Logger.info("SyncReceiver",e.getMessage());
                }
            } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobielInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                // Only a connected Wi-Fi network starts a sync; a mobile-only connection never
                // does, and unlike the login branch, login state is not checked here.
                if(wifiInfo != null && wifiInfo.isConnected()) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            McbdDB.getInstance().syncToServer();
                        }
                    });
                }
            }
        }
    }

}
