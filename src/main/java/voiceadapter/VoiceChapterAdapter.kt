/*
 * Adapter for a voice-practice list of chapter rows, question rows and a head row, which also
 * supplies a chapter header for question positions. The view-type codes 0, 1 and 2 select the view
 * and presenter in newView and newPresenter. getItemViewType takes these codes from each model's
 * itemType, so every model's itemType must be one of them. Header lookups go from a position to
 * its question's chapterId and then to the matching chapter model.
 */
package voiceadapter

import android.content.Context
import android.view.ViewGroup
import chapterheader.ChapterHeaderProvider
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceChapterModel
import com.quarador.jiakao.android.practice.voice_practice.model.VoiceQuestionModel
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceChapterItemView
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceHeadView
import com.quarador.jiakao.android.practice.voice_practice.view.PracticeVoiceQuestionItemView
import listadapter.BaseListAdapter
import voicepresenter.ChapterItemPresenter
import voicepresenter.HeadPresenter
import voicepresenter.QuestionItemPresenter

class VoiceChapterAdapter : BaseListAdapter<BaseVoicePracticeModel>(), ChapterHeaderProvider<PracticeVoiceChapterItemView> {

    /**
     * Returns null for any other code, as newView does.
     */
    override fun newPresenter(view: BaseView?, i: Int): BasePresenter2<*, *>? {
        return when (i) {
            0 -> ChapterItemPresenter(view as PracticeVoiceChapterItemView)
            1 -> QuestionItemPresenter(view as PracticeVoiceQuestionItemView)
            2 -> HeadPresenter(view as PracticeVoiceHeadView)
            else -> null
        }
    }

    override fun newView(viewGroup: ViewGroup?, i: Int): BaseView? {
        return when (i) {
            0 -> PracticeVoiceChapterItemView.create(viewGroup)
            1 -> PracticeVoiceQuestionItemView.create(viewGroup)
            2 -> PracticeVoiceHeadView.create(viewGroup)
            else -> null
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    /**
     * A passed-in view is reused and rebound; null is returned when the position does not resolve
     * to a chapter.
     */
    override fun getHeaderView(context: Context?, i: Int, view: PracticeVoiceChapterItemView?): PracticeVoiceChapterItemView? {
        val headerView = view ?: PracticeVoiceChapterItemView.newInstance(context)
        val chapter = findChapterOfQuestion(i)
        if (chapter != null) {
            ChapterItemPresenter(headerView).bind(chapter)
        } else {
            return null
        }
        return headerView
    }

    /**
     * Only a question position resolves: a linear scan returns the first chapter model with the
     * same chapterId, while chapter rows, the head row and positions past the end give null.
     */
    private fun findChapterOfQuestion(i: Int): VoiceChapterModel? {
        if (i < dataList.size) {
            val model = dataList[i]
            if (model is VoiceQuestionModel) {
                val chapterId = model.chapterId
                return dataList.firstOrNull { it is VoiceChapterModel && it.chapterId == chapterId } as? VoiceChapterModel
            }
        }
        return null
    }

    /**
     * True only for in-range chapter rows, which have type 0.
     */
    override fun isChapterHeader(i: Int): Boolean {
        return !CollectionUtils.isEmpty(dataList) && i < dataList.size && i >= 0 && getItemViewType(i) == 0
    }

    override fun getChapterId(i: Int): Int {
        // Positions outside the list also fall through to the -500 marker.
        if (!CollectionUtils.isEmpty(dataList) && i < dataList.size && i >= 0) {
            val baseModel = dataList[i]
            if (baseModel is VoiceQuestionModel) {
                return baseModel.chapterId
            }
        }
        // 非题目项没有所属章节
        return -500
    }
}
