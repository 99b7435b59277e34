/*
 * Immutable holder of the banner's two price bounds in yuan, fixed at construction. The getters
 * return them unchanged, so callers must recognise open bounds themselves.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

/**
 * The home page banner row: the price range in yuan its shortcut page offers (0 or less, or
 * Integer.MAX_VALUE as the maximum, for no bound).
 */
public class HomePageIntegrationBannerItem {
    private final int minPrice;
    private final int maxPrice;

    public HomePageIntegrationBannerItem(int minPrice, int maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }
}
