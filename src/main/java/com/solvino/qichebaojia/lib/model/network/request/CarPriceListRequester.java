/*
 * Asks a fixed path for the lowest prices of several models in one city, sending the model ids
 * comma-joined together with the city code. Both values are stored at construction and turned into
 * parameters each time initParams runs. The reply is read as ItemListHolder of CarPriceEntity,
 * whose generic type the anonymous TypeReference subclass keeps.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The lowest dealer prices of the car models with these ids, in the area and nationwide. */
public class CarPriceListRequester extends McbdCacheRequester<ItemListHolder<CarPriceEntity>> {
    private final List<Long> carIds;
    private final String cityCode;

    public CarPriceListRequester(List<Long> carIds, String cityCode) {
        this.carIds = carIds;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-car-price-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // A null or empty id list omits carIds entirely, while cityCode is always put as given;
        // ids 7 and 9 become "7,9".
        if (carIds != null && !carIds.isEmpty()) {
            params.put("carIds", TextUtils.join(",", carIds));
        }
        params.put("cityCode", cityCode);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<CarPriceEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<CarPriceEntity>>(callback, new TypeReference<ItemListHolder<CarPriceEntity>>() {
        }.getType()));
    }
}
