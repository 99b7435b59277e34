/*
 * Builds one lecture row of the list. Init sets recycler params, inflates the video item layout
 * into the row and binds the picture, title, length, question count, comment count, replay and
 * progress views once. The fields are immutable references, so a recycled row keeps its views and
 * a presenter only changes their contents.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * A lecture row in the lecture list: picture, title, length, question and comment counts and the
 * watched state.
 */
class CoursewareVideoListView(context: Context) : LinearLayout(context), BaseView {
    val coursewareItemBg: CallalinImageView
    val coursewareItemTitle: TextView
    val coursewareItemTime: TextView
    val coursewareItemKnowledge: TextView
    val coursewareItemTotal: TextView
    val coursewareItemReplay: TextView
    val coursewareItemProgress: TextView

    init {
        // These params are set before inflation so that the row spans the list's width and takes
        // the height of its inflated content, with no outside setup.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.courseware__video_item, this)
        coursewareItemBg = findViewById(R.id.courseware_item_bg)
        coursewareItemTitle = findViewById(R.id.courseware_item_title)
        coursewareItemTime = findViewById(R.id.courseware_item_time)
        coursewareItemKnowledge = findViewById(R.id.courseware_item_knowledge)
        coursewareItemTotal = findViewById(R.id.courseware_item_total)
        coursewareItemReplay = findViewById(R.id.courseware_item_replay)
        coursewareItemProgress = findViewById(R.id.courseware_item_progress)
    }

    override fun getView(): View = this
}
