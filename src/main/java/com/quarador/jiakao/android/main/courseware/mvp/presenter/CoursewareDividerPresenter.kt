/*
 * Presenter for the courseware divider row. bind casts the model to CoursewareDividerModel,
 * throwing on any other type, and sets nothing on the view, so the row shows only its layout.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDividerModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDividerView

class CoursewareDividerPresenter(view: CoursewareDividerView) : BasePresenter2<CoursewareDividerView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        bindModel(model as CoursewareDividerModel)
    }

    fun bindModel(model: CoursewareDividerModel) {
    }
}
