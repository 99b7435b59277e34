/*
 * Asks a fixed path for hot series, sending a price key and a flag stored at construction. The
 * reply is read as a List of SerialEntity, whose element type an anonymous TypeReference subclass
 * keeps.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hot series of a price span; the user-watched flag asks for the series people quote most now. */
public class HomepageHotSerialRequester extends McbdCacheRequester<List<SerialEntity>> {
    private final String priceKey;
    private final boolean recommend;

    public HomepageHotSerialRequester(String priceKey, boolean recommend) {
        this.priceKey = priceKey;
        this.recommend = recommend;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/homepage/hot-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // The key is put as given, with no check for null or empty.
        params.put("priceKey", priceKey);
        // String.valueOf turns the flag into the text "true" or "false", and the flag is always
        // sent.
        params.put("recommend", String.valueOf(recommend));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<SerialEntity>> callback) {
        sendRequest(new McbdRequestListener<List<SerialEntity>>(callback, new TypeReference<List<SerialEntity>>() {
        }.getType()));
    }
}
