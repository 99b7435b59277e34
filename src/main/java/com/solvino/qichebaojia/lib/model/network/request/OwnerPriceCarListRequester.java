/*
 * Asks a fixed path for a series' models grouped by year, sending the stored series id. The reply
 * is read as a List of OwnerPriceCarGroupEntity through an anonymous TypeReference subclass that
 * keeps the element type.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceCarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The models of a series, for its owner prices, grouped by model year. */
public class OwnerPriceCarListRequester extends McbdCacheRequester<List<OwnerPriceCarGroupEntity>> {
    private final long serialId;

    public OwnerPriceCarListRequester(long serialId) {
        this.serialId = serialId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/owner-price/car-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Sent even when 0 or negative; unlike AudioListRequester, this class does not drop a
        // serialId of 0.
        params.put("serialId", String.valueOf(serialId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<OwnerPriceCarGroupEntity>> callback) {
        sendRequest(new McbdRequestListener<List<OwnerPriceCarGroupEntity>>(callback, new TypeReference<List<OwnerPriceCarGroupEntity>>() {
        }.getType()));
    }
}
