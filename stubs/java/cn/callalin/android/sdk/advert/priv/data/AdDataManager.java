/* Stand-in for the maker SDK's ad data store (cn.callalin.android.sdk.advert.priv.data): the click location it
 * keeps per ad; no ad server exists, so none is known. */
package cn.callalin.android.sdk.advert.priv.data;

import cn.callalin.android.sdk.advert.bean.Ad;

public final class AdDataManager {
    public static final AdDataManager INSTANCE = new AdDataManager();

    private AdDataManager() {
    }

    public String getClickLocation(Ad ad) {
        return null;
    }
}
