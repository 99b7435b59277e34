/* Stand-in for the maker SDK's loaded-ad handle (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.AdLogger;

public class AdItemHandler {
    private final java.util.List<Object> adImages = new java.util.ArrayList<>();
    private String adTitle;
    private String adDescription;
    private String label;
    private final int adViewInnerId;
    private final AdItem item;
    private boolean viewFired;

    public AdItemHandler(int adViewInnerId, Ad ad, AdItem item, AdOptions options) {
        this.adViewInnerId = adViewInnerId;
        this.item = item;
    }

    /** Sends the item's view statistic once; the statistic goes to the ad event log. */
    public void fireViewStatisticAndMark() {
        if (!viewFired) {
            viewFired = true;
            AdLogger.log("view statistic, ad view " + adViewInnerId + ", item " + item);
        }
    }

    public void fireClickClose(boolean fromUser, boolean fireStatistic) {
        if (fireStatistic) {
            AdLogger.log("close, ad view " + adViewInnerId + ", from user: " + fromUser);
        }
    }

    public java.util.List<Object> getAdImages() {
        return adImages;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getLabel() {
        return label;
    }
}
