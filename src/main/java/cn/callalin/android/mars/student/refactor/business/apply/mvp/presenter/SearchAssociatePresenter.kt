/*
 * Shows the list of search suggestions as a vertical list with dividers. A suggestion that is a
 * school or a coach opens that detail screen from the hosting `SearchFragment`. Before launching,
 * the suggestion's name is written back to the fragment as the current keyword and saved. The
 * adapter reads `list` directly, so each load refills it in place.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.LinearLayoutManager
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SearchFragment
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchAssociateView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import app.school.DividerItemDecoration
import app.school.SearchAssociateAdapter

class SearchAssociatePresenter(view: SearchAssociateView, val fragment: SearchFragment) : BasePresenter2<SearchAssociateView, BaseModel>(view) {

    var list: ArrayList<SearchAssociateModel> = arrayListOf()
    var adapter: SearchAssociateAdapter = SearchAssociateAdapter()

    init {
        view.recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        adapter.data = list
        view.recyclerView.adapter = adapter
        view.recyclerView.addItemDecoration(DividerItemDecoration(view.context))
    }

    override fun bind(model: BaseModel?) {
        // The cast does not accept null, so a null or foreign model throws.
        loadAssociates(model as SearchAssociateListModel)
    }

    fun loadAssociates(listModel: SearchAssociateListModel) {
        // When `associateList` is null nothing changes, and the previous suggestions stay on
        // screen with their old listener.
        if (listModel.associateList != null) {
            list.clear()
            listModel.associateList?.let { list.addAll(it) }
            adapter.notifyDataSetChanged()

            // The listener is replaced on each non-null load and sends every tap through
            // `handleItemClick`.
            adapter.setOnItemClickListener(object : ItemClickListener<SearchAssociateModel> {
                override fun onItemClick(model: SearchAssociateModel) {
                    handleItemClick(model)
                }
            })
        }
    }

    /**
     * Only the school and coach types lead anywhere; a suggestion of any other type is silently
     * ignored.
     */
    fun handleItemClick(model: SearchAssociateModel) {
        val type: Int = model.type
        if (type == SearchAssociateModel.getSchoolType()) {
            // Schools take `jiaxiaoName` as the keyword and coaches take `name`. The school id is
            // widened to `Long` here and then turned into a string for the launch.
            openSchoolDetail(model.id.toLong(), model.jiaxiaoName)
        } else if (type == SearchAssociateModel.getCoachType()) {
            openCoachDetail(model.id, model.name)
        }
    }

    private fun openSchoolDetail(id: Long, name: String?) {
        // Each branch records its own label under the same event key before navigating.
        EventStatistics.recordEvent("jiaxiao201605", "驾校详情-搜索结果页")
        // The keyword is set and saved before the new screen starts, so the search box and history
        // already show this name when the user comes back.
        fragment.setKeyword(name)
        fragment.saveKeyword(name)
        SchoolDetailActivity.launch(view.context, id.toString(), "JKBD_SEARCH")
    }

    private fun openCoachDetail(id: Long, name: String?) {
        EventStatistics.recordEvent("jiaxiao201605", "教练详情-搜索结果页")
        fragment.setKeyword(name)
        fragment.saveKeyword(name)
        CoachDetailActivity.launch(view.context, id)
    }

}
