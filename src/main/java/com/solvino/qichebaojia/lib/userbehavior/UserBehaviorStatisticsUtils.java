/*
 * Every helper builds an event string and passes it through onEvent, which drops the call for a
 * null or non-counting provider and prefixes the page name.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import cn.callalin.android.core.utils.EventUtils;

/** Counts a user action on a page, under the page's statistics name. */
public final class UserBehaviorStatisticsUtils {
    private UserBehaviorStatisticsUtils() {
    }

    public static void onEvent(UserBehaviorStatProvider provider, String event) {
        if (provider != null && provider.isStatistic()) {
            java.util.Map<String, Object> properties = provider.getProperties();
            // The properties are appended using the map's toString: the name "home", the event
            // "tap" and the properties {a=1} give EventUtils.onEvent("mcbd-home", "tap {a=1}");
            // with null properties only "tap" is sent.
            EventUtils.onEvent("mcbd-" + provider.getStatName(), properties == null ? event : event + " " + properties);
        }
    }

    public static void onEventClickBack(UserBehaviorStatProvider provider) {
        onEvent(provider, "点击返回");
    }

    public static void onEventClickSeries(UserBehaviorStatProvider provider, String event, long serialId) {
        onEvent(provider, event + "-" + serialId);
    }

    /** A tap that starts an inquiry of the order type for the car (and dealer) from the entrance. */
    public static void onEventClickInquiry(UserBehaviorStatProvider provider, int orderType, long serialId, long carId, long dealerId, Object entrancePage) {
        onEventClickInquiry(provider, "点击询价", orderType, serialId, carId, dealerId, entrancePage);
    }

    public static void onEventClickInquiry(UserBehaviorStatProvider provider, String event, int orderType, long serialId, long carId, long dealerId, Object entrancePage) {
        // The fields are joined with dashes in a fixed order: the event "ask", type 1, series 12,
        // car 34, dealer 0 and entrance "detail" give "ask-1-12-34-0-detail"; a null entrance
        // shows as "null".
        onEvent(provider, event + "-" + orderType + "-" + serialId + "-" + carId + "-" + dealerId + "-" + entrancePage);
    }

    public static void onEventClickBrand(UserBehaviorStatProvider provider, String event, long brandId) {
        onEvent(provider, event + "-" + brandId);
    }
}
