/*
 * Supplies a list adapter for school entries. Every row, whatever its view type, is a
 * SchoolListItemView driven by a SchoolListItemPresenter, and the logString given to the adapter
 * is handed on to each presenter it creates.
 */
package app.school

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import adapter.BaseItemAdapter

class SchoolListAdapter(val logString: String?) : BaseItemAdapter<BaseListModel>() {
    override fun newPresenter(view: View, type: Int): BasePresenter2<*, *> {
        return SchoolListItemPresenter(view as SchoolListItemView , logString)
    }

    override fun newView(parent: ViewGroup, type: Int): BaseView {

        return SchoolListItemView.newInstance(parent)
    }
}
