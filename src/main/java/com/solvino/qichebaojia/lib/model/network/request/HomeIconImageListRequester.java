/*
 * Fetches the replacement icons from a fixed path with no parameters and reads the reply as
 * HomeIconImageListRsp through a McbdRequestListener wrapping the caller's callback.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;
import java.util.HashMap;
import java.util.Map;

/** Icons that replace the featured page's function icons by position. */
public class HomeIconImageListRequester extends McbdCacheRequester<HomeIconImageListRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/home-icon-image-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // No parameters, so a new empty map is returned on every call.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<HomeIconImageListRsp> callback) {
        // A class literal is enough here because HomeIconImageListRsp is not generic.
        sendRequest(new McbdRequestListener<HomeIconImageListRsp>(callback, HomeIconImageListRsp.class));
    }
}
