/*
 * Requests a single WeMedia by id: the base cached requester gets the endpoint path and a
 * weMediaId parameter, and request sends the call with a listener given WeMedia as the result
 * type.
 */
package com.solvino.qichebaojia.lib.model.network.request

import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback

class WeMediaInfoRequester (private val weMediaId: Long): McbdCacheRequester<WeMedia>() {
    override fun initURL(): String = "/api/open/v3/audio/get-we-media.htm"

    override fun initParams(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        // The id goes out as its decimal string, for example 42 becomes "42".
        map["weMediaId"] = weMediaId.toString()
        return map
    }

    override fun request(callback: McbdRequestCallback<WeMedia>?) {
        sendRequest(McbdRequestListener(callback, WeMedia::class.java))
    }

}
