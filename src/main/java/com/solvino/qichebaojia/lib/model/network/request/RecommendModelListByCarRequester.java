/*
 * Joins the car model ids into one comma-separated carIds parameter and asks the purchase-strategy
 * endpoint for their recommended-car rows, parsed as an ItemListHolder of RecommendCar.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.RecommendCar;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The guide's recommended-car rows of the car models with these ids, in their order. */
public class RecommendModelListByCarRequester extends McbdCacheRequester<ItemListHolder<RecommendCar>> {
    /**
     * The list is kept as passed, not copied, so a later change to the caller's list changes what
     * initParams joins.
     */
    private final List<Long> carIds;

    public RecommendModelListByCarRequester(List<Long> carIds) {
        this.carIds = carIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-model-list-by-car.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // A null or empty list sends no carIds key at all rather than an empty value; ids 101 and
        // 205 give "101,205".
        if (carIds != null && !carIds.isEmpty()) {
            params.put("carIds", TextUtils.join(",", carIds));
        }
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<RecommendCar>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<RecommendCar>>(callback, new TypeReference<ItemListHolder<RecommendCar>>() {
        }.getType()));
    }
}
