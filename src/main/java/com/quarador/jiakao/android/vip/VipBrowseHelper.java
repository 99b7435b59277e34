/*
 * Keeps VIP state under its own preferences name. The setters only write and getBrowseCount only
 * reads; nothing here changes the count.
 */
package com.quarador.jiakao.android.vip;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * What the ads are told of the user's VIP: whether VIP is on, its type (-1 none) and how often VIP pages were
 * browsed (-1 unknown).
 */
public final class VipBrowseHelper {
    private static final String PREF_NAME = "jiakao_vip_browse";

    private VipBrowseHelper() {
    }

    public static void setVipEnabled(boolean enabled) {
        SharedPrefUtils.putBoolean(PREF_NAME, "vip_enabled", enabled);
    }

    public static void setVipType(int vipType) {
        PreferenceUtils.putInt(PREF_NAME, "vip_type", vipType);
    }

    public static int getBrowseCount() {
        // Returns -1 while no count has been stored.
        return PreferenceUtils.getInt(PREF_NAME, "browse_count", -1);
    }
}
