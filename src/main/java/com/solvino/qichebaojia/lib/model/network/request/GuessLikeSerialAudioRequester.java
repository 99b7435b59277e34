/*
 * Fetches series the user may like from a fixed path with no parameters and reads the reply as
 * ItemListHolder of SerialAudioList.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialAudioList;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** Series the user may like, each with its first spoken reviews. */
public class GuessLikeSerialAudioRequester extends McbdCacheRequester<ItemListHolder<SerialAudioList>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/audio/get-guess-like-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Empty and new on each call.
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<SerialAudioList>> callback) {
        // An anonymous TypeReference subclass carries the full generic type, which a class literal
        // cannot, so SerialAudioList reaches the listener as the item type.
        sendRequest(new McbdRequestListener<ItemListHolder<SerialAudioList>>(callback, new TypeReference<ItemListHolder<SerialAudioList>>() {
        }.getType()));
    }
}
