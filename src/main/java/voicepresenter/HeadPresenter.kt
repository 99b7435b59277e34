/*
 * Binds the list header, writing the model's question count into a single sentence.
 */
package voicepresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceHeadModel
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceHeadView

/**
 * Shows how many questions the list reads.
 */
class HeadPresenter(view: PracticeVoiceHeadView) : BasePresenter2<PracticeVoiceHeadView, BaseVoicePracticeModel>(view) {

    override fun bind(model: BaseVoicePracticeModel) {
        // Any model other than VoiceHeadModel fails the cast. A count of 12 shows 共12道语音读题.
        view.headText.text = "共${(model as VoiceHeadModel).questionCount}道语音读题"
    }
}
