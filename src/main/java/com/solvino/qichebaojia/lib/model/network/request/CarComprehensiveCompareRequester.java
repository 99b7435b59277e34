/*
 * Asks a fixed path for the comparison values of several models at once, sending their ids as one
 * comma-joined parameter. The id list given to the constructor is kept by reference and read only
 * when initParams runs. The reply is read as ItemListHolder of CarComprehensiveCompareEntity
 * through a TypeReference subclass that keeps the generic type.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The comprehensive comparison values of the car models with these ids, in their order. */
public class CarComprehensiveCompareRequester extends McbdCacheRequester<ItemListHolder<CarComprehensiveCompareEntity>> {
    private final List<String> carIds;

    public CarComprehensiveCompareRequester(List<String> carIds) {
        this.carIds = carIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-compare/comprehensive.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // carIds must not be null, since it is joined as it is; an empty list sends an empty
        // value, and ["101", "102"] sends "101,102".
        params.put("carIds", TextUtils.join(",", carIds));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<CarComprehensiveCompareEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<CarComprehensiveCompareEntity>>(callback,
                new TypeReference<ItemListHolder<CarComprehensiveCompareEntity>>() {
                }.getType()));
    }
}
