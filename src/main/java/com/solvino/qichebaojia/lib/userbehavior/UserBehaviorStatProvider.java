package com.solvino.qichebaojia.lib.userbehavior;

import java.util.Map;

/** A page or dialog that names itself in the module's statistics, with the properties its events carry. */
public interface UserBehaviorStatProvider {
    /** Where the page sits: on its own or as a pager's page. */
    enum PlaceMode {
        SINGLE, VIEW_PAGER
    }

    String getStatName();

    boolean isStatistic();

    /** On its own unless the page says it is a pager's page. */
    default PlaceMode getPlaceMode() {
        return PlaceMode.SINGLE;
    }

    String getPageId();

    /** Properties that identify what the page shows (e.g. the series), or null. */
    Map<String, Object> getStatisticsKeyProperties();

    /** Further properties its events carry, or null. */
    Map<String, Object> getProperties();
}
