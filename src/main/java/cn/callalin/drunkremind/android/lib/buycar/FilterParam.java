/*
 * Serializable, so it can be put into a Bundle or Intent. A new instance has both bounds at 0, not
 * open, until the setters are called.
 */
package cn.callalin.drunkremind.android.lib.buycar;

import java.io.Serializable;

/**
 * What the buyer filters the used-car list by: the price range in 万元 (Integer.MIN_VALUE or
 * Integer.MAX_VALUE for an open side).
 */
public class FilterParam implements Serializable {
    private int minPrice;
    private int maxPrice;

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
