/*
 * Serialisable summary of owner-reported prices for one model, stored as longs next to the model's
 * guide price so a screen can compare them; every field holds only what its setter was given.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** What the owners of one model paid: how many told, and the average, lowest and highest bare price (yuan). */
public class CarOwnerPriceSummaryEntity implements Serializable {
    private long modelId;
    private int ownerCount;
    /**
     * The guide price sits beside the bare-price figures, with no difference or discount worked
     * out here.
     */
    private long guidePrice;
    private long avgBarePrice;
    /**
     * Nothing orders the three bare prices; min <= avg <= max holds only if the source sends them
     * that way.
     */
    private long minBarePrice;
    private long maxBarePrice;

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public int getOwnerCount() {
        return ownerCount;
    }

    public void setOwnerCount(int ownerCount) {
        this.ownerCount = ownerCount;
    }

    public long getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(long guidePrice) {
        this.guidePrice = guidePrice;
    }

    public long getAvgBarePrice() {
        return avgBarePrice;
    }

    public void setAvgBarePrice(long avgBarePrice) {
        this.avgBarePrice = avgBarePrice;
    }

    public long getMinBarePrice() {
        return minBarePrice;
    }

    public void setMinBarePrice(long minBarePrice) {
        this.minBarePrice = minBarePrice;
    }

    public long getMaxBarePrice() {
        return maxBarePrice;
    }

    public void setMaxBarePrice(long maxBarePrice) {
        this.maxBarePrice = maxBarePrice;
    }
}
