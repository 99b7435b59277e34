/*
 * Reads a practice count from the exam-share configuration served at SaturnManager's host.
 * getPracticeCount asks for practice1Count when the subject is KEMU_1 and for practice4Count for
 * any other subject. It returns -1 when the response is null or unsuccessful, or when the request
 * throws, and a thrown exception is logged.
 */
package practice.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.synchronization.style.KemuStyle

import saturn.SaturnManager

class PracticeDifficultShareRuleApi : CacheApi() {

    override fun getApiHost(): String {
        return SaturnManager.getInstance().apiHost
    }

    override fun getSignKey(): String {
        return SaturnManager.getInstance().signKey
    }

    fun getPracticeCount(kemuStyle: KemuStyle): Int {
        try {
            val key = if (KemuStyle.KEMU_1 == kemuStyle) "practice1Count" else "practice4Count"
            val response = httpGet("/api/open/business/jiakao/get-exam-share-configs.htm")
            if (response != null && response.isSuccess) {
                val data = response.data
                return data.getIntValue(key)
            }
        } catch (exception: Exception) {
            Logger.e("PracticeDifficultShareRuleApi", "error", exception)
        }

        return -1
    }
}
