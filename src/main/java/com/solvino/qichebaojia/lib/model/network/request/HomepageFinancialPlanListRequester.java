/*
 * Asks a fixed path for loan plans within a price span stored at construction, and initParams
 * sends both bounds every time. request reads the reply as ItemListHolder of
 * HomepageFinancialPlanItem through an anonymous TypeReference subclass, which keeps the generic
 * item type that a class literal would lose.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.HomepageFinancialPlanItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** Loan plans for a price span in yuan. */
public class HomepageFinancialPlanListRequester extends McbdCacheRequester<ItemListHolder<HomepageFinancialPlanItem>> {
    private final long minPrice;
    private final long maxPrice;

    /**
     * Stored as given; nothing checks that minPrice is at most maxPrice.
     */
    public HomepageFinancialPlanListRequester(long minPrice, long maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/financial-plan-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Both bounds go out even when 0, so a span of 0 to 100000 sends minPrice=0 and
        // maxPrice=100000.
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<HomepageFinancialPlanItem>> callback) {
        sendRequest(new McbdRequestListener<ItemListHolder<HomepageFinancialPlanItem>>(callback, new TypeReference<ItemListHolder<HomepageFinancialPlanItem>>() {
        }.getType()));
    }
}
