/*
 * Fetches the calculator settings from a fixed path with no parameters. The reply type is the
 * plain class CalculateConfigEntity, so a class literal is enough and no TypeReference is needed.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** The calculator's settings: loan rates, repayment years and down-payment ratios. */
public class CalculateConfigRequester extends McbdCacheRequester<CalculateConfigEntity> {

    @Override
    protected String initURL() {
        return "/api/open/v3/calculator/config.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Nothing varies per request, so the map is empty and new on every call.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<CalculateConfigEntity> callback) {
        sendRequest(new McbdRequestListener<CalculateConfigEntity>(callback, CalculateConfigEntity.class));
    }
}
