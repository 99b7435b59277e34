/*
 * Shows one non-paginated page of driving schools ranked within a city, for the city code, city
 * name and sort type taken from the arguments. onInflated stores those arguments and then turns
 * off pull-to-refresh and load-more. It adds a header whose wording depends on whether the sort is
 * the INCREASE type. The fetcher asks for up to 20 schools, gives each school the sort type and a
 * 1-based rank, and appends one extra item of type 1. SchoolRankingAdapter renders the resulting
 * list.
 */
package app.ranking

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import listadapter.BaseListAdapter
import app.page.AsyncRecyclerPage
import ranking.adapter.SchoolRankingAdapter
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolDetailRankingHeaderView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class SchoolRankingFragment : AsyncRecyclerPage<SchoolListItemModel>() {
    var cityCode: String? = null
    var cityName: String? = null
    var sort: Int = 0
    protected override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.onInflated, so sort, cityCode and cityName already hold
        // their values when the base class setup runs.
        val bundle = getArguments()
        if (bundle != null) {
            sort = bundle.getInt("sort")
            cityCode = bundle.getString("cityCode")
            cityName = bundle.getString("cityName")
        }
        super.onInflated(contentView, savedInstanceState)
        xRecyclerView.setPullRefreshEnabled(false)
        xRecyclerView.setLoadingMoreEnabled(false)
        // The local copy shadows the field and drops a trailing "市" only for the header text; for
        // example, a six-character name ending in 市 shows its first five. A null name prints as
        // "null" in the template.
        var cityName = this.cityName
        if (cityName != null && cityName.endsWith("市")) {
            cityName = cityName.substring(0, cityName.length - 1)
        }
        val headerView = SchoolDetailRankingHeaderView.inflateWithParent(xRecyclerView as ViewGroup)
        // The INCREASE sort gets the "rising fastest" heading and the "recently popular schools"
        // line. Any other sort value gets the reputation heading.
        if (sort == IndexType.School.INCREASE.sortType) {
            headerView.getTvTop().setText(TextFormatUtils.fromHtmlText("<font color=\"#FFE500\"> $cityName" + "上升最快" + "</font>驾校排行榜"))
            headerView.getTvBottom().setText("看看最近蹿红的驾校")
        } else {
            headerView.getTvTop().setText(TextFormatUtils.fromHtmlText("<font color=\"#FFE500\"> $cityName" + "口碑" + "</font>驾校排行榜"))
            headerView.getTvBottom().setText("群众的眼睛是雪亮的")
        }
        xRecyclerView.addHeaderView(headerView)
    }

    protected override fun newFetcher(): PageFetcher<SchoolListItemModel> {
        return object : PageFetcher<SchoolListItemModel>() {

            protected override fun fetchHttpData(pageModel: PageModel?): List<SchoolListItemModel>? {
                val request: ApplyHttpHelper.ListRequestModel? = buildListRequest(sort)
                var list: MutableList<SchoolListItemModel>? = null
                // If the response or its item list is null, the method returns null and no extra
                // item is appended.
                val schoolList = ApplyHttpHelper.fetchSchoolList(request)
                if (schoolList != null) {
                    list = schoolList.getItemList()
                }
                if (list != null) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val model = iterator.next()
                        model.setCurrentSortType(sort)
                        // The rank comes from indexOf, so for distinct items the third school gets
                        // rank 3. Items that are equal to each other would all get the rank of the
                        // first match.
                        model.setCityRank(list.indexOf(model) + 1)
                    }
                    // The extra model is appended after ranking, so it has no sort type or rank;
                    // only its type is set, to 1.
                    val model2 = SchoolListItemModel()
                    model2.setType(1)
                    list.add(model2)
                }
                return list
            }
        }
    }

    private fun buildListRequest(sortType: Int): ApplyHttpHelper.ListRequestModel {
        val requestModel: ApplyHttpHelper.ListRequestModel = ApplyHttpHelper.ListRequestModel()
        // The sort type is sent as a string, and the limit is fixed at 20 per request.
        requestModel.setSortType(sortType.toString())
        requestModel.setCourseType(SelectModel.Type.ALL.getValue())
        requestModel.setLimit(20)
        requestModel.setCityCode(cityCode)
        return requestModel
    }

    protected override fun createAdapter(): BaseListAdapter<SchoolListItemModel> {
        return SchoolRankingAdapter()
    }

    protected override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

}
