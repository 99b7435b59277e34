/*
 * A single in-memory instance, created on the first get() from the JSON that save() last wrote to
 * shared preferences, or empty when nothing was saved. Steps change it through the setters and the
 * add and remove methods, and must call save() to keep a change. fastjson writes through the
 * getters and reads back through the setters, which is why those setters turn null collections
 * into empty ones. The lists keep the order cars were added in, without repeats, and the sets also
 * keep insertion order.
 */
package com.solvino.qichebaojia.lib.app.buycarguide;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Where the user stands in the five-step guide, kept on the device by save(): the furthest step
 * reached (0..4), the series chosen in step two, the car models added and selected in steps three and
 * four, and the ones whose costs step five shows.
 */
public class BuyCarGuideModel {
    private static final String PREFS = "mcbd_buy_car_guide";
    private static BuyCarGuideModel instance;

    private int maxStep;
    /**
     * Starts as null, and its setter keeps null, unlike the other collections.
     */
    private List<Long> seriesIdInTwo;
    private List<Long> carIdInThree = new ArrayList<>();
    private Set<Long> selectedCarIdInThree = new LinkedHashSet<>();
    private List<Long> carIdInFour = new ArrayList<>();
    private Set<Long> selectedCarIdInFour = new LinkedHashSet<>();
    private Set<Long> carIdInFive = new LinkedHashSet<>();

    /**
     * Synchronized so that concurrent first calls share one parse. A saved value that parses to
     * null also gives a fresh model.
     */
    public static synchronized BuyCarGuideModel get() {
        if (instance == null) {
            String json = prefs().getString("model", null);
            instance = json == null ? null : JSON.parseObject(json, BuyCarGuideModel.class);
            if (instance == null) {
                instance = new BuyCarGuideModel();
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void save() {
        // apply() writes in the background. The in-memory instance is already current, so get()
        // sees the change at once.
        prefs().edit().putString("model", JSON.toJSONString(this)).apply();
    }

    public int getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public List<Long> getSeriesIdInTwo() {
        return seriesIdInTwo;
    }

    public void setSeriesIdInTwo(List<Long> seriesIdInTwo) {
        this.seriesIdInTwo = seriesIdInTwo;
    }

    /** The car models the user added in step three, besides those recommended for the series. */
    public List<Long> getCarIdInThree() {
        return carIdInThree;
    }

    public void setCarIdInThree(List<Long> carIdInThree) {
        // Stores the caller's list itself, not a copy. A null becomes an empty list, so the add
        // methods never meet null.
        this.carIdInThree = carIdInThree == null ? new ArrayList<Long>() : carIdInThree;
    }

    public void addCarIdInThree(Collection<Long> ids) {
        addNew(carIdInThree, ids);
    }

    public Set<Long> getSelectedCarIdInThree() {
        return selectedCarIdInThree;
    }

    public void setSelectedCarIdInThree(Set<Long> ids) {
        this.selectedCarIdInThree = ids == null ? new LinkedHashSet<Long>() : ids;
    }

    public void addSelectedCarIdInThree(long id) {
        selectedCarIdInThree.add(id);
    }

    public void removeSelectedCarIdInThree(long id) {
        selectedCarIdInThree.remove(id);
    }

    /** The user changed a car model for another: the new one takes the old one's place and is selected. */
    public void replaceCarIdInThree(Long oldId, Long newId) {
        if (newId == null) {
            return;
        }
        // Example: with the list [1, 2, 5], replace(2, 5) finds index 1. Removing the 5 leaves [1,
        // 2], and slot 1 becomes 5, giving [1, 5]. The selection loses 2 and gains 5. When oldId
        // is null or absent, the new id is appended.
        int index = oldId == null ? -1 : carIdInThree.indexOf(oldId);
        // newId is a Long, so this is remove(Object). It drops an earlier copy of the id, not the
        // item at that index.
        carIdInThree.remove(newId);
        // The removal can shorten the list so that index falls past the end, and in that case the
        // new id is appended instead.
        if (index >= 0 && index < carIdInThree.size()) {
            carIdInThree.set(index, newId);
        } else {
            carIdInThree.add(newId);
        }
        if (oldId != null) {
            selectedCarIdInThree.remove(oldId);
        }
        selectedCarIdInThree.add(newId);
    }

    /** The car models the user added in step four, besides those selected in step three. */
    public List<Long> getCarIdInFour() {
        return carIdInFour;
    }

    public void setCarIdInFour(List<Long> carIdInFour) {
        this.carIdInFour = carIdInFour == null ? new ArrayList<Long>() : carIdInFour;
    }

    public void addCarIdInFour(Collection<Long> ids) {
        addNew(carIdInFour, ids);
    }

    public Set<Long> getSelectedCarIdInFour() {
        return selectedCarIdInFour;
    }

    public void setSelectedCarIdInFour(Set<Long> ids) {
        this.selectedCarIdInFour = ids == null ? new LinkedHashSet<Long>() : ids;
    }

    public void addSelectedCarIdInFour(long id) {
        selectedCarIdInFour.add(id);
    }

    public void removeSelectedCarIdInFour(long id) {
        selectedCarIdInFour.remove(id);
    }

    public Set<Long> getCarIdInFive() {
        return carIdInFive;
    }

    public void setCarIdInFive(Set<Long> ids) {
        // Unlike the other setters, this one copies, so later changes to the caller's set do not
        // reach the model.
        this.carIdInFive = ids == null ? new LinkedHashSet<Long>() : new LinkedHashSet<>(ids);
    }

    /**
     * Example: the list [1] with ids [1, 2, 2, null] becomes [1, 2]. Nulls and repeats, even
     * within ids, are skipped, and order is kept.
     */
    private static void addNew(List<Long> list, Collection<Long> ids) {
        if (ids == null) {
            return;
        }
        for (Long id : ids) {
            if (id != null && !list.contains(id)) {
                list.add(id);
            }
        }
    }
}
