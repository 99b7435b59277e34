/*
 * Forwards an event name to StatisticsUtils with null properties, so the name is sent with nothing
 * appended.
 */
package com.quarador.jiakao.android.utils;

/**
 * 驾考宝典的打点入口。
 */
public final class JiakaoUtils {
    private JiakaoUtils() {
    }

    /** Records an event with no properties. */
    public static void onEvent(String eventName) {
        StatisticsUtils.onEvent(eventName, null);
    }
}
