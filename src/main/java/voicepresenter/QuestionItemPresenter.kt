/*
 * Binds one voice-practice question row: it shows the question text and speaks it when the row is
 * clicked.
 */
package voicepresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.light_voice.SpeechManager
import com.quarador.jiakao.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceQuestionModel
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceQuestionItemView

/**
 * Shows a question; a tap reads out its voice text.
 */
class QuestionItemPresenter(view: PracticeVoiceQuestionItemView) : BasePresenter2<PracticeVoiceQuestionItemView, BaseVoicePracticeModel>(view) {

    override fun bind(model: BaseVoicePracticeModel) {
        val question = model as VoiceQuestionModel
        view.question.text = question.question
        // Each bind replaces the listener, so a reused row speaks the question it was last bound
        // to. voiceText is spoken when present, and the displayed question text is used when
        // voiceText is null.
        view.setOnClickListener { SpeechManager.speak(question.voiceText ?: question.question) }
    }
}
