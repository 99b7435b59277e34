/* Stand-in for the maker SDK's ad request options (cn.callalin.android.sdk.advert.ad): the ad space id, whether
 * ads are on, tags and a display style. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.HashMap;
import java.util.Map;

public class AdOptions {
    public enum Style {
        BANNER, FLOAT_IMAGE, GRID, TEXT, STARTUP, IMAGE_TEXT
    }

    private final int adId;
    private boolean adEnabled = true;
    private final Map<String, String> tags = new HashMap<>();
    private Style style = Style.BANNER;
    private AdItemFilter adItemFilter;
    private int adItemScrollDurationMs;
    private UIConfig uiConfig;
    private float aspectRatio;

    /** Drops served items: doFilter true keeps an item out. */
    public interface AdItemFilter {
        boolean doFilter(AdItem item) throws Exception;
    }

    protected AdOptions(int adId) {
        this.adId = adId;
    }

    public void setAdItemFilter(AdItemFilter adItemFilter) {
        this.adItemFilter = adItemFilter;
    }

    public AdItemFilter getAdItemFilter() {
        return adItemFilter;
    }

    public int getAdItemScrollDurationMs() {
        return adItemScrollDurationMs;
    }

    public int getAdId() {
        return adId;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    /** Width over height the ad's container keeps; 0 lets its content decide. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public Style getStyle() {
        return style;
    }

    private boolean preload;
    private AdItemCustomFactory adItemCustomFactory;

    public AdItemCustomFactory getAdItemCustomFactory() {
        return adItemCustomFactory;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /* No ad loads, so the exam mode, countdown, cache rebuild, blurred backdrop and close hook have nothing to act on. */
    public void setExamMode(boolean examMode) {
    }

    public void setCd(boolean cd) {
    }

    public void setRebuildWhenCache(boolean rebuildWhenCache) {
    }

    public void setEnableBlurBackground(boolean enableBlurBackground) {
    }

    public void setAdItemCloseInterceptor(AdItemCloseInterceptor adItemCloseInterceptor) {
    }

    public UIConfig getUIConfig() {
        return uiConfig;
    }

    /** notify: whether the ad's views are told of the change (the stand-in has none to tell). */
    public void setUIConfig(UIConfig uiConfig, boolean notify) {
        setUIConfig(uiConfig);
    }

    public void setUIConfig(UIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public static class Builder {
        private final AdOptions options;

        public Builder(int adId) {
            options = new AdOptions(adId);
        }

        public Builder setAdEnabled(boolean enabled) {
            options.adEnabled = enabled;
            return this;
        }

        public Builder putTag(String key, String value) {
            options.tags.put(key, value);
            return this;
        }

        public Builder setAdItemFilter(AdItemFilter filter) {
            options.adItemFilter = filter;
            return this;
        }

        private int adDotNormalColor;
        private int adDotSelectedColor;

        public int getAdDotNormalColor() {
            return adDotNormalColor;
        }

        public void setAdDotNormalColor(int color) {
            adDotNormalColor = color;
        }

        public int getAdDotSelectedColor() {
            return adDotSelectedColor;
        }

        public void setAdDotSelectedColor(int color) {
            adDotSelectedColor = color;
        }

        /** No ad is shown, so the page dots have no size to take. */
        public Builder setAdDotSizeInDp(int sizeDp) {
            return this;
        }

        public Builder setAdItemScrollDurationMs(int durationMs) {
            options.adItemScrollDurationMs = durationMs;
            return this;
        }

        public Builder setAdItemCustomFactory(AdItemCustomFactory factory) {
            options.adItemCustomFactory = factory;
            return this;
        }

        public Builder setStyle(Style style) {
            options.style = style;
            return this;
        }

        public Builder setUIConfig(UIConfig uiConfig) {
            options.uiConfig = uiConfig;
            return this;
        }

        public Builder setAspectRatio(float aspectRatio) {
            options.aspectRatio = aspectRatio;
            return this;
        }

        public AdOptions build() {
            return options;
        }
    }
}
