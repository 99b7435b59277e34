/*
 * Inflates the table layout into a vertical container. It looks up the arrow and the knowledge
 * table once, in init, and keeps them for a presenter to bind. The layout must hold views with
 * these ids, and the table must be a KnowledgeTableView.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The detail page's knowledge-point table, folded and unfolded by its arrow.
 */
class CoursewareDetailTableView(context: Context) : LinearLayout(context), BaseView {
    val jiantou: View
    val tableView: KnowledgeTableView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.courseware__detail_table, this)
        jiantou = findViewById(R.id.courseware_table_arrow)
        tableView = findViewById(R.id.courseware_table)
    }

    override fun getView(): View = this
}
