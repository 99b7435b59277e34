/* Stand-in for the maker SDK's ad item (cn.callalin.android.sdk.advert.bean): one served ad, its images and
 * video. */
package cn.callalin.android.sdk.advert.bean;

import java.util.ArrayList;
import java.util.List;

public class AdItem implements java.io.Serializable {
    /** How an item is shown; percent is the share of its view, 0..100, that must be on screen to count as seen. */
    public static class ShowType implements java.io.Serializable {
        private final int percent;

        public ShowType(int percent) {
            this.percent = percent;
        }

        public int getPercent() {
            return percent;
        }
    }

    private ShowType showType = new ShowType(50);
    private boolean skipViewStatistic;

    private final List<AdItemImages> allImages = new ArrayList<>();
    private long adCreateTime;
    private int adId;
    private int advertId;
    private String title;
    private String label;
    private String clickUrl;
    private String extra;
    private String imageUrl;
    private RedDot redDot;
    private long expiredTime;
    private long startTime;
    private AdItemMedia media;
    private String description;
    private String icon;
    private int showDurationMs = 3000;

    /** The item's content; its icon is the item's picture. */
    public Content getContent() {
        return new Content();
    }

    public class Content {
        public String getIcon() {
            return imageUrl;
        }

        /** The item's video, or null for a picture ad. */
        public AdItemMedia getMedia() {
            return media;
        }
    }

    /** How long a start-up ad shows. */
    public int getShowDurationMs() {
        return showDurationMs;
    }

    public void setMedia(AdItemMedia media) {
        this.media = media;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The advertiser's avatar. */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<AdItemImages> getAllImages() {
        return allImages;
    }

    public ShowType getShowType() {
        return showType;
    }

    /** True: the item's view does not fire its view statistic. */
    public boolean skipViewStatistic() {
        return skipViewStatistic;
    }

    public void setAdCreateTime(long adCreateTime) {
        this.adCreateTime = adCreateTime;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdvertId() {
        return advertId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public RedDot getRedDot() {
        return redDot;
    }

    public void setRedDot(RedDot redDot) {
        this.redDot = redDot;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
