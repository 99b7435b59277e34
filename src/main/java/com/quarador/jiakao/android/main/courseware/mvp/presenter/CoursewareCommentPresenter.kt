/*
 * Binds the empty-comment model to its view through a presenter whose bind does nothing, so the
 * view shows only what its layout already provides.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareCommentEmptyModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareCommentView

class CoursewareCommentPresenter(view: CoursewareCommentView) : BasePresenter2<CoursewareCommentView, CoursewareCommentEmptyModel>(view) {

    override fun bind(model: CoursewareCommentEmptyModel) {
        // The empty comment state has nothing to bind.
    }
}
