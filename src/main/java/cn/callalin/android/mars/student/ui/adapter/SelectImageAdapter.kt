/*
 * Builds list items for SelectImageModel entries, pairing each inflated SelectImageItemView with a
 * SelectImagePresenter for any view type.
 */
package cn.callalin.android.mars.student.ui.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.mvp.presenter.SelectImagePresenter
import cn.callalin.android.mars.student.ui.mvp.view.SelectImageItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SelectImageAdapter : BaseItemClickHolder<SelectImageModel>() {
    /**
     * The cast holds because newView always returns a SelectImageItemView. Adding a view type
     * there would need a matching change here.
     */
    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> = SelectImagePresenter(baseView as SelectImageItemView)

    override fun newView(parent: ViewGroup, viewType: Int): BaseView = SelectImageItemView.inflateFromParent(parent)

}
