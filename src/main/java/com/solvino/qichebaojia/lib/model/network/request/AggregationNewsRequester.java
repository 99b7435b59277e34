/*
 * Asks one fixed relative path for the featured page's picks, sending a price span and, when there
 * are any, the watched series ids. The constructor only stores its arguments, and initParams turns
 * them into string parameters each time it runs. request passes the caller's callback to
 * sendRequest, wrapped in a McbdRequestListener that reads the reply as AggregationNewsRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The featured page's three picks (test drive, help choosing, car pickup) for a price span and the series the user watches. */
public class AggregationNewsRequester extends McbdCacheRequester<AggregationNewsRsp> {
    private final long minPrice;
    private final long maxPrice;
    /**
     * Held by reference, not copied, so changes the caller makes to this list before initParams
     * runs are sent.
     */
    private final List<Long> serialIds;

    public AggregationNewsRequester(long minPrice, long maxPrice, List<Long> serialIds) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.serialIds = serialIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/aggregation-news.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        // A null or empty list leaves the key out, while both price bounds are always sent, 0
        // included; ids 12 and 34 become "12,34".
        if (serialIds != null && !serialIds.isEmpty()) {
            params.put("serialIds", TextUtils.join(",", serialIds));
        };
        return params;
    }

    @Override
    public void request(McbdRequestCallback<AggregationNewsRsp> callback) {
        sendRequest(new McbdRequestListener<AggregationNewsRsp>(callback, AggregationNewsRsp.class));
    }
}
