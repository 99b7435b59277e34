/*
 * Client for the user API. The host switches to the test server in debug builds, and fetchVoices()
 * sends a GET to the voice list endpoint and parses the answer's data array into LightVoiceModel
 * items.
 */
package app.voice.api

import api.CallalinUserApi
import cn.callalin.android.core.config.CallalinConfig
import com.quarador.jiakao.android.light_voice.model.LightVoiceModel

/**
 * The light-operation voices the user's coach made for them (asked with the signed-in user's authToken).
 */
class VoiceApi : CallalinUserApi() {

    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) "http://api-test.example" else "http://api.example"
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * Throws the server's ApiException, e.g. 14011 while no coach is bound.
     */
    fun fetchVoices(): List<LightVoiceModel>? {
        return httpGet("/api/open/light-voice/list.htm").getDataArray(LightVoiceModel::class.java)
    }
}
