/*
 * Builds the query for one page of owner-reported prices and hands it to the base requester:
 * initURL names the endpoint, initParams turns the constructor values into string parameters, and
 * request parses the answer as a paging response of OwnerPriceEntity. Every field is final, so an
 * instance always asks for the same page, and loading the next page takes a new requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of a series' owner prices in the area: one model's when carId is above 0, only those with
 * an invoice when asked, in the order asked (1 bought latest first, 2 earliest first, 3 price low to
 * high, 4 high to low); page counts from 1.
 */
public class OwnerPriceListRequester extends McbdCacheRequester<GenericPagingRsp<OwnerPriceEntity>> {
    private final long serialId;
    private final long carId;
    private final String cityCode;
    private final boolean needInvoice;
    private final int orderType;
    private final long page;

    public OwnerPriceListRequester(long serialId, long carId, String cityCode, boolean needInvoice, int orderType, long page) {
        this.serialId = serialId;
        this.carId = carId;
        this.cityCode = cityCode;
        this.needInvoice = needInvoice;
        this.orderType = orderType;
        this.page = page;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/owner-price/list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("serialId", String.valueOf(serialId));
        // A carId of 0 or below leaves modelId out, so the whole series is asked for rather than a
        // model 0.
        if (carId > 0) {
            params.put("modelId", String.valueOf(carId));
        }
        params.put("cityCode", cityCode);
        // False leaves invoice out instead of sending "false", so only the key's presence turns
        // the filter on.
        if (needInvoice) {
            params.put("invoice", "true");
        }
        params.put("sortType", String.valueOf(orderType));
        params.put("page", String.valueOf(page));
        // The page size is fixed here; callers choose only the page number.
        params.put("limit", "20");
        return params;
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<OwnerPriceEntity>> callback) {
        sendRequest(new McbdRequestListener<GenericPagingRsp<OwnerPriceEntity>>(callback, new TypeReference<GenericPagingRsp<OwnerPriceEntity>>() {
        }.getType()));
    }
}
