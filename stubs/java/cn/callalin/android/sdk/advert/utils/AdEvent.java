/* Stand-in for the maker SDK's ad event statistics (cn.callalin.android.sdk.advert.utils): events go to the ad log. */
package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.egg.AdLogger;

public final class AdEvent {
    private AdEvent() {
    }

    public static void doEvent(String event) {
        AdLogger.log("event " + event);
    }
}
