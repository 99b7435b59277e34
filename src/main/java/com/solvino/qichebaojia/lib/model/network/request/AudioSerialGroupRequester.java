/*
 * Fetches the grouped series list from a fixed path with no parameters and reads the reply as
 * ItemListHolder of AudioSerialGroup.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** The series that have spoken reviews, grouped by the letter of the series index. */
public class AudioSerialGroupRequester extends McbdCacheRequester<ItemListHolder<AudioSerialGroup>> {
    @Override
    protected String initURL() {
        return "/api/open/v3/audio/get-serial-group-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(McbdRequestCallback<ItemListHolder<AudioSerialGroup>> callback) {
        // The empty anonymous TypeReference subclass keeps the full generic type, which a class
        // literal such as ItemListHolder.class cannot carry, so the item type AudioSerialGroup
        // reaches the listener.
        sendRequest(new McbdRequestListener<ItemListHolder<AudioSerialGroup>>(callback, new TypeReference<ItemListHolder<AudioSerialGroup>>() {
        }.getType()));
    }
}
