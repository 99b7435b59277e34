/*
 * Inflates the chapter title layout and keeps its name and count texts for a presenter to fill.
 * Like the other recycler rows, it sets its own full-width, wrap-height RecyclerView params in
 * init, so an adapter can return it exactly as constructed.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * A chapter's title row in the lecture list: its name and lecture count.
 */
class CoursewareListTitleView(context: Context) : LinearLayout(context), BaseView {
    val coursewareItemTitle: TextView
    val coursewareItemTotal: TextView

    init {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.courseware__list_title, this)
        coursewareItemTitle = findViewById(R.id.courseware_item_title)
        coursewareItemTotal = findViewById(R.id.courseware_item_total)
    }

    override fun getView(): View = this
}
