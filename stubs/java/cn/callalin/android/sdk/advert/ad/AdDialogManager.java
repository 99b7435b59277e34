/* Stand-in for the maker SDK's ad dialog bookkeeping (cn.callalin.android.sdk.advert.ad): when each ad space's
 * dialog-like ad was last shown, kept in memory and written to the ad log. */
package cn.callalin.android.sdk.advert.ad;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.egg.AdLogger;

public final class AdDialogManager {
    private static final AdDialogManager INSTANCE = new AdDialogManager();
    private final Map<Integer, Long> lastShown = new HashMap<>();

    private AdDialogManager() {
    }

    public static AdDialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void recordDialogShow(Ad ad) {
        lastShown.put(ad.getId(), System.currentTimeMillis());
        AdLogger.log("dialog shown, ad " + ad.getId());
    }
}
