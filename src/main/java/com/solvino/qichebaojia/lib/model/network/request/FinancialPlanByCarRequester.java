/*
 * Asks a fixed path for the plan of one model, sending the stored id as carId. The reply is read
 * as FinancialPlan through a class literal, since that type is not generic.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.FinancialPlan;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** The lease plan offered for a car model, if any. */
public class FinancialPlanByCarRequester extends McbdCacheRequester<FinancialPlan> {
    private final long carId;

    public FinancialPlanByCarRequester(long carId) {
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/financial-plan/by-car.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The id is sent as it is, 0 or negative included; nothing here checks it.
        params.put("carId", String.valueOf(carId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<FinancialPlan> callback) {
        sendRequest(new McbdRequestListener<FinancialPlan>(callback, FinancialPlan.class));
    }
}
