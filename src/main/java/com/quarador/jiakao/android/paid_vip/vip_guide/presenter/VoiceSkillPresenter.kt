/*
 * Shows a spoken tip with a tappable speaker image. `bind` hides the view when the model has no
 * tip text; otherwise it adds a prefix to the text and sets up a click handler that starts or
 * stops speech through the shared `SpeechManager`. While speech plays, a `TimeAnimator` cycles the
 * image through three frames. The shared `paused` flag freezes the image on the last frame; speech
 * callbacks, lifecycle methods and loss of audio focus all set it. Audio focus is requested when
 * speech starts and released when speech finishes, fails, is stopped by a tap or the presenter is
 * destroyed.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.presenter

import android.animation.TimeAnimator
import android.view.View
import app.speech.SynthesizerLogListener
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.baidu.tts.client.SpeechError
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.light_voice.SpeechManager
import com.quarador.jiakao.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.quarador.jiakao.android.paid_vip.vip_guide.view.PaidVipGuideVoiceSkillView
import com.quarador.jiakao.android.utils.AudioFocusHelper

class VoiceSkillPresenter(view: PaidVipGuideVoiceSkillView) : BasePresenter2<PaidVipGuideVoiceSkillView, QuestionSkillVoiceModel>(view) {

    // 暂停状态
    private var paused = false

    /**
     * 回调
     */
    var playCallback: (() -> Unit)? = null

    private var audioFocusHelper: AudioFocusHelper? = null

    private var voiceAnimator: TimeAnimator? = null

    /**
     * 动画变更时间
     */
    private val animationDuration = 300L

    override fun bind(model: QuestionSkillVoiceModel?) {
        // A null model or null text gives an empty string, which hides the view; the listeners
        // below are still set up.
        var voiceText = model?.voiceText ?: ""
        if (StringUtils.isEmpty(voiceText)) {
            view.visibility = View.GONE
        } else {
            voiceText = "技巧：$voiceText"
            view.visibility = View.VISIBLE
        }
        val imageIds = arrayOf(R.drawable.jiakao_pic_cttc_yybf_one,
                R.drawable.jiakao_pic_cttc_yybf_two, R.drawable.jiakao_pic_cttc_yybf_three)
        view.voiceSkill.text = voiceText
        view.voiceImage.setImageResource(imageIds[2])

        // Cancels the animator from an earlier bind so an old listener no longer writes to the
        // same image.
        voiceAnimator?.cancel()
        val timeAnimator = TimeAnimator()
        voiceAnimator = timeAnimator
        timeAnimator.setDuration(animationDuration)
        timeAnimator.setTimeListener { _, totalTime, _ ->
            if (paused) {
                view.voiceImage.setImageResource(imageIds[2])
            } else {
                // For example, at 1000 ms, 1000 / 300 = 3 and 3 % 3 = 0, so the first frame shows
                // again.
                view.voiceImage.setImageResource(imageIds[(totalTime / animationDuration).toInt() % imageIds.size])
            }
        }
        timeAnimator.repeatCount = 10000

        timeAnimator.setTarget(view.voiceImage)

        val listener = object : SynthesizerLogListener() {
            override fun onError(utteranceId: String?, speechError: SpeechError?) {
                super.onError(utteranceId, speechError)
                if (CallalinConfig.isDebug()) {
                    // Debug builds only toast the error code and description; release builds also
                    // freeze the image and release audio focus.
                    MainThreadUtils.toast("${speechError?.code}:${speechError?.description ?: null}")
                } else {
                    MainThreadUtils.toast("语音播报失败,请重试")
                    paused = true
                    audioFocusHelper?.abandonAudioFocus()
                }
            }

            override fun onSpeechFinish(utteranceId: String?) {
                super.onSpeechFinish(utteranceId)
                paused = true
                audioFocusHelper?.abandonAudioFocus()
            }

            override fun onSpeechStart(utteranceId: String?) {
                super.onSpeechStart(utteranceId)
                audioFocusHelper?.requestAudioFocus()
            }
        }
        val speechManager = SpeechManager.instance
        // The singleton is given this listener on every bind.
        speechManager.init(view.context, listener)

        // 开启语音播放
        view.voiceImage.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected()) {
                // Without a network, a tap only freezes the image and shows a toast; speech
                // already playing is not stopped.
                if (!paused) paused = true
                MainThreadUtils.toast("网络连接失败,请重试")
                return@setOnClickListener
            }
            paused = false
            // A tap during playback acts as stop, so paused goes back to true right after being
            // cleared.
            if (speechManager.isPlaying()) {
                paused = true
                speechManager.stop()
                audioFocusHelper?.abandonAudioFocus()
            } else {
                speechManager.speak(voiceText)
                timeAnimator.start()
                playCallback?.invoke()
            }
        }

        // 初始化声音服务
        initAudioFocus()
    }

    private fun initAudioFocus() {
        // The callback receives whether focus is held; losing focus pauses speech and freezes the
        // image.
        audioFocusHelper = AudioFocusHelper(view.context) {
            if (!it) {
                this.onPause()
            }
        }
    }

    fun onPause() {
        paused = true
        SpeechManager.instance.pause()
    }

    fun onResume() {
        // `paused` is left unchanged, so the image keeps its still frame until the next tap.
        SpeechManager.instance.resume()
    }

    fun onStop() {
        paused = true
        SpeechManager.instance.stop()
    }

    fun onDestroy() {
        paused = true
        SpeechManager.instance.release()
        // `clearAnimation` removes any view animation, while cancelling `voiceAnimator` stops the
        // frame ticks.
        view.voiceImage.clearAnimation()
        voiceAnimator?.cancel()
        audioFocusHelper?.abandonAudioFocus()
    }
}
