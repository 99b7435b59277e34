/*
 * Groups a brand with its new-energy series under an index letter, so a list can be split into
 * lettered sections. The bean only stores the three values and leaves their agreement to whoever
 * fills it.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/** A brand's new-energy series, under the brand's first letter. */
public class NewEnergyBrandGroup implements Serializable {
    private String firstLetter;
    private BrandEntity brand;
    /**
     * Null until set. The setter keeps the given list itself, so later changes to that list show
     * here.
     */
    private List<SerialEntity> serialList;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public BrandEntity getBrand() {
        return brand;
    }

    public void setBrand(BrandEntity brand) {
        this.brand = brand;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }
}
