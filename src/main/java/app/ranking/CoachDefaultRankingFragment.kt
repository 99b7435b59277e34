/*
 * Pages through coaches for the current city, using the default sort and all course types,
 * optionally narrowed by a label passed in the fragment arguments. onInflated stores that label,
 * and each fetch builds its request through buildRequest. Every returned coach item is then
 * wrapped in a CoachListModel for CoachRankAdapter. Paging runs in PAGE mode from page 1 with 20
 * items, and the same pageSize feeds both the request limit and getPageSize.
 */
package app.ranking

import android.os.Bundle
import android.view.View
import app.page.ApplyListPage
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankClassifyActivity
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import city.CityManager
import listadapter.ContentAdapter
import ranking.adapter.CoachRankAdapter

/**
 * 教练排行榜页面
 */
class CoachDefaultRankingFragment : ApplyListPage<BaseListModel>() {

    var labelModel: ListLabelModel? = null
    private val initPage = 1
    private val pageSize = 20

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // When arguments exist, they must hold a ListLabelModel under the launcher's extra
            // key; a missing or differently typed value makes this non-null cast throw.
            labelModel = arguments.get(CoachRankClassifyActivity.LAUNCHER.getModelExtraKey()) as ListLabelModel
        }
    }

    override fun newFetcher(): PageFetcher<BaseListModel> {
        return object : PageFetcher<BaseListModel>() {
            override fun fetchHttpData(pageModel: PageModel): List<BaseListModel>? {
                // Any exception from the request or from the mapping is logged and turns into a
                // null result for that page.
                return try {
                    val listModel = ApplyHttpHelper.fetchCoachList(buildRequest(pageModel))
                    val list = listModel.itemList
                    val result = arrayListOf<BaseListModel>()
                    for (model in list) {
                        val coachListModel = CoachListModel()
                        model.isDefaultType = false
                        coachListModel.coachItemModel = model
                        result.add(coachListModel)
                    }
                    result
                } catch (e: Exception) {
                    Logger.e("默认替换", e.message)
                    null
                }
            }
        }
    }

    private fun buildRequest(pageModel: PageModel): ApplyHttpHelper.ListRequestModel {
        val request = ApplyHttpHelper.ListRequestModel()
        request.sortType = SelectModel.Favor.DEFAULT.value
        request.courseType = SelectModel.Type.ALL.value
        request.peiLianType = null
        request.page = pageModel.getPage()
        request.limit = pageSize
        request.isHasPeiLian = false
        // The city is read each time a page is requested, so every page follows whatever city is
        // current at that moment.
        request.cityCode = CityManager.getInstance().currentCityCode
        request.marketActivityCode = -1

        if (labelModel != null) {
            // With no label the request carries no labelCode; a label whose code is 7 sends "7".
            request.labelCode = labelModel!!.code.toString() + ""
        }
        return request
    }

    override fun newContentAdapter(): ContentAdapter<BaseListModel> {
        return CoachRankAdapter()
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getPageSize(): Int {
        return pageSize
    }

    override fun getInitPage(): Int {
        return initPage
    }
}
