/*
 * Builds the request for one page of a series' dealers: serial, city, sort and page go out as
 * strings together with a fixed page size, and the answer is parsed as a paging response of
 * SerialDealerEntity. The fields are final, so each page needs its own requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** A page of the dealers selling a series in the area, in the sort asked for; page counts from 1. */
public class SerialDealerListRequester extends McbdCacheRequester<GenericPagingRsp<SerialDealerEntity>> {
    private final long serialId;
    private final String cityCode;
    private final int sortType;
    private final long page;

    public SerialDealerListRequester(long serialId, String cityCode, int sortType, long page) {
        this.serialId = serialId;
        this.cityCode = cityCode;
        this.sortType = sortType;
        this.page = page;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/serial-dealer-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("serialId", String.valueOf(serialId));
        // cityCode is put even when null, and a HashMap accepts a null value, so a missing city is
        // not caught here.
        params.put("cityCode", cityCode);
        // sortType is passed through as a number; this class gives it no meaning of its own.
        params.put("sortType", String.valueOf(sortType));
        params.put("page", String.valueOf(page));
        params.put("limit", "20");
        return params;
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<SerialDealerEntity>> callback) {
        sendRequest(new McbdRequestListener<GenericPagingRsp<SerialDealerEntity>>(callback, new TypeReference<GenericPagingRsp<SerialDealerEntity>>() {
        }.getType()));
    }
}
