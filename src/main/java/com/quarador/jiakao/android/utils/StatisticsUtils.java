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
        EventUtils.onEvent("jiakao", eventName + (properties == null ? "" : " " + properties));
    }

    public static final class StatisticsPropertyKey {
        public static final String STR1 = "str1";
        public static final String STR2 = "str2";
        public static final String STR3 = "str3";

        private StatisticsPropertyKey() {
        }
    }
}
