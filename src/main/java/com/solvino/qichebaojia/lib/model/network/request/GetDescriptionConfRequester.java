/*
 * Fetches the search-box texts from a fixed path with no parameters and reads the reply as
 * DescriptionConfRsp through a McbdRequestListener wrapping the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.DescriptionConfRsp;
import java.util.HashMap;
import java.util.Map;

/** The texts the search box cycles through. */
public class GetDescriptionConfRequester extends McbdCacheRequester<DescriptionConfRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/description-conf.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // A fresh empty map on each call; with nothing to filter by, every request asks the same
        // thing.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<DescriptionConfRsp> callback) {
        sendRequest(new McbdRequestListener<DescriptionConfRsp>(callback, DescriptionConfRsp.class));
    }
}
