/*
 * Fetches recommended car models for a set of series IDs through the caching base requester.
 * initURL gives the endpoint path, initParams turns the ID list into one query parameter, and
 * request sends the call with a listener that parses the reply into ItemListHolder<RecommendCar>.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendModelListBySeriesRequester extends McbdCacheRequester<ItemListHolder<RecommendCar>> {

    /**
     * The caller's list is kept by reference, so changes to it made before initParams runs are
     * sent.
     */
    private List<Long> seriesId;

    public RecommendModelListBySeriesRequester(List<Long> seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-model-list-by-series.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The IDs are joined with commas, e.g. [12, 34] becomes "12,34". An empty list sends no
        // seriesIds parameter at all.
        if (CollectionUtils.isNotEmpty(seriesId)) {
            String ids = TextUtils.join(",", seriesId);
            params.put("seriesIds", ids);
        }
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<RecommendCar>> requestCallback) {
                // The anonymous TypeReference subclass keeps the full generic type at runtime, so
                // the listener can parse the reply into ItemListHolder<RecommendCar>.
                sendRequest(new McbdRequestListener<ItemListHolder<RecommendCar>>(requestCallback,
        new TypeReference<ItemListHolder<RecommendCar>>() {
        }.getType()));
    }
}
