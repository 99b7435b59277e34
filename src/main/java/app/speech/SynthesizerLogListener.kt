/*
 * Logs only the start of playback, with its utterance id, and ignores every other synthesizer
 * callback. Subclasses can override just the events they need.
 */
package app.speech

import cn.callalin.android.core.utils.Logger

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizerListener

open class SynthesizerLogListener : SpeechSynthesizerListener {

    private val TAG = "SynthesizerListener"

    override fun onSynthesizeStart(utteranceId: String?) {
    }

    override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray?, progress: Int) {
    }

    override fun onSynthesizeFinish(utteranceId: String?) {
    }

    override fun onSpeechStart(utteranceId: String?) {
        Logger.e(TAG, "播放开始;序列号:$utteranceId")
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }

    override fun onSpeechFinish(utteranceId: String?) {
    }

    /**
     * Does nothing unless overridden, so synthesis errors produce no log from this class.
     */
    override fun onError(utteranceId: String?, speechError: SpeechError?) {
    }

}
