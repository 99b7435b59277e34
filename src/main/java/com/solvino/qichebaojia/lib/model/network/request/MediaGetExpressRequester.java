/*
 * Fetches the express lines from a fixed path with no parameters and reads the reply as
 * MediaGetExpressRsp, a plain class passed as a class literal.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.MediaGetExpressRsp;
import java.util.HashMap;
import java.util.Map;

/** The car-buying express lines. */
public class MediaGetExpressRequester extends McbdCacheRequester<MediaGetExpressRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-express.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<MediaGetExpressRsp> callback) {
        // The caller's callback is wrapped with the reply type and handed to sendRequest.
        sendRequest(new McbdRequestListener<MediaGetExpressRsp>(callback, MediaGetExpressRsp.class));
    }
}
