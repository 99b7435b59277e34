/*
 * Requests one page of WeMedia items through the base cached requester. pageSize is fixed at
 * construction, while cursor is a public mutable field that callers change to move between pages.
 * initParams reads both values as they stand when it runs.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.alibaba.fastjson.TypeReference
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

class WeMediaListRequester (private var pageSize: Int) : McbdCacheRequester<ItemListHolder<WeMedia>>() {

    /**
     * Starts at 0; both cursor and pageSize are sent as decimal strings.
     */
    var cursor: Int = 0

    override fun initURL(): String = "/api/open/v3/audio/get-we-media-list.htm"

    override fun initParams(): MutableMap<String, String> {
        var map = mutableMapOf<String, String>()
        map.put("cursor", "${cursor}")
        map.put("pageSize", "${pageSize}")
        return map
    }

    override fun request(callback: McbdRequestCallback<ItemListHolder<WeMedia>>?) {
        // The anonymous TypeReference subclass keeps the generic argument, so the listener gets
        // the full ItemListHolder<WeMedia> type rather than a raw class.
        sendRequest(McbdRequestListener(callback, object : TypeReference<ItemListHolder<WeMedia>>() {}.type))
    }
}
