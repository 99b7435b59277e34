/*
 * A list page of voice-read questions. onInflated wires a RecyclerView to the adapter, and
 * onStartLoading fetches the questions off the main thread and flattens them into rows. Those rows
 * are posted back to the main thread for the adapter. Leaving the page stops any speech in
 * progress.
 */
package app.voice.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.asynclist.BaseFragment2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.light_voice.SpeechManager
import com.quarador.jiakao.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceChapterModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceHeadModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceQuestionModel
import voiceadapter.VoiceChapterAdapter
import voiceapi.QuestionVoiceApi

/**
 * 语音读题: the questions with a voice explanation, by chapter; a chapter or question is read out on
 * a tap, through the speech engine the light-voice page beside it starts.
 */
class VoiceChapterFragment : BaseFragment2() {
    private val adapter = VoiceChapterAdapter()

    override fun getLayoutResId() = R.layout.voice__chapter_list

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        val list = contentView.findViewById<RecyclerView>(R.id.voice_chapter_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun onStartLoading() {
        CallalinConfig.execute(Runnable {
            // A null answer counts as no questions, which still gives a head row with count 0.
            val voices = QuestionVoiceApi().getQuestionVoiceList() ?: emptyList()
            val rows = ArrayList<BaseVoicePracticeModel>()
            rows.add(VoiceHeadModel(voices.size))
            // groupBy keeps chapters in first-seen order, and each chapter row is followed by its
            // own question rows, e.g. questions in chapters A, A, B give head, A, q1, q2, B, q3.
            voices.groupBy { it.chapterId }.forEach { (chapterId, items) ->
                val questions = items.map { VoiceQuestionModel(chapterId, it.questionId, it.question, it.voiceText) }
                // groupBy only makes groups with at least one item, so items[0] always exists. The
                // first item's chapterName names the chapter.
                rows.add(VoiceChapterModel(chapterId, items[0].chapterName, questions))
                rows.addAll(questions)
            }
            // Rows are built on the worker thread, but the adapter is only touched on the main
            // thread.
            MainThreadUtils.post { adapter.setData(rows) }
        })
    }

    override fun onStop() {
        SpeechManager.stop()
        super.onStop()
    }

    override fun getStatName() = "语音读题页"
}
