/* Stand-in for the maker SDK's statistics bridge (cn.callalin.android.core.stat.oort.bridge): events are
 * written to the log only. */
package cn.callalin.android.core.stat.oort.bridge;

import java.util.Map;

import cn.callalin.android.core.utils.Logger;

public final class OortBridgeUtils {
    private OortBridgeUtils() {
    }

    public static void onEvent(String group, String event, Map<String, Object> properties, long value) {
        Logger.i("OortBridgeUtils", group + ":" + event);
    }
}
