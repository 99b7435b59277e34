/*
 * Sends the two compared model ids to the car-compare endpoint and parses the recommended series
 * as an ItemListHolder of SerialAndScoreEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialAndScoreEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.Map;

/** The series recommended to users who compare these two car models. */
public class RecommendSerialListByCompareRequester extends McbdCacheRequester<ItemListHolder<SerialAndScoreEntity>> {
    private final long leftCarId;
    private final long rightCarId;

    public RecommendSerialListByCompareRequester(long leftCarId, long rightCarId) {
        this.leftCarId = leftCarId;
        this.rightCarId = rightCarId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-compare/recommend-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Both ids are always sent, even 0, and are never swapped or sorted, so the server sees
        // left and right exactly as the caller placed them; comparing 12 with 34 sends
        // leftCarId=12 and rightCarId=34.
        params.put("leftCarId", String.valueOf(leftCarId));
        params.put("rightCarId", String.valueOf(rightCarId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<SerialAndScoreEntity>> callback) {
        // The anonymous TypeReference subclass carries the full generic type for parsing, which
        // ItemListHolder.class alone could not.
        sendRequest(new McbdRequestListener<ItemListHolder<SerialAndScoreEntity>>(callback,
                new TypeReference<ItemListHolder<SerialAndScoreEntity>>() {
                }.getType()));
    }
}
