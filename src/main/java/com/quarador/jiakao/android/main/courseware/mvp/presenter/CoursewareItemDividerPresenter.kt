package com.quarador.jiakao.android.main.courseware.mvp.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareItemDividerModel
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareItemDividerView

/**
 * This row has no data to show. The cast in bind throws for any model other than
 * CoursewareItemDividerModel.
 */
class CoursewareItemDividerPresenter(view: CoursewareItemDividerView) : BasePresenter2<CoursewareItemDividerView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        bindModel(model as CoursewareItemDividerModel)
    }

    fun bindModel(model: CoursewareItemDividerModel) {
    }
}
