/* Stand-in for the maker SDK's ad debug switches (cn.callalin.android.sdk.advert.egg): debugging is off, so its
 * toasts only go to the ad log. */
package cn.callalin.android.sdk.advert.egg;

public final class AdDebugManager {
    private static final AdDebugManager INSTANCE = new AdDebugManager();

    private AdDebugManager() {
    }

    public static AdDebugManager getInstance() {
        return INSTANCE;
    }

    /** Debugging is off: the start-up layout is chosen from the ad itself. */
    public cn.callalin.android.sdk.advert.egg.data.StartUpMode getStartUpMode() {
        return cn.callalin.android.sdk.advert.egg.data.StartUpMode.NORMAL;
    }

    public static void toast(String message) {
        AdLogger.log("debug " + message);
    }
}
