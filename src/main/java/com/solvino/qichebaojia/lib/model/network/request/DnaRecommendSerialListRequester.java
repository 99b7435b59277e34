/*
 * Asks a fixed path for recommended series based on the user's answers, which are set through
 * public fields after construction rather than passed to a constructor. initParams reads the
 * fields when it runs, so they must be set before request; any number left unset stays at Java's
 * default of 0. The reply is read as DnaRecommendSerialListRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The series recommended for the user's answers: gender, decade of birth, a budget in yuan (0 for none) and the series they own. */
public class DnaRecommendSerialListRequester extends McbdCacheRequester<DnaRecommendSerialListRsp> {
    public String era;
    public String gender;
    public long minPrice;
    public long maxPrice;
    /** Comma-joined ids of the series the user owns, or null. */
    public String ownSerialIds;
    public int pageSize;

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/get-recommend-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // era and gender are put as they are, with no null or empty check.
        params.put("era", era);
        params.put("gender", gender);
        // Bounds of 0 or less are left out, so minPrice 0 with maxPrice 150000 sends only
        // maxPrice=150000.
        if (minPrice > 0) {
            params.put("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice > 0) {
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        if (!TextUtils.isEmpty(ownSerialIds)) {
            params.put("ownSerialIds", ownSerialIds);
        }
        // Always sent; if it was never set, it goes out as "0".
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<DnaRecommendSerialListRsp> callback) {
        sendRequest(new McbdRequestListener<DnaRecommendSerialListRsp>(callback, new TypeReference<DnaRecommendSerialListRsp>() {
        }.getType()));
    }
}
