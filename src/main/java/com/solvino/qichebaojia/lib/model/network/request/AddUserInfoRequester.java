/*
 * Posts the guide's first answers to the add-user-info endpoint as four form fields. Gender and
 * both budget bounds are ints sent as decimal strings, and era is sent as given. For example, a
 * man with a budget of 10 to 15 万 sends gender "1", minPrice "10" and maxPrice "15".
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Sends the buy-car guide's first answers: gender (1 a man, 2 a woman), budget in 万 and the decade of birth. */
public class AddUserInfoRequester extends McbdCacheRequester<Object> {
    private final int gender;
    private final int minPrice;
    private final int maxPrice;
    private final String era;

    public AddUserInfoRequester(int gender, int minPrice, int maxPrice, String era) {
        this.gender = gender;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.era = era;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/add-user-info.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gender", String.valueOf(gender));
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        // era is passed through unchanged, so its format is whatever the caller supplies.
        params.put("era", era);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<Object> callback) {
        // Sent as a POST because this call writes. Returned data is parsed into a generic Object,
        // which the callback receives.
        sendPostRequest(new McbdRequestListener<Object>(callback, new TypeReference<Object>() {
        }.getType()));
    }
}
