/*
 * Presents one course entry row: its index label, its name, an HTML-coloured chapter and lecture
 * count, its icon, and a divider hidden on the last entry. showModel also registers a receiver for
 * the courseware progress broadcast and draws the progress right away. Each later broadcast
 * redraws the progress from the entry kept in entryModel. unbind unregisters the receiver, so
 * every bind needs a matching unbind. A project already marked complete skips the per-lecture sum.
 * Crossing 100% marks the project complete.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import actions.CoursewareActions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Html
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.courseware.model.CoursewareVideoInfo
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemEntryModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareItemEntryView
import app.courseware.VideoProgressStore

class CoursewareItemEntryPresenter(view: CoursewareItemEntryView) : BasePresenter2<CoursewareItemEntryView, BaseModel>(view) {
    /**
     * Kept so the broadcast receiver can recompute progress for the entry currently bound.
     */
    var entryModel: CoursewareItemEntryModel? = null

    override fun bind(model: BaseModel) {
        showModel(model as CoursewareItemEntryModel)
    }

    fun showModel(model: CoursewareItemEntryModel) {
        entryModel = model
        view.courseEntryIndex.text = "第${model.number}篇"
        view.courseEntryTitle.text = model.name
        val text = "<font color='#666666'>共${model.chapterCount}章节</font><font color='#999999'> | ${model.lectureCount}节课</font>"
        val desc = Html.fromHtml(text)
        view.courseEntryDesc.text = desc
        view.courseEntryIcon.loadImage(model.iconUrl, -1)
        // The last entry keeps its divider's space but hides it.
        if (model.isLast) {
            view.courseEntryDivider.visibility = View.INVISIBLE
        } else {
            view.courseEntryDivider.visibility = View.VISIBLE
        }
        view.setOnClickListener(EntryItemClickListener(model))
        val filter = IntentFilter()
        filter.addAction(CoursewareActions.progressAction())
        CallalinConfig.getBroadcastManager().registerReceiver(progressReceiver, filter)
        updateProgress()
    }

    private fun updateProgress() {
        if (entryModel != null) {
            // Entries with no lecture ids leave the progress views untouched.
            if (!StringUtils.isEmpty(entryModel?.lectureIds)) {
                if (VideoProgressStore.isComplete(entryModel!!.projectId)) {
                    view.courseEntryTextProgress.text = "已看100%"
                    view.courseEntryProgress.progress = 100
                } else {
                    // Ids are comma-separated, and each must parse as an Int, or toInt throws.
                    val ids = entryModel!!.lectureIds!!.split(",")
                    val infos = arrayListOf<CoursewareVideoInfo>()
                    for (id in ids) {
                        infos.add(VideoProgressStore.getVideoInfo(id.toInt()))
                    }
                    // Watched seconds over all lectures, as a percent of allVideoDuration, in
                    // integer maths. Example: 60000 ms and 120000 ms give 60 + 120 = 180 s; with
                    // an allVideoDuration of 600 this is 30.
                    val progress = infos.map { it.lastVideoProgress.toInt() / 1000 }.sum() * 100 / entryModel!!.allVideoDuration
                    view.courseEntryProgress.progress = progress

                    if (progress >= 100) {
                        view.courseEntryTextProgress.text = "已看100%"
                        // Marking the project complete makes later updates take the 100% branch
                        // without summing.
                        VideoProgressStore.markComplete(entryModel!!.projectId)
                    } else {
                        view.courseEntryTextProgress.text = "已看${progress}%"
                    }
                }
            }
        }
    }

    /**
     * Built when the presenter is constructed, so the same instance is registered in showModel and
     * unregistered in unbind.
     */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateProgress()
        }
    }

    override fun unbind() {
        super.unbind()
        CallalinConfig.getBroadcastManager().unregisterReceiver(progressReceiver)
    }
}
