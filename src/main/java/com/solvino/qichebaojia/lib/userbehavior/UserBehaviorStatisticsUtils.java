package com.solvino.qichebaojia.lib.userbehavior;

import cn.callalin.android.core.utils.EventUtils;

/** Counts a user action on a page, under the page's statistics name. */
public final class UserBehaviorStatisticsUtils {
    private UserBehaviorStatisticsUtils() {
    }

    public static void onEvent(UserBehaviorStatProvider provider, String event) {
        if (provider != null && provider.isStatistic()) {
            java.util.Map<String, Object> properties = provider.getProperties();
            EventUtils.onEvent("mcbd-" + provider.getStatName(), properties == null ? event : event + " " + properties);
        }
    }

    public static void onEventClickBack(UserBehaviorStatProvider provider) {
        onEvent(provider, "点击返回");
    }

    public static void onEventClickSeries(UserBehaviorStatProvider provider, String event, long serialId) {
        onEvent(provider, event + "-" + serialId);
    }

    public static void onEventClickBrand(UserBehaviorStatProvider provider, String event, long brandId) {
        onEvent(provider, event + "-" + brandId);
    }
}
