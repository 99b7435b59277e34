/*
 * Pages implement getStatName and override the defaults only when needed;
 * UserBehaviorStatisticsUtils counts nothing for a page until isStatistic returns true.
 */
package com.solvino.qichebaojia.lib.userbehavior;

import java.util.Map;

/** A page or dialog that names itself in the module's statistics, with the properties its events carry. */
public interface UserBehaviorStatProvider {
    /** Where the page sits: on its own or as a pager's page. */
    enum PlaceMode {
        SINGLE, VIEW_PAGER
    }

    /**
     * The name that is counted after the mcbd- prefix.
     */
    String getStatName();

    /** Whether the page's events are counted; not unless it says so. */
    default boolean isStatistic() {
        return false;
    }

    /** On its own unless the page says it is a pager's page. */
    default PlaceMode getPlaceMode() {
        return PlaceMode.SINGLE;
    }

    /**
     * Returns null when the page has no id of its own.
     */
    default String getPageId() {
        return null;
    }

    /** Properties that identify what the page shows (e.g. the series), or null. */
    default Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    /** Further properties its events carry, or null. */
    default Map<String, Object> getProperties() {
        return null;
    }
}
