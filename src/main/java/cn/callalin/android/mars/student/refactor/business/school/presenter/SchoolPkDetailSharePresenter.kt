/*
 * Wires the PK share button so that a click runs the share function held by the bound model.
 * Nothing is attached for a null model, and a model whose shareFun is null makes the click do
 * nothing.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkShareBtnView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class SchoolPkDetailSharePresenter(view: SchoolDetailPkShareBtnView) : BasePresenter2<SchoolDetailPkShareBtnView, BaseModel>(view) {
    fun bindShareButton(model: SchoolPkDetailModel?) {
        model?.let {
            view.setOnClickListener(ShareClickListener(it))
        }
    }

    /**
     * Holds the model from the bind that created it; each rebind replaces the button's listener
     * with one for the new model.
     */
    private class ShareClickListener(private val model: SchoolPkDetailModel) : View.OnClickListener {
        override fun onClick(view: View) {
            model.shareFun?.invoke()
        }
    }

    override fun bind(model: BaseModel?) {
        bindShareButton(model as SchoolPkDetailModel?)
    }
}
