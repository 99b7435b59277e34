/*
 * Turns a PublishOwnerPriceEntity into form parameters for the publish endpoint and POSTs them;
 * the callback is typed Void, as no data is expected back.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.PublishOwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/** Posts an owner's price, with the invoice already uploaded; the other expenses go as a JSON list. */
public class PublishOwnerPriceRequester extends McbdCacheRequester<Void> {
    private final PublishOwnerPriceEntity model;

    public PublishOwnerPriceRequester(PublishOwnerPriceEntity model) {
        this.model = model;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/owner-price/publish.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Every key but other is always put, whatever its value; numbers go through
        // String.valueOf, so a zero is sent as "0" rather than left out.
        params.put("modelId", String.valueOf(model.getModelId()));
        params.put("buyDate", String.valueOf(model.getBuyDate()));
        params.put("barePrice", String.valueOf(model.getBarePrice()));
        if (model.getOther() != null) {
            // The expense list is serialised by fastjson into one JSON string, since each
            // parameter is a single string; with no list the key is omitted.
            params.put("other", JSON.toJSONString(model.getOther()));
        }
        params.put("cityCode", model.getCityCode());
        params.put("dealerId", String.valueOf(model.getDealerId()));
        params.put("serviceEvaluation", String.valueOf(model.getServiceEvaluation()));
        params.put("invoiceUrl", model.getInvoiceUrl());
        return params;
    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        sendPostRequest(new McbdRequestListener<Void>(callback, Void.class));
    }
}
