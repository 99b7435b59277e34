/*
 * Shows a coach ranking for one sort type and city, with a header whose title depends on the sort.
 * onInflated reads the sort, the female flag and the city code and name from the arguments, turns
 * off pull refresh and load more, and adds the header. Each fetch builds a request from those
 * fields and wraps the coach items in CoachListModel, tagged with the sort and a 1-based rank. One
 * extra model from createModel(16) follows them, and CoachRankingAdapter turns all of these into
 * rows.
 */
package app.ranking

import android.os.Bundle
import android.view.View
import app.page.AsyncRecyclerPage
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolDetailRankingHeaderView
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import listadapter.BaseListAdapter
import ranking.adapter.CoachRankingAdapter

/**
 * 教练排行榜页面
 * 女教练，热门教练
 */
class CoachRankingFragment : AsyncRecyclerPage<BaseListModel>() {

    private var sort: Int = 0
    private var female: Boolean = false
    private var cityCode: String? = null
    private var cityName: String? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val arguments = arguments
        if (arguments != null) {
            this.sort = arguments.getInt("sort")
            this.female = arguments.getBoolean("isFemale")
            this.cityCode = arguments.getString("cityCode")
            this.cityName = arguments.getString("cityName")
        }
        // Arguments are copied into fields before super.onInflated, so anything the base page
        // starts there already sees the sort and city.
        super.onInflated(contentView, savedInstanceState)

        xRecyclerView.setPullRefreshEnabled(false)
        xRecyclerView.setLoadingMoreEnabled(false)

        val headerView = SchoolDetailRankingHeaderView.inflateWithParent(xRecyclerView)
        // A name ending in 市 loses that last character. A null name stays null, and the string
        // templates below then render it as the text null.
        val name = if (cityName != null && cityName!!.endsWith("市")) cityName!!.substring(0, cityName!!.length - 1) else cityName

        // FEMALE and HOT sort types get their own header texts; every other sort value falls
        // through to the last branch.
        if (sort == IndexType.Coach.FEMALE.sortType) {
            headerView.tvTop.text = "$name" + "女教练排行榜"
            headerView.tvBottom.text = "教练也有温柔的一面"
        } else if (sort == IndexType.Coach.HOT.sortType) {
            headerView.tvTop.text = "$name" + "热门教练排行榜"
            headerView.tvBottom.text = "我的教练就像一团火"
        } else {
            headerView.tvTop.text = "$name" + "时尚教练排行榜"
            headerView.tvBottom.text = "时尚高科技 学车核动力"
        }
        xRecyclerView.addHeaderView(headerView)
    }

    override fun newFetcher(): PageFetcher<BaseListModel> {
        return object : PageFetcher<BaseListModel>() {
            override fun fetchHttpData(pageModel: PageModel): List<BaseListModel>? {
                // The call is not wrapped in try, so a failing request throws out of
                // fetchHttpData; a null response or a null item list yields null.
                val listModel = ApplyHttpHelper.fetchCoachList(buildRequest(pageModel, sort))
                if (listModel != null) {
                    val list = listModel.itemList
                    if (list != null) {
                        val result = arrayListOf<BaseListModel>()
                        for (model in list) {
                            val coachListModel = CoachListModel()

                            coachListModel.coachItemModel = model
                            model.currentIndexType = sort
                            // The rank is the item's 1-based position in this response's list,
                            // e.g. the third item gets 3.
                            model.cityRankNum = list.indexOf(model) + 1
                            result.add(coachListModel)
                        }
                        // Appended after the coach items on every non-null response, even when the
                        // list is empty.
                        result.add(BaseListModel.createModel(16))
                        return result
                    }
                }
                return null
            }
        }
    }

    private fun buildRequest(pageModel: PageModel, sort: Int): ApplyHttpHelper.ListRequestModel {
        val request = ApplyHttpHelper.ListRequestModel()
        request.sortType = sort.toString()
        request.courseType = SelectModel.Type.ALL.value
        request.peiLianType = null
        request.page = pageModel.getPage()
        request.limit = 20
        request.isHasPeiLian = false
        request.cityCode = cityCode

        // The female flag adds FEMALE_LABEL_CODE as labelCode, e.g. "4", whatever the sort value
        // is.
        if (female) {
            request.labelCode = FEMALE_LABEL_CODE.toString()
        }
        return request
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseListAdapter<BaseListModel> {
        return CoachRankingAdapter()
    }

    companion object {
        // 教练女标
        const val FEMALE_LABEL_CODE = 4
    }
}
