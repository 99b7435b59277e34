/*
 * Shows the school's ranking description and, on click, opens a ranking screen chosen by the
 * ranking type. The passing-rate and student-count types open the city-wide ranking. Any other
 * type is parsed by IndexTypeResolver into a sort and a type for SchoolDetailRankingActivity. Each
 * click with a type first records a page event named after that type.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.activity.SchoolDetailRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexTypeResolver
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRateView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import app.booking.EventStatistics

/**
 * 驾校详情-通过率排名
 */
class SchoolThroughputRatePresenter(view: SchoolDetailThroughputRateView) : BasePresenter2<SchoolDetailThroughputRateView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        showRank(model as JiaXiaoDetail?)
    }

    fun showRank(detail: JiaXiaoDetail?) {
        // If the detail or its jiaxiaoIndexRankNum is null, no text is set and no click listener
        // is attached.
        detail?.jiaxiaoIndexRankNum?.let { num ->
            view.tvRank.text = num.desc

            // 跳转排行榜
            view.setOnClickListener {
                // With a null type, a click records nothing and navigates nowhere.
                num.type?.let { type ->
                    EventStatistics.recordDefaultEvent("页面-驾校榜单-" + type)
                    // The passing-rate branch passes an extra argument of 1 that the student-count
                    // branch leaves out.
                    if (type == IndexType.School.PASSING_RATE.typeName) {
                        // 全城通过率排行榜
                        CitySchoolRankingActivity.launch(view.context, detail.cityCode, detail.cityName, 1)
                    } else if (type == IndexType.School.STUDENT_COUNT.typeName) {
                        // 全城招生人数排行榜
                        CitySchoolRankingActivity.launch(view.context, detail.cityCode, detail.cityName)
                    } else {
                        // If parse returns null, there is no navigation, although the event has
                        // already been recorded.
                        IndexTypeResolver.parse(num.type)?.let {
                            SchoolDetailRankingActivity.start(view.context, it.sort, it.type, detail.cityCode, detail.cityName)
                        }
                    }
                }
            }
        }
    }
}
