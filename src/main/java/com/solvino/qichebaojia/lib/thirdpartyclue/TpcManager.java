/*
 * One shared instance keeps, per page id, the last values a page prepared, plus a flag for a
 * possible jump to a partner's landing page. Every method locks the instance, so pages on
 * different threads can call it.
 */
package com.solvino.qichebaojia.lib.thirdpartyclue;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party leads (partners' offers shown beside the module's own): a page says what it shows
 * (series, model, area) and when, and the last of each page is kept for the offers it may show.
 */
public final class TpcManager {
    private static final TpcManager INSTANCE = new TpcManager();

    /**
     * Each array holds serialId, carId, dealerIds, areaCode and timing in that order, with the ids
     * boxed as Long; a second prepare for the same pageId replaces the first.
     */
    private final Map<String, Object[]> prepared = new HashMap<>();
    private TpcPrepareTiming tpcPrepareTiming = TpcPrepareTiming.ON_RESUME;
    /** The user may be on the way to a partner's landing page after an inquiry. */
    private boolean maybeToLanding;

    private TpcManager() {
    }

    public static TpcManager getInstance() {
        return INSTANCE;
    }

    public synchronized void prepare(long serialId, long carId, String dealerIds, String areaCode, String pageId, TpcPrepareTiming timing) {
        prepared.put(pageId, new Object[]{serialId, carId, dealerIds, areaCode, timing});
    }

    public synchronized void setMaybeToLanding(boolean maybeToLanding) {
        this.maybeToLanding = maybeToLanding;
    }

    public synchronized TpcPrepareTiming getTpcPrepareTiming() {
        return tpcPrepareTiming;
    }
}
