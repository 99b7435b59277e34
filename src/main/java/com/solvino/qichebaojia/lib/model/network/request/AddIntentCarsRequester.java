/*
 * Posts the user's intended cars to the purchase-strategy endpoint, sending type and the
 * comma-joined ids as form fields. The caller does the joining, e.g. "101,102". Nothing here
 * checks type or ids.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the cars the user intends to buy: type 1 series ids, type 2 car model ids, comma-joined. */
public class AddIntentCarsRequester extends McbdCacheRequester<Object> {
    private final int type;
    private final String ids;

    public AddIntentCarsRequester(int type, String ids) {
        this.type = type;
        this.ids = ids;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-purchase-strategy/add-intent-cars.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // type is sent as its decimal string, so 1 becomes "1".
        params.put("type", String.valueOf(type));
        params.put("ids", ids);
        return params;
    }

    @Override
    public void request(McbdRequestCallback<Object> callback) {
        // Uses sendPostRequest because this call writes. The Object type means any returned data
        // is parsed into a generic object rather than a specific class.
        sendPostRequest(new McbdRequestListener<Object>(callback, new TypeReference<Object>() {
        }.getType()));
    }
}
