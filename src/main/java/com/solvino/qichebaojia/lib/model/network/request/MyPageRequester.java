/*
 * Fetches the 我 page entrances from a fixed path with no parameters and reads the reply as
 * MyPageRsp through a McbdRequestListener around the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.MyPageRsp;
import java.util.HashMap;
import java.util.Map;

/** The 我 page's server-configured entrances. */
public class MyPageRequester extends McbdCacheRequester<MyPageRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/my-page/config.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Empty and new on each call, since the request varies by nothing.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<MyPageRsp> callback) {
        sendRequest(new McbdRequestListener<MyPageRsp>(callback, MyPageRsp.class));
    }
}
