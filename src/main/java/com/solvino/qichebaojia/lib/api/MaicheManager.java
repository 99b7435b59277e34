package com.solvino.qichebaojia.lib.api;

import android.support.v4.app.Fragment;

/**
 * Entry of the car-buying module for the host app.
 */
public final class MaicheManager {
    private static final MaicheManager INSTANCE = new MaicheManager();

    private MaicheManager() {
    }

    public static MaicheManager getInstance() {
        return INSTANCE;
    }

    /**
     * The module's main page for the host's 买车 tab. Its home page (HomePageFragment) is not in the build yet
     * (the car-buying area's issue); until it is, the tab shows a plain page.
     */
    public Class<? extends Fragment> getPartnerMainFragmentClass() {
        return Fragment.class;
    }
}
