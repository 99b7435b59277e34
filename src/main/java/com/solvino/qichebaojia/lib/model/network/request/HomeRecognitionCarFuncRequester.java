/*
 * Fetches the photo recognition switch from a fixed path with no parameters and reads the reply as
 * HomeRecognitionCarFuncRsp, a non-generic type passed as a class literal.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;
import java.util.HashMap;
import java.util.Map;

/** Whether the search box offers recognising a car from a photo. */
public class HomeRecognitionCarFuncRequester extends McbdCacheRequester<HomeRecognitionCarFuncRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/recognition-car-func.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<HomeRecognitionCarFuncRsp> callback) {
        // The caller's callback is wrapped in a McbdRequestListener together with the reply type,
        // and sendRequest is handed that listener.
        sendRequest(new McbdRequestListener<HomeRecognitionCarFuncRsp>(callback, HomeRecognitionCarFuncRsp.class));
    }
}
