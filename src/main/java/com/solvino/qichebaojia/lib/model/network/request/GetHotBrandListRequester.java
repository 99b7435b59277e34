/*
 * Asks a fixed path for hot brands within a price span fixed at construction. The reply is read as
 * a List of BrandEntity, whose element type the anonymous TypeReference subclass keeps.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hot brands of a price span in yuan; 0 and 0 mean every price. */
public class GetHotBrandListRequester extends McbdCacheRequester<List<BrandEntity>> {
    private final long minPrice;
    private final long maxPrice;

    /**
     * Stored as given; nothing checks that minPrice is at most maxPrice.
     */
    public GetHotBrandListRequester(long minPrice, long maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/hot-brand-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Both bounds are always sent, even at 0, unlike requesters that drop a 0 bound; 100000
        // and 200000 go out as "100000" and "200000".
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        sendRequest(new McbdRequestListener<List<BrandEntity>>(callback, new TypeReference<List<BrandEntity>>() {
        }.getType()));
    }
}
