/*
 * Binds a voice-practice chapter row, showing its name and its question count with 题 appended. A
 * click builds a single utterance from the chapter name and all its questions.
 */
package voicepresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.light_voice.SpeechManager
import com.quarador.jiakao.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceChapterModel
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceChapterItemView

/**
 * Shows a chapter; a tap reads the chapter out: its name, then each question's text.
 */
class ChapterItemPresenter(view: PracticeVoiceChapterItemView) : BasePresenter2<PracticeVoiceChapterItemView, BaseVoicePracticeModel>(view) {

    override fun bind(model: BaseVoicePracticeModel) {
        val chapter = model as VoiceChapterModel
        view.chapterName.text = chapter.chapterName
        view.chapterCount.text = "${chapter.questions.size}题"
        view.setOnClickListener {
            val text = StringBuilder(chapter.chapterName ?: "")
            // Each question uses voiceText when present and question otherwise, and loses its
            // trailing 。 before being joined with 。. A chapter A with questions Q1。 and Q2 reads
            // as A。Q1。Q2.
            chapter.questions.forEach { text.append("。").append((it.voiceText ?: it.question)?.trimEnd('。')) }
            SpeechManager.speak(text.toString())
        }
    }
}
