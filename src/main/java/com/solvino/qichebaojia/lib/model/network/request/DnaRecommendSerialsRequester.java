package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The series recommended for a DNA: gender, budget in yuan (0 for no bound), age group and when the
 * car is wanted; at most limit of them. source tells the result page from the popup.
 */
public class DnaRecommendSerialsRequester extends McbdCacheRequester<List<DnaResultItem>> {
    private final Map<String, String> params = new HashMap<>();

    public DnaRecommendSerialsRequester(String gender, long minPrice, long maxPrice, String era, String planMonth, int limit, String source) {
        put("gender", gender);
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        put("era", era);
        put("planMonth", planMonth);
        params.put("limit", String.valueOf(limit));
        params.put("source", source);
    }

    private void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dna/recommend-serials.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>(params);
    }

    @Override
    public void request(McbdRequestCallback<List<DnaResultItem>> callback) {
        sendRequest(new McbdRequestListener<List<DnaResultItem>>(callback, new TypeReference<List<DnaResultItem>>() {
        }.getType()));
    }
}
