/*
 * Fetches the hot search words from a fixed path with no parameters and reads the reply as
 * HotSearchWordsRsp through a McbdRequestListener around the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HotSearchWordsRsp;
import java.util.HashMap;
import java.util.Map;

/** The words people search for most. */
public class HotSearchWordsRequester extends McbdCacheRequester<HotSearchWordsRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/hot-search-words.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // There is nothing to send, so this is an empty map, new on every call.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<HotSearchWordsRsp> callback) {
        sendRequest(new McbdRequestListener<HotSearchWordsRsp>(callback, HotSearchWordsRsp.class));
    }
}
