/*
 * Asks a fixed path for one model's owner price summary, sending the stored model id, and reads
 * the reply as CarOwnerPriceSummaryEntity through a McbdRequestListener around the caller's
 * callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** What the owners of one model paid, summed up; no data when nobody told. */
public class CarOwnerPriceSummaryRequester extends McbdCacheRequester<CarOwnerPriceSummaryEntity> {
    private final long carId;

    public CarOwnerPriceSummaryRequester(long carId) {
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/owner-price/summary.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The id held as carId goes out under the key modelId, and it is sent even when 0;
        // renaming either side alone changes what the server receives.
        params.put("modelId", String.valueOf(carId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<CarOwnerPriceSummaryEntity> callback) {
        sendRequest(new McbdRequestListener<CarOwnerPriceSummaryEntity>(callback, CarOwnerPriceSummaryEntity.class));
    }
}
