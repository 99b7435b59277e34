/*
 * Asks the list-by-brand endpoint for a brand's series in a price span, sending the brand id and
 * both bounds as strings, and parses the answer as an ItemListHolder of SerialEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** A brand's series within a price span in yuan; 0 and 0 mean every price. */
public class SerialListRequester extends McbdCacheRequester<ItemListHolder<SerialEntity>> {
    private final long brandId;
    private final long minPrice;
    private final long maxPrice;

    public SerialListRequester(long brandId, long minPrice, long maxPrice) {
        this.brandId = brandId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/serial/list-by-brand.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("brandId", String.valueOf(brandId));
        // Both bounds are always sent, so 0 and 0 go out as they are; a span of 100000 to 200000
        // yuan sends minPrice=100000 and maxPrice=200000. Neither bound is checked against the
        // other.
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<SerialEntity>>(callback, new TypeReference<ItemListHolder<SerialEntity>>() {
        }.getType()));
    }
}
