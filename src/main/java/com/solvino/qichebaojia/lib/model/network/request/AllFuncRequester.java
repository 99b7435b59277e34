/*
 * Fetches the module's function list from a fixed path with no parameters, reading the reply as
 * AllFuncRsp through a McbdRequestListener that wraps the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import java.util.HashMap;
import java.util.Map;

/** Every function of the module, and which show on the featured page. */
public class AllFuncRequester extends McbdCacheRequester<AllFuncRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/all-func.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // A new empty map on each call, so nothing is shared between calls.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<AllFuncRsp> callback) {
        sendRequest(new McbdRequestListener<AllFuncRsp>(callback, AllFuncRsp.class));
    }
}
