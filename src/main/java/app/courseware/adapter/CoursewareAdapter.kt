/*
 * Feeds courseware models into a list whose rows come from CoursewarePresenterFactory. Each
 * model's coursewareType ordinal serves as its view type. That same number picks both the view and
 * the presenter that binds it, so the factory has to recognise every ordinal.
 */
package app.courseware.adapter

import android.view.ViewGroup

import app.courseware.CoursewarePresenterFactory

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel

import listadapter.BaseListAdapter

class CoursewareAdapter : BaseListAdapter<CoursewareBaseModel>() {

    /**
     * Starts with an empty list so dataList holds a list before any data is set.
     */
    init {
        dataList = ArrayList()
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView? {
        return CoursewarePresenterFactory.createView(parent, viewType)
    }

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *>? {
        return CoursewarePresenterFactory.createPresenter(baseView, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return if (CollectionUtils.isEmpty(dataList)) super.getItemViewType(position) else dataList[position].coursewareType.ordinal
    }
}
