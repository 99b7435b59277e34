/*
 * Fetches hot new-energy brands from a fixed path with no parameters and reads the reply as a List
 * of BrandEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Brands people look at most among new-energy cars. */
public class NewEnergyHotBrandRequester extends McbdCacheRequester<List<BrandEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/hot-brand-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // A new empty map on each call.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        // The anonymous TypeReference subclass keeps BrandEntity as the element type, which
        // List.class alone cannot express.
        sendRequest(new McbdRequestListener<List<BrandEntity>>(callback, new TypeReference<List<BrandEntity>>() {
        }.getType()));
    }
}
