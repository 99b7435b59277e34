/*
 * Pairs a recommended car model with its 360° exterior image address and the number of owner
 * prices it has. It only stores what the setters receive.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A car the buy-car guide recommends: the model, its 360° appearance picture and how many owner prices it has. */
public class RecommendCar implements Serializable {
    private CarEntity model;
    /** URL of the 360° exterior frames, or null. */
    private String appearanceImage;
    /**
     * Count of owner prices. It is 0 both when none exist and when the value was never set.
     */
    private int ownerPriceCount;

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public int getOwnerPriceCount() {
        return ownerPriceCount;
    }

    public void setOwnerPriceCount(int ownerPriceCount) {
        this.ownerPriceCount = ownerPriceCount;
    }
}
