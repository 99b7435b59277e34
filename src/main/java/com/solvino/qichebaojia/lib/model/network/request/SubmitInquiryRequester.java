/*
 * Collects who is asking, how to reach them, the order type, the targeted cars and dealers, the
 * entrance page and the city into form parameters and POSTs them to the inquiry endpoint, typing
 * the answer only as Object. All seven values are fixed at construction, so each inquiry needs its
 * own requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sends an inquiry (order) for car models to their dealers: who asks, the phone to call back, and where it was started. */
public class SubmitInquiryRequester extends McbdCacheRequester<Object> {
    private final String name;
    private final String phone;
    private final int orderType;
    /**
     * These ids arrive as already joined strings: unlike the recommend requesters, this class
     * joins no lists itself, so callers must pass them in the format the server expects.
     */
    private final String carIds;
    private final String dealerIds;
    private final String entrancePage;
    private final String cityCode;

    public SubmitInquiryRequester(String name, String phone, int orderType, String carIds, String dealerIds, String entrancePage, String cityCode) {
        this.name = name;
        this.phone = phone;
        this.orderType = orderType;
        this.carIds = carIds;
        this.dealerIds = dealerIds;
        this.entrancePage = entrancePage;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/order/submit-inquiry.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Every value is put unchecked, so an empty phone or a null dealerIds goes into the map as
        // it is.
        params.put("name", name);
        params.put("phone", phone);
        params.put("orderType", String.valueOf(orderType));
        params.put("carIds", carIds);
        params.put("dealerIds", dealerIds);
        params.put("entrancePage", entrancePage);
        params.put("cityCode", cityCode);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<Object> callback) {
        sendPostRequest(new McbdRequestListener<Object>(callback, new TypeReference<Object>() {
        }.getType()));
    }
}
