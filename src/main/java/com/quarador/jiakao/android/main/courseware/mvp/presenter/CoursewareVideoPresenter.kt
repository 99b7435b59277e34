/*
 * Binds one courseware video list item: it fills the title, knowledge point count, duration,
 * question count and comment count from the model, and sets a click that marks the matching
 * lecture as playing and opens the detail screen. populate also registers a local broadcast
 * receiver, so that updates the detail fragment sends for the same id refresh this item's progress
 * label; unbind unregisters it. updateProgress reads the stored video progress and, for items with
 * knowledge points, counts done questions on a background task before posting the label and
 * background through showProgressText. isComplete is set true only by that task and is passed to
 * the detail screen on click.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.courseware.activity.CoursewareDetailActivity
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareVideoListView
import courseware.detail.CoursewareDetailFragment
import app.courseware.VideoProgressStore
import exam.ErrorPairUtils
import question.QuestionRecordUtils

import org.jetbrains.anko.backgroundResource

class CoursewareVideoPresenter(view: CoursewareVideoListView) : BasePresenter2<CoursewareVideoListView, CoursewareVideoModel>(view) {
    var currentModel: CoursewareVideoModel? = null

    /**
     * Reset to false on each populate and set true only when the video is complete and no question
     * was counted as done, then handed to the detail screen on click.
     */
    var isComplete = false

    override fun bind(model: CoursewareVideoModel) {
        populate(model)
    }

    fun populate(model: CoursewareVideoModel) {
        this.currentModel = model
        isComplete = false
        if (StringUtils.isNotEmpty(model.knowledgeList)) {
            // Counts the comma-separated entries, so "12,34,56" shows 3 knowledge points.
            val size = model.knowledgeList?.split(",")?.size
            view.coursewareItemKnowledge.text = "" + size + "个知识点"
        } else {
            view.coursewareItemKnowledge.text = ""
        }
        view.coursewareItemBg.displayImage(model.imageUrl, R.drawable.jiakao_bg_zhanweitu)
        view.coursewareItemTitle.text = "${model.title} ${model.subTitle}"
        if (model.duration != null) {
            val duration = model.duration!!
            // Duration is in seconds and shown as minutes:seconds with hours dropped, so 3725
            // becomes "02:05"; when duration is null the label keeps whatever text it had.
            view.coursewareItemTime.text = String.format("%02d:%02d", duration / 60 % 60, duration % 60)
        }
        view.coursewareItemTotal.text = "含${model.questionCount}道试题"
        view.coursewareItemReplay.text = model.commentCount
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only the lecture whose id equals this item's id is flagged as playing, and every
                // other lecture is cleared.
                if (CollectionUtils.isNotEmpty(model.lectureDataList)) {
                    for (lectureModel in model.lectureDataList!!) {
                        lectureModel.isPlaying = lectureModel.id == model.id
                    }
                }
                CoursewareDetailActivity.launcher.launch(CallalinConfig.getCurrentActivity(), model, isComplete)
            }
        })

        val filter = IntentFilter()
        filter.addAction(CoursewareDetailFragment.keys.updateAction())
        // The same receiver instance is unregistered in unbind.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
        updateProgress(model)
    }

    // Refreshes the progress label when an update arrives for the courseware shown by this item
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val model = intent.getSerializableExtra(CoursewareDetailFragment.keys.extraModelKey()) as CoursewareVideoModel
            // The current id goes through toInt before the comparison, so updates carrying another
            // item's id are ignored.
            if (currentModel != null && currentModel!!.id != null && currentModel!!.id!!.toInt() == model.id) {
                updateProgress(model)
            }
        }
    }

    private fun updateProgress(model: CoursewareVideoModel) {
        val info = VideoProgressStore.getVideoInfo(model.id ?: -1)
        // Zero or negative stored progress means the video was never started.
        if (info.lastVideoProgress == 0L || info.lastVideoProgress <= 0) {
            showProgressText(statusUnwatched, stateUnwatched)
        } else {
            if (StringUtils.isEmpty(model.knowledgeList)) {
                showProgressText(statusLearned, stateWatched)
            } else {
                // The question lookups run through CallalinConfig.execute, and showProgressText
                // posts the result back with MainThreadUtils.post.
                CallalinConfig.execute(object : Runnable {
                    override fun run() {
                        val idList = java.util.ArrayList<Int>()
                        if (model.knowledgeList != null) {
                            for (id in model.knowledgeList!!.split(",")) {
                                // Integer.valueOf throws on any entry that is not numeric.
                                idList.add(Integer.valueOf(id))
                            }
                        }
                        val errorIdList = ErrorPairUtils.getQuestionIds(idList)
                        val errorQuestionSize = QuestionRecordUtils.countDone(errorIdList)
                        // every question of the knowledge points has been done
                        var allDone = false
                        // With no question ids, 0 >= 0 holds, so allDone is true.
                        if (errorQuestionSize >= errorIdList.size) {
                            allDone = true
                        }
                        if (model.duration == null) {
                            showProgressText(statusUnwatched, stateUnwatched)
                            return
                        }
                        // progress is stored in milliseconds, duration in seconds
                        val process = (info.lastVideoProgress!!.toInt() / 1000 / model.duration!!.toFloat() * 100).toInt()
                        // If the video is not complete but process reaches 100 or more, no branch
                        // matches and the label stays as it was.
                        if (!info.complete && process < 100) {
                            showProgressText("已看" + process + "%", statePartlyWatched)
                        } else if (info.complete && errorQuestionSize <= 0) {
                            showProgressText(statusWatchedNoQuiz, stateWatchedNoQuiz)
                            isComplete = true
                        } else if (info.complete && !allDone) {
                            showProgressText(statusUnfinishedQuiz, stateUnfinishedQuiz)
                        } else if (info.complete && allDone) {
                            showProgressText(statusLearned, stateWatched)
                        }
                    }
                })
            }
        }
    }

    /**
     * Maps the state to a background: stateWatchedNoQuiz and stateUnfinishedQuiz share one
     * drawable, and statePartlyWatched falls to the else branch, which uses the same drawable as
     * stateUnwatched.
     */
    private fun showProgressText(text: String, index: Int) {
        MainThreadUtils.post(object : Runnable {
            override fun run() {
                view.coursewareItemProgress.text = text
                if (index == stateUnwatched) {
                    view.coursewareItemProgress.backgroundResource = R.drawable.jiakao_bg_yk_kejian
                } else if (index == stateWatched) {
                    view.coursewareItemProgress.backgroundResource = R.drawable.jiakao_bg_yikanwan
                } else if (index == stateWatchedNoQuiz) {
                    view.coursewareItemProgress.backgroundResource = R.drawable.jiakao_bg_ykw_kejian
                } else if (index == stateUnfinishedQuiz) {
                    view.coursewareItemProgress.backgroundResource = R.drawable.jiakao_bg_ykw_kejian
                } else {
                    view.coursewareItemProgress.backgroundResource = R.drawable.jiakao_bg_yk_kejian
                }
            }
        })
    }

    override fun unbind() {
        super.unbind()
        // Stops progress broadcasts from reaching a presenter that is no longer bound.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    /**
     * The status strings are the label texts, and the state ints choose the label background in
     * showProgressText.
     */
    companion object {
        val statusPlaying = "播放中"
        val statusUnwatched = "未观看"
        val statusLearned = "已学成"
        val statusWatched = "已看完"
        val statusWatchedNoQuiz = "已看完,未做题"
        val statusUnfinishedQuiz = "有未做完试题"

        internal val stateIdle = 1
        internal val stateUnwatched = 2
        internal val stateWatched = 3
        internal val stateFinished = 4
        internal val stateWatchedNoQuiz = 5
        internal val stateUnfinishedQuiz = 6
        internal val statePartlyWatched = 7
    }
}
