/*
 * Sends pageSize through sendRequest to the recommended-audio endpoint and parses the answer as an
 * ItemListHolder of Audio; there is no cursor, so one call is the whole result.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** The spoken reviews the editors recommend, at most pageSize of them. */
public class RecommendAudioRequester extends McbdCacheRequester<ItemListHolder<Audio>> {
    private final int pageSize;

    public RecommendAudioRequester(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/audio/get-recommend-audio-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // pageSize goes out unchecked, so 0 or a negative value reaches the server as it is.
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<Audio>> callback) {
        // The empty anonymous TypeReference subclass keeps the Audio type argument at runtime,
        // which a plain class literal would lose to erasure.
        sendRequest(new McbdRequestListener<ItemListHolder<Audio>>(callback, new TypeReference<ItemListHolder<Audio>>() {
        }.getType()));
    }
}
