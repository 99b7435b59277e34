/*
 * Fetches the banner list from a fixed path with no parameters and reads the reply as a List of
 * BannerEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BannerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The featured page's banners. */
public class BannerRequester extends McbdCacheRequester<List<BannerEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/banner-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<List<BannerEntity>> callback) {
        // A TypeReference subclass is passed instead of a class literal because List.class cannot
        // name the BannerEntity element type; the trailing braces create that subclass.
        sendRequest(new McbdRequestListener<List<BannerEntity>>(callback, new TypeReference<List<BannerEntity>>() {
        }.getType()));
    }
}
