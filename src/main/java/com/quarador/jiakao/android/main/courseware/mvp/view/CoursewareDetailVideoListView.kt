/*
 * Inflates the list layout and exposes its RecyclerView, so that a presenter can give it a layout
 * manager and an adapter. The view sets neither itself, so the list shows nothing until both are
 * set.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The detail page's horizontal list of the chapter's lectures.
 */
class CoursewareDetailVideoListView(context: Context) : LinearLayout(context), BaseView {
    val videoList: RecyclerView

    init {
        View.inflate(context, R.layout.courseware__detail_video_list, this)
        videoList = findViewById(R.id.courseware_video_list)
    }

    override fun getView(): View = this
}
