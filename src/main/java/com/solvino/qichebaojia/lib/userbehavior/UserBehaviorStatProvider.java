package com.solvino.qichebaojia.lib.userbehavior;

/** A page that names itself in the module's statistics. */
public interface UserBehaviorStatProvider {
    /** Where the page sits: on its own or as a pager's page. */
    enum PlaceMode {
        SINGLE, VIEW_PAGER
    }

    String getStatName();

    boolean isStatistic();

    PlaceMode getPlaceMode();

    String getPageId();
}
