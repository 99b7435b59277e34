/*
 * Inflates the title layout into itself. It keeps the title, the position-in-chapter text and the
 * share button, looked up once in init, for a presenter to fill and wire. Unlike the table view,
 * it sets no orientation and no layout params, so both are left to LinearLayout's defaults and to
 * whatever adds the view.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The detail page's title row: the lecture playing, its place in the chapter and a share button.
 */
class CoursewareDetailTitleView(context: Context) : LinearLayout(context), BaseView {
    val coursewareItemTitle: TextView
    val coursewareItemTotal: TextView
    val coursewareItemShare: View

    init {
        View.inflate(context, R.layout.courseware__detail_title, this)
        coursewareItemTitle = findViewById(R.id.courseware_item_title)
        coursewareItemTotal = findViewById(R.id.courseware_item_total)
        coursewareItemShare = findViewById(R.id.courseware_item_share)
    }

    override fun getView(): View = this
}
