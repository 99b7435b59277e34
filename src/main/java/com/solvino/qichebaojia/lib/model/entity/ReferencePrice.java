/*
 * Holds a model's lowest, highest and reference price. hasValidData is the one check that tells
 * whether the three values form a usable span.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** The national reference price of a car model: what it sold for at least, at most and typically, in yuan. */
public class ReferencePrice implements Serializable {
    private long minPrice;
    private long maxPrice;
    private long referencePrice;

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public long getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(long referencePrice) {
        this.referencePrice = referencePrice;
    }

    /** Whether there is a price span with the reference price inside it. */
    public boolean hasValidData() {
        // With 100000, 120000 and 110000 this is true. A minimum of 0, a maximum below the
        // minimum, or a reference outside the span such as 130000 makes it false, so unset data
        // (all 0) counts as invalid.
        return minPrice > 0 && maxPrice >= minPrice && referencePrice >= minPrice && referencePrice <= maxPrice;
    }
}
