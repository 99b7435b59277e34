/*
 * Shows a courseware's lectures in a horizontal list and keeps the highlighted lecture in step
 * with playback. bind builds the adapter once, from the first model whose lecture list is
 * non-empty, and scrolls to the first item marked as playing. selectVideo changes the playing flag
 * on that stored model's lectures and rebuilds the adapter data, so it has no effect until bind
 * has set things up.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import android.support.v7.widget.LinearLayoutManager

import app.courseware.adapter.CoursewareAdapter
import app.courseware.data.CoursewareRepository

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailListModel
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListView

class CoursewareDetailVideoListPresenter(view: CoursewareDetailVideoListView) : BasePresenter2<CoursewareDetailVideoListView, CoursewareDetailListModel>(view) {

    private var detailListModel: CoursewareDetailListModel? = null

    private var adapter: CoursewareAdapter? = null
    /**
     * Set once the list is built, so later bind calls are ignored even when they bring a new
     * model.
     */
    private var initialized: Boolean = false

    override fun bind(model: CoursewareDetailListModel) {
        if (!initialized && !CollectionUtils.isEmpty(model.lectureDataList)) {
            this.detailListModel = model
            view.videoList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.videoList.isFocusableInTouchMode = false

            adapter = CoursewareAdapter()
            adapter?.setData(CoursewareRepository.toBaseModels(model.lectureDataList!!))

            view.videoList.adapter = adapter

            initialized = true

            // Scroll to the video that is currently playing.
            for (i in adapter!!.data.indices) {
                val modeln = adapter!!.data[i]
                if (modeln is CoursewareDetailVideoModel && modeln.isPlaying == true) {
                    view.videoList.smoothScrollToPosition(i)
                    return
                }
            }
        }
    }


    fun selectVideo(index: Int) {
        val detail = this.detailListModel
        if (detail != null) {
            val lectures = detail.lectureDataList

            // Out-of-range indexes are ignored. Otherwise every lecture is cleared, so exactly the
            // chosen one is marked playing.
            if (!CollectionUtils.isEmpty(lectures) && lectures != null && index >= 0 && index < lectures.size) {
                for (lecture in lectures) {
                    lecture.isPlaying = false
                }
                lectures[index].isPlaying = true


                // The adapter's models are rebuilt from the changed lectures rather than updated
                // in place.
                adapter?.setData(CoursewareRepository.toBaseModels(lectures))
                adapter?.notifyDataSetChanged()
                view.videoList.smoothScrollToPosition(index)
            }
        }
    }
}
