/*
 * Presenter for a chapter title row. It shows the chapter name and the lesson total as "共N节课";
 * bind casts the model to CoursewareTitleModel.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareTitleModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareListTitleView

class CoursewareListTitlePresenter(view: CoursewareListTitleView) : BasePresenter2<CoursewareListTitleView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        bindModel(model as CoursewareTitleModel)
    }

    fun bindModel(model: CoursewareTitleModel) {
        view.coursewareItemTitle.text = model.chapterName
        view.coursewareItemTotal.text = "共${model.total}节课"
    }
}
