/*
 * Fixed lists that filter screens read their choices from, plus a lookup from a sent key back to
 * its shown name. Every list is built once when the class loads and can't be changed afterwards.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The choices of each car condition the module filters by. */
public final class ConditionSelectionCarConditions {
    /** Price spans in units of 10,000 yuan; 0 is no bound. */
    public static final List<PriceRange> CONDITION_PRICE = Collections.unmodifiableList(Arrays.asList(
            new PriceRange(0, 10), new PriceRange(10, 15), new PriceRange(15, 20),
            new PriceRange(20, 30), new PriceRange(30, 50), new PriceRange(50, 0)));

    /**
     * These are unmodifiable views, so add, set or remove on any of them throws
     * UnsupportedOperationException.
     */
    public static final List<ConditionItem> CONDITION_NEW_ENERGY_FUEL = Collections.unmodifiableList(Arrays.asList(
            new ConditionItem("纯电动", "ev"), new ConditionItem("插电混动", "phev"),
            new ConditionItem("增程式", "erev"), new ConditionItem("油电混动", "hev")));

    public static final List<ConditionItem> CONDITION_STRUCTURE = Collections.unmodifiableList(Arrays.asList(
            new ConditionItem("两厢", "hatchback"), new ConditionItem("三厢", "sedan"),
            new ConditionItem("旅行版", "wagon"), new ConditionItem("敞篷", "convertible")));

    /**
     * The keys are bare seat counts as strings, so a lookup must pass "5", not the shown name.
     */
    public static final List<ConditionItem> CONDITION_SEAT = Collections.unmodifiableList(Arrays.asList(
            new ConditionItem("2座", "2"), new ConditionItem("4座", "4"), new ConditionItem("5座", "5"),
            new ConditionItem("6座", "6"), new ConditionItem("7座", "7")));

    public static final List<ConditionItem> CONDITION_SPEC = Collections.unmodifiableList(Arrays.asList(
            new ConditionItem("快充", "fast_charge"), new ConditionItem("全景天窗", "panoramic_sunroof"),
            new ConditionItem("自动泊车", "auto_parking"), new ConditionItem("四驱", "4wd")));

    /**
     * The constructor is private, so no instance can be made outside this class and only the
     * static members are usable.
     */
    private ConditionSelectionCarConditions() {
    }

    /** The name of the choice with the key, or the key itself when no choice has it. */
    public static String getDisplayTextByKey(List<ConditionItem> conditions, String key) {
        // This is a linear scan in list order, so if keys ever repeated, the first match would
        // win.
        for (ConditionItem item : conditions) {
            // equals is called on the item's key, so a null key argument matches nothing and falls
            // through to be returned as null.
            if (item.getKey().equals(key)) {
                return item.getName();
            }
        }
        // Falling back to the key means an unknown key still shows as text. For example, "awd"
        // looked up in CONDITION_SPEC comes back as "awd".
        return key;
    }
}
