/* Stand-in for the maker SDK's loaded-ad handle (cn.callalin.android.sdk.advert.ad): one served item of an ad
 * with the options it was loaded under. No ad server exists, so the loader never makes one. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.egg.AdLogger;

public class AdItemHandler {
    private final java.util.List<Object> adImages = new java.util.ArrayList<>();
    private String adDescription;
    private final int adViewInnerId;
    private final Ad originAd;
    private final AdItem item;
    private final AdOptions adOptions;
    private boolean viewFired;

    public AdItemHandler(int adViewInnerId, Ad ad, AdItem item, AdOptions options) {
        this.adViewInnerId = adViewInnerId;
        this.originAd = ad;
        this.item = item;
        this.adOptions = options;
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

    /** Sends the item's click statistic; it goes to the ad event log. */
    public void fireClickStatistic() {
        AdLogger.log("click statistic, ad view " + adViewInnerId + ", item " + item);
    }

    public java.util.List<Object> getAdImages() {
        return adImages;
    }

    public String getAdTitle() {
        return item.getTitle();
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getLabel() {
        return item.getLabel();
    }

    /** The item's icon URL; the stand-in's items have none. */
    public String getIcon() {
        return null;
    }

    /** A text ad's text: the item's title. */
    public String getAdText() {
        return item.getTitle();
    }

    public Ad getOriginAd() {
        return originAd;
    }

    public AdItem getAdItem() {
        return item;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public String getClickUrl() {
        return item.getClickUrl();
    }

    public String getAdItemExtra() {
        return item.getExtra();
    }

    public AdItemImages getAdImage() {
        return item.getAllImages().isEmpty() ? null : item.getAllImages().get(0);
    }

    public RedDotInfo getRedDotInfo() {
        return item.getRedDot() == null ? null : new RedDotInfo(item.getRedDot().getText());
    }
}
