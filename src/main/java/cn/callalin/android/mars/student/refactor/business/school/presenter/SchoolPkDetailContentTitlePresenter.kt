/*
 * Shows the title of a school PK detail model in the view's single text field. bind casts its
 * argument, so a non-null model of another type throws ClassCastException, while null leaves the
 * text unchanged.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailContentTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class SchoolPkDetailContentTitlePresenter(view: SchoolPkDetailContentTitleView) : BasePresenter2<SchoolPkDetailContentTitleView, BaseModel>(view) {
    fun bindTitle(model: SchoolPkDetailModel?) {
        if (model != null) {
            view.tv.text = model.title
        }
    }

    override fun bind(model: BaseModel?) {
        bindTitle(model as SchoolPkDetailModel?)
    }
}
