/*
 * Posts a lead to whatever path and parameters the caller supplies, using sendPostRequest where
 * the other requesters here use sendRequest.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** Posts a buyer's lead (a loan or an insurance quote) for a car: who, the phone, the car and where they came from. */
public class ClueSubmitRequester extends McbdCacheRequester<Void> {
    private final String path;
    private final Map<String, String> params;

    public ClueSubmitRequester(String path, Map<String, String> params) {
        this.path = path;
        this.params = params;
    }

    @Override
    protected String initURL() {
        return path;
    }

    @Override
    protected Map<String, String> initParams() {
        // The copy is taken on each call, not at construction, so caller edits made before then
        // are sent, and edits to the returned map never reach the caller's map; params must not be
        // null, or the HashMap copy constructor throws.
        return new HashMap<>(params);
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        sendPostRequest(new McbdRequestListener<Void>(callback, Void.class));
    }
}
