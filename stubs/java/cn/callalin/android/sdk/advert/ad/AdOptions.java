/* Stand-in for the maker SDK's ad request options (cn.callalin.android.sdk.advert.ad): the ad space id, whether
 * ads are on, tags and a display style. */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.HashMap;
import java.util.Map;

public class AdOptions {
    public enum Style {
        BANNER, FLOAT_IMAGE, GRID, TEXT
    }

    private final int adId;
    private boolean adEnabled = true;
    private final Map<String, String> tags = new HashMap<>();
    private Style style = Style.BANNER;
    private AdItemFilter adItemFilter;
    private int adItemScrollDurationMs;
    private UIConfig uiConfig;

    /** Drops served items: doFilter true keeps an item out. */
    public interface AdItemFilter {
        boolean doFilter(AdItem item) throws Exception;
    }

    private AdOptions(int adId) {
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

    public UIConfig getUIConfig() {
        return uiConfig;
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

        public AdOptions build() {
            return options;
        }
    }
}
