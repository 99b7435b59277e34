/* Stand-in for the maker SDK's ad debug panel shown on a long press (cn.callalin.android.sdk.advert.egg): logs the
 * ad it was asked about and leaves the long press unconsumed. */
package cn.callalin.android.sdk.advert.egg;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public class Egg {
    private final AdOptions adOptions;
    private final AdItem item;

    public Egg(AdOptions adOptions, Ad ad, AdItem item) {
        this.adOptions = adOptions;
        this.item = item;
    }

    public boolean showFor(View view) {
        AdLogger.log("egg for ad " + (adOptions == null ? "-" : adOptions.getAdId()) + ", item " + item);
        return false;
    }
}
