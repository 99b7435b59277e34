/*
 * Fetches the question voice list through CacheApi's httpGet, from a host that depends on the
 * debug setting.
 */
package voiceapi

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.config.CallalinConfig
import com.quarador.jiakao.android.practice.voice_practice.data.QuestionVoiceData

class QuestionVoiceApi : CacheApi() {
    private val debugHost = "http://test.api.example"
    private val HOST = "http://api.example"

    /**
     * The test host is used while the debug flag is set.
     */
    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) debugHost else HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * Returns null both on an unsuccessful response and on any exception, so a null result does
     * not say which failure happened.
     */
    fun getQuestionVoiceList(): List<QuestionVoiceData>? {
        try {
            val response = httpGet("/api/open/question-voice/question-voice-list.htm")
            if (response != null && response.isSuccess) {
                return response.getDataArray(QuestionVoiceData::class.java)
            }
        } catch (ignore: Exception) {
        }

        return null
    }
}
