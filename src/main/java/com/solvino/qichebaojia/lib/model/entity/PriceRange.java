package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.io.Serializable;

/**
 * A price span in units of 10,000 yuan; a max of 0 means no upper bound. The chosen span is kept
 * in the module's settings as its key, "min-max".
 */
public class PriceRange implements Serializable {
    static final String PREF_KEY = "current_price_range";

    private final int min;
    private final int max;

    public PriceRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static PriceRange getCurrentPriceRange() {
        PriceRange range = fromKey(PreferenceUtils.getString(PREF_KEY, null));
        return range == null ? new PriceRange(0, 0) : range;
    }

    static PriceRange fromKey(String key) {
        if (key == null) {
            return null;
        }
        String[] parts = key.split("-");
        try {
            return new PriceRange(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String toKey() {
        return min + "-" + max;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PriceRange && ((PriceRange) o).min == min && ((PriceRange) o).max == max;
    }

    @Override
    public int hashCode() {
        return 31 * min + max;
    }
}
