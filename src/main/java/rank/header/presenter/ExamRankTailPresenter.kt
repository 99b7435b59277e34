/*
 * Fills the rank list footer with the number of days the app has been in use, counting the day of
 * first launch as day 1. bindTail ignores its model and reads the first-launch time from
 * CallalinConfig on every bind.
 */
package rank.header.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DateUtils2
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.record_rank.model.RankBaseModel
import com.quarador.jiakao.android.record_rank.view.ExamRankTailView
import java.util.Date

class ExamRankTailPresenter(view: ExamRankTailView) : BasePresenter2<ExamRankTailView, BaseModel>(view) {


    override fun bind(model: BaseModel?) {
        bindTail(model as RankBaseModel?)
    }

    fun bindTail(model: RankBaseModel?) {
        view.time.text = "在宝典的第" + getDaysSinceLaunch() + "天"
    }

    /**
     * Counts whole 24-hour periods since first launch, floored at zero, then adds one. A launch 36
     * hours ago gives 1 + 1 = 2, and a launch time later than now still gives 1.
     */
    private fun getDaysSinceLaunch(): Long {
        val now = Date()
        val launch = DateUtils2.parseDate(CallalinConfig.getFirstLaunchTime(), "yyyy-MM-dd HH:mm:ss")

        var days = (now.time - launch.time) / 1000 / 3600 / 24
        if (days < 0) days = 0

        return days + 1
    }
}
