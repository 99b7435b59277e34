/*
 * Requests one page of spoken reviews from a fixed path, filtered by series or account ids and
 * placed by a cursor. The four values fixed at construction become string parameters in
 * initParams. The reply is read as GenericPagingRsp of Audio, a generic type that the anonymous
 * TypeReference subclass keeps at runtime where a class literal could not.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.solvino.qichebaojia.lib.utils.TypeReference;
import java.util.HashMap;
import java.util.Map;

/** A page of spoken reviews, of one series or we-media account (0 for all). */
public class AudioListRequester extends McbdCacheRequester<GenericPagingRsp<Audio>> {
    private final long serialId;
    private final long weMediaId;
    private final long cursor;
    private final int pageSize;

    public AudioListRequester(long serialId, long weMediaId, long cursor, int pageSize) {
        this.serialId = serialId;
        this.weMediaId = weMediaId;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/audio/get-audio-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // An id of 0 or less omits its key, so that filter does not apply; both ids may be sent
        // together.
        if (serialId > 0) {
            params.put("serialId", String.valueOf(serialId));
        }
        if (weMediaId > 0) {
            params.put("weMediaId", String.valueOf(weMediaId));
        }
        // The cursor goes out twice, as itself and as a page number: cursor 0 sends page 1, and
        // cursor 3 sends page 4.
        params.put("cursor", String.valueOf(cursor));
        // A server that pages by number answers the page after the one it last named as the cursor.
        params.put("page", String.valueOf(cursor + 1));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<GenericPagingRsp<Audio>> callback) {
        sendRequest(new McbdRequestListener<GenericPagingRsp<Audio>>(callback, new TypeReference<GenericPagingRsp<Audio>>() {
        }.getType()));
    }
}
