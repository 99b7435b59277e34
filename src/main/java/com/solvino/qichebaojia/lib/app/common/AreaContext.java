package com.solvino.qichebaojia.lib.app.common;

import city.CityManager;

/** The area the module's prices and dealers are for: the host app's current city. */
public final class AreaContext {
    private static final AreaContext INSTANCE = new AreaContext();

    private AreaContext() {
    }

    public static AreaContext getInstance() {
        return INSTANCE;
    }

    public String getCurrentAreaCode() {
        return CityManager.getInstance().getCurrentCityCode();
    }
}
