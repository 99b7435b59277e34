/*
 * Inflates the empty-comment layout into itself once, at construction, and returns itself as the
 * framework view, so it needs no fields and no binding.
 */
package com.quarador.jiakao.android.main.courseware.mvp.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R

/**
 * The detail page's comment area while the lecture has no comments.
 */
class CoursewareCommentView(context: Context) : LinearLayout(context), BaseView {

    init {
        View.inflate(context, R.layout.courseware__comment_empty, this)
    }

    override fun getView(): View = this
}
