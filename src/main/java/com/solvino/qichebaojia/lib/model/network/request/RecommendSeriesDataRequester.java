/*
 * Asks the purchase-strategy endpoint for the data of several series at once, sending their ids as
 * one comma-joined seriesIds value, and parses the answer as an ItemListHolder of DnaResultItem.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The guide's data (score, ranking, faults) of the series with these ids, in their order. */
public class RecommendSeriesDataRequester extends McbdCacheRequester<ItemListHolder<DnaResultItem>> {
    /**
     * The list is held by reference and not copied, so it is read as it stands when initParams
     * runs.
     */
    private final List<Long> seriesIds;

    public RecommendSeriesDataRequester(List<Long> seriesIds) {
        this.seriesIds = seriesIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-series-data.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Null and empty both leave seriesIds out; the three ids 7, 8 and 9 become "7,8,9", joined
        // in list order.
        if (seriesIds != null && !seriesIds.isEmpty()) {
            params.put("seriesIds", TextUtils.join(",", seriesIds));
        }
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<DnaResultItem>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<DnaResultItem>>(callback, new TypeReference<ItemListHolder<DnaResultItem>>() {
        }.getType()));
    }
}
