/*
 * Puts the series, model and reason into form parameters and POSTs them to the cancel-reason
 * endpoint; the answer is typed only as Object.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** Sends why the user left the ask-price flow for a series (and model, 0 for none). */
public class SubmitCancelReasonRequester extends McbdCacheRequester<Object> {
    private final long seriesId;
    private final long modelId;
    private final String reason;

    public SubmitCancelReasonRequester(long seriesId, long modelId, String reason) {
        this.seriesId = seriesId;
        this.modelId = modelId;
        this.reason = reason;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/order/submit-cancel-reason.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("seriesId", String.valueOf(seriesId));
        // The model id is always sent, so a model of 0 goes out as "0" rather than being left out.
        params.put("modelId", String.valueOf(modelId));
        // The reason goes out as given, with no trimming or length check.
        params.put("reason", reason);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<Object> callback) {
        sendPostRequest(new McbdRequestListener<Object>(callback, Object.class));
    }
}
