/*
 * Builds one lecture card as a recycler child. It inflates the card layout into itself and looks
 * up the picture, title, subtitle, length and badge views once. A presenter then fills them from a
 * lecture model and sets the badge from the play-state texts.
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
 * A lecture card in the detail page's video list: picture, titles, length and a state badge.
 */
class CoursewareDetailVideoListItemView(context: Context) : LinearLayout(context), BaseView {
    val coursewareItemBg: CallalinImageView
    val coursewareItemTitle: TextView
    val coursewareItemDesc: TextView
    val coursewareItemTime: TextView
    val coursewareItemPlaying: TextView

    init {
        // RecyclerView expects its own LayoutParams on children. These make each card wrap its
        // content in both directions, so in the horizontal list each card takes its own width.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.courseware__detail_video_item, this)
        coursewareItemBg = findViewById(R.id.courseware_item_bg)
        coursewareItemTitle = findViewById(R.id.courseware_item_title)
        coursewareItemDesc = findViewById(R.id.courseware_item_desc)
        coursewareItemTime = findViewById(R.id.courseware_item_time)
        coursewareItemPlaying = findViewById(R.id.courseware_item_playing)
    }

    override fun getView(): View = this
}
