/*
 * Shows the project name of a courseware project row in the error-question list; bind only
 * forwards the model to showProjectName, which sets the single title text and adds no click
 * handling.
 */
package app.myerror.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.my_error.model.ErrorListCourseWareProjectModel
import com.quarador.jiakao.android.my_error.view.ErrorListItemCoursewareProjectView

/**
 * 错题列表 presenter
 */
class ErrorListCoursewareProjectPresenter constructor(view: ErrorListItemCoursewareProjectView): BasePresenter2<ErrorListItemCoursewareProjectView, ErrorListCourseWareProjectModel>(view) {

    override fun bind(model: ErrorListCourseWareProjectModel) {
        showProjectName(model)
    }

    fun showProjectName(model: ErrorListCourseWareProjectModel) {
        view.errorCoursewareTitle.text = model.projectName
    }
}
