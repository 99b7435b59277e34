/*
 * Describes a car series by id, name and logo address, with its lowest and highest price in yuan,
 * a completeness flag and a text description. Values are stored as set, and min and max are never
 * checked against each other.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/** A car series, with its price span in yuan. */
public class SerialEntity implements Serializable {
    private long id;
    private String name;
    private String logoUrl;
    /**
     * Lower end of the price span; 0 until set.
     */
    private long minPrice;
    private long maxPrice;
    /** 0 while the series' details (score, ranking, faults) are not complete. */
    private int infoIntegrity;
    /**
     * Free text, null until set.
     */
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public int getInfoIntegrity() {
        return infoIntegrity;
    }

    public void setInfoIntegrity(int infoIntegrity) {
        this.infoIntegrity = infoIntegrity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }
}
