/* Stand-in for the maker SDK's loaded-ad handle (cn.callalin.android.sdk.advert.ad): one item of an ad with the
 * options it was loaded under. No ad server exists, so the loader never makes one; an ad's views make them for
 * the items handed to them. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.egg.AdLogger;

public class AdItemHandler {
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

    public java.util.List<AdItemImages> getAdImages() {
        return item.getAllImages();
    }

    /** Sends the item's view statistic; it goes to the ad event log. */
    public void fireViewStatistic() {
        AdLogger.log("view statistic, ad view " + adViewInnerId + ", item " + item);
    }

    public int getAdId() {
        return item.getAdId();
    }

    public int getAdItemId() {
        return item.getAdvertId();
    }

    public String getAdTitle() {
        return item.getTitle();
    }

    public String getAdDescription() {
        return item.getDescription();
    }

    /** The item's video, or null for a picture ad. */
    public cn.callalin.android.sdk.advert.bean.AdItemMedia getVideoInfo() {
        return item.getContent().getMedia();
    }

    public String getIcon() {
        return item.getIcon();
    }

    public String getLabel() {
        return item.getLabel();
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
