/* Stand-in for the maker SDK's ad tracking (cn.callalin.android.sdk.advert.track): no ad server exists, so a
 * track goes nowhere; an app-download track is written to the ad log. */
package cn.callalin.android.sdk.advert.track;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class AdTrackManager {
    private static final AdTrackManager INSTANCE = new AdTrackManager();

    private AdTrackManager() {
    }

    public static AdTrackManager getInstance() {
        return INSTANCE;
    }

    public void trackDownload(OsTrackType type, Ad ad, AdItem item) {
        cn.callalin.android.sdk.advert.egg.AdLogger.log("track " + type + " " + item);
    }

    public void track(Ad ad, AdItem item, McTrackType type, long duration, AdOptions options, String clickLocation) {
    }
}
