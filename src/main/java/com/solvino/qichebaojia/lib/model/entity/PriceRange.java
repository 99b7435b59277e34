/*
 * Models a price span in 10,000-yuan units and persists the chosen span as a "min-max" string
 * under one fixed preference key. getCurrentPriceRange reads that string and parses it with
 * fromKey, and falls back to the unbounded 0-0 span when nothing valid is stored. toKey writes the
 * same format back, and toString renders the label a price tag shows. equals and hashCode compare
 * by both bounds, so two spans with the same numbers match.
 */
package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.io.Serializable;

/**
 * A price span in units of 10,000 yuan; a max of 0 means no upper bound. The chosen span is kept
 * in the module's settings as its key, "min-max".
 */
public class PriceRange implements Serializable {
    static final String PREF_KEY = "current_price_range";

    private final long min;
    private final long max;

    public PriceRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public static PriceRange getCurrentPriceRange() {
        // A missing key gives null from fromKey, so a first launch gets 0-0, which toString shows
        // as 不限.
        PriceRange range = fromKey(PreferenceUtils.getString(PREF_KEY, null));
        return range == null ? new PriceRange(0, 0) : range;
    }

    static PriceRange fromKey(String key) {
        if (key == null) {
            return null;
        }
        // Only the first two parts are read. "10-15" gives 10 and 15, and "10-15-20" also gives 10
        // and 15. "abc" fails to parse and "10" has no second part; both exceptions are caught and
        // give null.
        String[] parts = key.split("-");
        try {
            return new PriceRange(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public String toKey() {
        return min + "-" + max;
    }

    /** The span as a price tag shows it: "5万以下", "10-15万", "50万以上", or "不限" for no bounds. */
    @Override
    public String toString() {
        if (min <= 0 && max <= 0) {
            return "不限";
        }
        if (min <= 0) {
            return max + "万以下";
        }
        if (max <= 0) {
            return min + "万以上";
        }
        return min + "-" + max + "万";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PriceRange && ((PriceRange) o).min == min && ((PriceRange) o).max == max;
    }

    @Override
    public int hashCode() {
        return (int) (31 * min + max);
    }
}
