/*
 * Collects search conditions that can be combined and passed on: merge folds another set into this
 * one, and toString writes the whole object as JSON through fastjson's getter-based serialisation.
 * Each condition list starts empty rather than null, though the setters may replace it with any
 * list.
 */
package com.solvino.qichebaojia.lib.model.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions a car search is limited by: a price span in yuan (0 is no bound) and the keys
 * chosen of each condition.
 */
public class ConditionSelectCarParam implements Serializable {
    private long minPrice;
    private long maxPrice;
    /**
     * An ArrayList by default, so merge and readers can add to it without a null check.
     */
    private List<String> fuelTypeList = new ArrayList<>();
    private List<String> levelList = new ArrayList<>();
    private List<String> structList = new ArrayList<>();
    private List<String> seatList = new ArrayList<>();
    private List<String> propertiesList = new ArrayList<>();

    /** Takes the other's price bounds where set and adds its keys not chosen yet. */
    public void merge(ConditionSelectCarParam other) {
        // A bound is taken only when the other's is above 0, so merge can tighten or move a bound
        // but never clear it; e.g. this 100000-0 merged with 0-200000 gives 100000-200000.
        if (other.minPrice > 0) {
            minPrice = other.minPrice;
        }
        if (other.maxPrice > 0) {
            maxPrice = other.maxPrice;
        }
        addAll(fuelTypeList, other.fuelTypeList);
        addAll(levelList, other.levelList);
        addAll(structList, other.structList);
        addAll(seatList, other.seatList);
        addAll(propertiesList, other.propertiesList);
    }

    /**
     * Keeps into's order and appends from's new keys in their own order; because contains sees
     * keys just added, a repeat inside from is added once, e.g. ["a"] with ["a","b","b"] gives
     * ["a","b"]. Both lists must be non-null.
     */
    private static void addAll(List<String> into, List<String> from) {
        for (String key : from) {
            if (!into.contains(key)) {
                into.add(key);
            }
        }
    }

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

    public List<String> getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List<String> fuelTypeList) {
        this.fuelTypeList = fuelTypeList;
    }

    public List<String> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<String> levelList) {
        this.levelList = levelList;
    }

    public List<String> getStructList() {
        return structList;
    }

    public void setStructList(List<String> structList) {
        this.structList = structList;
    }

    public List<String> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<String> seatList) {
        this.seatList = seatList;
    }

    public List<String> getPropertiesList() {
        return propertiesList;
    }

    public void setPropertiesList(List<String> propertiesList) {
        this.propertiesList = propertiesList;
    }

    /** The conditions as JSON, the form the more-conditions screen reads them back from. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
