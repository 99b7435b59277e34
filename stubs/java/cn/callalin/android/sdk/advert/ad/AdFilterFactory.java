/* Stand-in for the maker SDK's ad filters (cn.callalin.android.sdk.advert.ad): an ad is filtered out when the
 * options' item filter drops every one of its items. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public final class AdFilterFactory {
    private AdFilterFactory() {
    }

    public static boolean shouldFilterAd(Ad ad, AdOptions options) {
        AdOptions.AdItemFilter filter = options.getAdItemFilter();
        if (filter == null || ad.getList() == null) {
            return false;
        }
        for (AdItem item : ad.getList()) {
            try {
                if (!filter.doFilter(item)) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
}
