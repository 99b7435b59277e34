/* Stand-in for the maker SDK's ad-item-click event (cn.callalin.android.sdk.advert.event.target). */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public class EventAIC {
    private final int adViewInnerId;
    private final Ad ad;
    private final AdItem item;
    private final AdOptions adOptions;

    public EventAIC(int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions) {
        this.adViewInnerId = adViewInnerId;
        this.ad = ad;
        this.item = item;
        this.adOptions = adOptions;
    }

    @Override
    public String toString() {
        return "EventAIC{adViewInnerId=" + adViewInnerId + ", item=" + item + "}";
    }
}
