/*
 * Wraps one shared online text-to-speech engine. init sets it up once with credentials, voice
 * settings and PCM output; speak, pause, resume and stop then drive it, while a local playing flag
 * tracks state. Every engine callback passes through ForwardingListener, which relays it to the
 * caller's listener and clears playing on finish or error. Until init succeeds, or after release,
 * synthesizer is null and the control methods return -9.
 */
package com.quarador.jiakao.android.light_voice

import android.content.Context
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode

/**
 * 百度语音合成
 */
object SpeechManager {
    /**
     * Returns the object itself, so callers can reach it as SpeechManager.instance.
     */
    val instance: SpeechManager get() = this

    // ================== 初始化参数设置开始 ==========================
    private val TAG = "TTSManger"
    private var appId: String? = "YOUR_APP_ID"

    private var apiKey: String? = "YOUR_API_KEY"

    private var secretKey: String? = "YOUR_SECRET_KEY"

    /**
     * Null before init and after release; every control method checks it and returns -9 when it is
     * null.
     */
    private var synthesizer: SpeechSynthesizer? = null
    private var initialized = false
    /**
     * speak sets this; pause, stop, release and the finish or error callbacks clear it. resume
     * never sets it, so after pause and then resume, isPlaying reports false.
     */
    private var playing = false
    /**
     * The caller's own listener, which speak also calls directly to report the offline error.
     */
    private var listener: SpeechSynthesizerListener? = null

    fun init(context: Context?, listener: SpeechSynthesizerListener?): Boolean {

        if (initialized) {
            return true
        }
        // initialized is set only once the engine is up, so a failed attempt is retried by the next
        // call; release() clears it.
        if (context == null) {
            Logger.e(TAG, "合成引擎初始化失败，context == null")
            return false
        }
        this.listener = listener
        synthesizer = SpeechSynthesizer.getInstance()
        synthesizer?.setContext(context)
        // The wrapper lets this object clear playing on finish and error while the caller still
        // gets every event.
        synthesizer?.setSpeechSynthesizerListener(ForwardingListener(listener))

        synthesizer?.setAppId(appId)
        synthesizer?.setApiKey(apiKey, secretKey)

        // 设置在线发音人
        synthesizer?.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
        // 设置合成的音量
        synthesizer?.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
        // 设置合成的语速
        synthesizer?.setParam(SpeechSynthesizer.PARAM_SPEED, "5")
        // 设置合成的语调
        synthesizer?.setParam(SpeechSynthesizer.PARAM_PITCH, "5")

        synthesizer?.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM)
        synthesizer?.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM)

        // 初始化tts
        val errorCode = synthesizer?.initTts(TtsMode.ONLINE)
        // A null or nonzero code returns false and leaves initialized false, so the next init call
        // starts over.
        if (errorCode == null || errorCode != 0) {
            Logger.e(TAG, "【error】initTts 初始化失败 + errorCode：$errorCode")
            return false
        }
        Logger.e(TAG, "合成引擎初始化成功")
        initialized = true
        return true

    }

    /**
     *
     * @param text 合成的文本
     *
     * @param utteranceId 合成的语句的id
     */
    fun speak(text: String?, utteranceId: String = "0"): Int {
        //未联网
        if (!NetworkUtils.isNetworkConnected()) {
            // Offline, the error goes to the caller's listener with id "0" whatever utteranceId
            // was passed, and speak returns 0 without touching the engine.
            if (listener != null) {
                val error = SpeechError()
                error.description = "语音获取失败，请检查网络连接"
                listener?.onError("0", error)
            }
            return 0
        }
        Logger.e(TAG, "speak text:$text" + "  ,utteranceId=" + utteranceId)
        if (StringUtils.isEmpty(text)) {
            return 0
        }
        // Stopping first cuts off any utterance still playing, so the new text replaces it.
        stop()
        return if (synthesizer != null) {
            playing = true
            // playing is set before the engine call and stays true even if the returned code
            // reports failure.
            synthesizer?.speak(text) ?: 0
        } else -9
    }

    fun synthesize(text: String): Int {
        // Unlike speak, this neither stops current playback nor changes playing.
        return synthesizer?.synthesize(text) ?: -9
    }

    fun isPlaying(): Boolean {
        return playing
    }

    /**
     *
     * 暂停播放
     */
    fun pause(): Int {
        return if (synthesizer != null) {
            playing = false
            synthesizer?.pause() ?: 0
        } else -9
    }

    /**
     *
     * 继续播放
     */
    fun resume(): Int {
        return synthesizer?.resume() ?: -9
    }

    /**
     * 停止播放
     */
    fun stop(): Int {
        return if (synthesizer != null) {
            playing = false
            synthesizer?.stop() ?: 0
        } else -9
    }

    /**
     * Stops the engine before releasing it and resets initialized, so the next init call builds a
     * new engine.
     */
    fun release(){
        synthesizer?.stop()
        synthesizer?.release()
        playing = false
        synthesizer = null
        initialized = false
    }

    fun setStereoVolume(left: Float, right: Float) {
        synthesizer?.setStereoVolume(left, right)
    }

    class ForwardingListener : SpeechSynthesizerListener {

        private val listener: SpeechSynthesizerListener?

        constructor(listener: SpeechSynthesizerListener?) {
            this.listener = listener
        }

        override fun onSynthesizeStart(utteranceId: String?) {
            listener?.onSynthesizeStart(utteranceId)
        }

        override fun onSpeechFinish(utteranceId: String?) {
            listener?.onSpeechFinish(utteranceId)
            playing = false
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            listener?.onSpeechProgressChanged(utteranceId, progress)
        }

        override fun onSynthesizeFinish(utteranceId: String?) {
            listener?.onSynthesizeFinish(utteranceId)
        }

        override fun onSpeechStart(utteranceId: String?) {
            listener?.onSpeechStart(utteranceId)
        }

        override fun onSynthesizeDataArrived(utteranceId: String?, audioData: ByteArray?, progress: Int) {
            listener?.onSynthesizeDataArrived(utteranceId, audioData, progress)
        }

        override fun onError(utteranceId: String?, error: SpeechError?) {
            listener?.onError(utteranceId, error)
            playing = false
        }
    }
}
