/*
 * Turns an event name and optional string properties into one event label under the shared
 * category. The map is not sent as separate fields but appended as text. onEventProperty and
 * onEventProperties build that map from a single pair or from values of any type. trackPageView
 * sends a name alone.
 */
package com.quarador.jiakao.android.utils;

import java.util.Map;

import cn.callalin.android.core.utils.EventUtils;

/**
 * Statistics events of the jiakao pages with properties (str1, str2, ...).
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void onEvent(String eventName, Map<String, String> properties) {
        // Null properties leave the name as it is. Otherwise a space and the map's text follow, so
        // "start" with str1=a gives "start {str1=a}".
        EventUtils.onEvent("jiakao", eventName + (properties == null ? "" : " " + properties));
    }

    public static final class StatisticsPropertyKey {
        public static final String STR1 = "str1";
        public static final String STR2 = "str2";
        public static final String STR3 = "str3";
        public static final String STR4 = "str4";
        public static final String DOUBLE1 = "double1";
        public static final String DOUBLE2 = "double2";

        private StatisticsPropertyKey() {
        }
    }

    public static void onEventProperty(String eventName, String propertyKey, String value) {
        java.util.Map<String, String> properties = new java.util.HashMap<>();
        properties.put(propertyKey, value);
        onEvent(eventName, properties);
    }

    /** A page view, recorded as an event of that name. */
    public static void trackPageView(String pageName) {
        onEvent(pageName, null);
    }

    public static void onEventProperties(String eventName, Map<String, ?> properties) {
        Map<String, String> values = new java.util.HashMap<>();
        // properties must be non-null. Each value goes through String.valueOf, so 3.5 becomes
        // "3.5" and a null value becomes "null".
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        onEvent(eventName, values);
    }
}
